/*
 * Loads the invitation info through NewDownAppPresenter.loadDownAppInfo, so it shares that
 * method's offline cache and error texts. It passes either the bean or the error text to the view,
 * and skips both when no view is attached.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import app.valrelin.model.bean.DownAppInfoBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

/**
 * 关注公众号：公众号二维码在邀请信息（wechatPulicQRCode）里。
 */
public class NewFocusOfficialPresenter extends BasePresenter<NewFocusOfficialContract.View> {

    public NewFocusOfficialPresenter(Context context) {
        super(context);
    }

    public void getDownAppInfo() {
        NewDownAppPresenter.loadDownAppInfo(mContext, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(DownAppInfoBean downAppInfo) {
                if (getView() != null) {
                    getView().getDownAppInfoSuccess(downAppInfo);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().getDownAppInfoError(error);
                }
            }
        });
    }
}
