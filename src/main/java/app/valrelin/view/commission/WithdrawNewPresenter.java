/*
 * Drives the withdrawal screen. It loads the guider's withdrawal-commission info, and it submits a
 * withdrawal either through the WeChat call or through the general submit call, each with a
 * verification code. All three methods call ApiClient directly with ResponseHandler callbacks and
 * report back to the view. They share no state beyond the view and the current guider read from
 * AppConfig.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

public class WithdrawNewPresenter extends BasePresenter<WithdrawNewContract.View> {

    public WithdrawNewPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }


    public void loadWithdrawCommissionInfo(){
        ApiClient.getInstance().getWithdrawCommissionInfo(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext, true) {

            @Override
            public void onError(int arg0) {
            }

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                // As on the method screen, only a response with the success flag reaches the view.
                if(response.isSuccess()){
                    final WithdrawCommissionInfoBean bean = GsonUtils.getGson().fromJson(response.getData(), WithdrawCommissionInfoBean.class);
                    WithdrawNewPresenter.this.getView().getWithdrawCommissionInfoFinish(bean);
                }
            }

        });
    }


    public void submitWechatWithdrawCommission(String verifyCode) {

        ApiClient.getInstance().submitWechatWithdrawCommission(AppConfig.currentGuider.getGuiderId(), verifyCode, new ResponseHandler(mContext, true) {

            @Override
            public void onError(int arg0) {
                // Error codes are not passed on; the view only gets a signal that the WeChat
                // submit failed.
                WithdrawNewPresenter.this.getView().submitWechatWithdrawCommissionError();
            }

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                // Both tip texts are read by key from the response and handed to the view
                // together, submit tip first.
                String submitTips = response.getString("submitTips");
                String commissionEnterTips = response.getString("commissionEnterTips");

                WithdrawNewPresenter.this.getView().submitWechatWithdrawCommissionFinish(submitTips,commissionEnterTips);
            }

        });
    }



    public void submitWithdrawCommission(String verifyCode) {

        // The guider id is turned into a String by concatenation for this call. This handler is
        // built with two false flags, unlike the two calls above.
        ApiClient.getInstance().submitWithdrawCommission(AppConfig.currentGuider.getGuiderId() + "", verifyCode, new ResponseHandler(mContext, false, false) {

            @Override
            public void onError(int arg0) {

            }

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                WithdrawNewPresenter.this.getView().submitWithdrawCommissionFinish();
            }

            @Override
            public void onFailure(ResponseData response) {
                super.onFailure(response);
                // After the base handler's own failure handling, the server's message reaches the
                // view's error callback.
                WithdrawNewPresenter.this.getView().submitWithdrawCommissionError(response.getMessage());
            }

        });

    }
}
