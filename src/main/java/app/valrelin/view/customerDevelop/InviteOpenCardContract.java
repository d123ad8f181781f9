/*
 * Contract for the invite-record screen: the presenter reports each loaded page, with its refresh
 * flag, or a failure to the view.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
* 邀请开卡记录
*/
public interface InviteOpenCardContract {
    interface View extends MvpView {
        void getOpenCardRecordSuccess(boolean isRefresh,InviteOpenCardBean infoBean);
        void getOpenCardRecordFail();
    }
}
