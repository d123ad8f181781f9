/*
 * Declares the callbacks through which the presenter hands a parsed page, with its refresh flag,
 * or a failure back to the view.
 */
package app.valrelin.view.liveShow.history;

import app.valrelin.model.javabean.liveShow.GiftContributionResult;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * 礼物贡献榜
 */

public interface GiftContributionContract {

    interface View extends MvpView{
        void __getDataSuccess(boolean isRefresh, GiftContributionResult result);
        void __getDataFail();
    }
}
