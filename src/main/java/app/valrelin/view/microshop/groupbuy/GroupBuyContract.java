/*
 * Callbacks of the group-buy list: a page of the guider's group activities with refresh and search
 * flags, or an error.
 */
package app.valrelin.view.microshop.groupbuy;

import app.valrelin.model.javabean.GroupListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface GroupBuyContract {

    interface View extends MvpView {
        void getGuiderGroupActivityList(boolean isRefresh, boolean isSearch, GroupListBean groupListBean);

        void onError();
    }
}
