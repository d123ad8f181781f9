/*
 * Loads the current guider's coupon list from the API and passes the parsed beans to the attached
 * view. The view may be cleared with detachView; both the request start and the result callback
 * check for this, so nothing is delivered after detaching.
 */
package app.valrelin.view.liveShow.streaming.coupon;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.List;

public class LiveShowCouponPresenter implements LiveShowCouponContract.Presenter {
    private LiveShowCouponContract.View view;
    private Context context;
    public LiveShowCouponPresenter(final Context context, final LiveShowCouponContract.View view) {
        this.context=context;
        this.view=view;
    }

    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadData(String liveId) {
        if (null != view) {
            // 请求导购的优惠券列表（第1页，每页200条）
            ApiClient.getInstance().requestCouponList(AppConfig.currentGuider.getGuiderId(), 0, 1, 200, "", "1", new ResponseHandler(context) {
                @Override
                public void onResult(ResponseData responseData) throws Exception {
                    // The couponList field of the response is parsed into CashCouponBean objects.
                    List<CashCouponBean> cashCouponBeanList = new GsonParser<CashCouponBean>().parseList(responseData.getString("couponList"), CashCouponBean.class);
                    // Checked again because the response arrives later, and detachView may have
                    // run in between.
                    if (null != view) {
                        view.loadDataSuccess(cashCouponBeanList);
                    }
                }

                @Override
                public void onError(int i) {

                }
            });
        }
    }
}
