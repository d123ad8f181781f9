/*
 * Declares the three roles for loading the list behind gtGuiderOutlineArchievementList: the
 * presenter forwards paging strings and filters, the model returns an Observable of
 * LineAchievementBean, and the view shows the bean or a message and supplies its BaseActivity.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface LineAchievementContract {

    interface View{
        void showLineArchievementData(LineAchievementBean data);
        void toast(String msg);
        BaseActivity getAppContext();
    }

    interface Model{
        Observable<LineAchievementBean> gtGuiderOutlineArchievementList(BaseActivity appContext, String currentPage, String pageSize, String accountType, String startTime, String endTime, String intervalTime);
    }

    interface Presenter{
        void gtGuiderOutlineArchievementList(String currentPage, String pageSize, String accountType, String startTime, String endTime, String ordersItemsNum);
    }
}
