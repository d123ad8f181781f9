/*
 * Fetches the current guider's withdrawal-commission info and hands it to the view as a parsed
 * WithdrawCommissionInfoBean. It calls ApiClient directly with a ResponseHandler, without an
 * Observable.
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

public class WithdrawMethodPresenter extends BasePresenter<WithdrawMethodContract.View> {

    public WithdrawMethodPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }

    public void loadWithdrawCommissionInfo(){
        ApiClient.getInstance().getWithdrawCommissionInfo(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext) {

            @Override
            public void onError(int arg0) {

            }

            @Override
            public void onSuccess(ResponseData response) throws Exception {
                // The view is called only when the response reports success. Any other outcome
                // passes nothing on from here, so the view gets no callback for it.
                if(response.isSuccess()){
                    final WithdrawCommissionInfoBean bean = GsonUtils.getGson().fromJson(response.getData(), WithdrawCommissionInfoBean.class);
                    WithdrawMethodPresenter.this.getView().getWithdrawCommissionInfoFinish(bean);
                }
            }
        });
    }

}
