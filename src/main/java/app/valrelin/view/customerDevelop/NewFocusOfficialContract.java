/*
 * Defines the two view callbacks the official-account presenter reports to: loaded download info,
 * or an error message.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.model.bean.DownAppInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface NewFocusOfficialContract {
    interface View extends MvpView {
        void getDownAppInfoSuccess(DownAppInfoBean data);

        void getDownAppInfoError(String message);
    }
}
