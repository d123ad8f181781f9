/*
 * Declares the three roles for loading an achievement detail: the presenter asks the model for an
 * Observable of AchievementDetailBean, and the view receives either the bean or a message and
 * supplies the BaseActivity used for requests and lifecycle binding.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface AchievementDetailContract {

    interface View{
        void showAchievementDetailData(AchievementDetailBean data);
        void toast(String msg);
        BaseActivity getAppContext();
    }

    interface Model{
        Observable<AchievementDetailBean> getGuiderOutlineAchievementDetail(BaseActivity appContext, String startTime, String endTime, String intervalTime);
    }

    interface Presenter{
        void getGuiderOutlineAchievementDetail(String startTime, String endTime, String intervalTime);
    }
}
