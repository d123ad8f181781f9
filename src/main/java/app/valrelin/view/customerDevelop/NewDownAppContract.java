/*
 * Contract for the app-download screen: the presenter delivers download info or an error message
 * to the view.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.model.bean.DownAppInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * 下载App
 */
public interface NewDownAppContract {

    interface View extends MvpView {

        void getDownAppInfoSuccess(DownAppInfoBean downAppInfoBean);

        void getDownAppInfoError(String msg);

    }
}
