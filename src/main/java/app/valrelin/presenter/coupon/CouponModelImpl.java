/*
 * Wraps two coupon-detail requests to ApiClient in RxJava Observables. Each method returns an
 * Observable built with Observable.create, so nothing is sent until subscription, and every new
 * subscriber sends its own request. The ResponseHandler callbacks feed the subscriber. On success
 * the response data is parsed into a CouponDetailBean, emitted and completed. A failure status or
 * a server error becomes onError with an Exception whose message the caller can show.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.coupon.CouponDetailBean;
import app.valrelin.network.ApiClient;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class CouponModelImpl implements CouponContract.Model {
    /**
     * 获取导购员版优惠券信息
     *
     * @param activity           上下文
     * @param discountTemplateId 优惠券模板id
     * @param guiderId 导购员id
     */
    @Override
    public Observable<CouponDetailBean> getGuiderCouponInfo(final BaseActivity activity, final int discountTemplateId, final String guiderId) {
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                // The request starts inside call(), on whichever thread subscription happens. Its
                // handler is built with the calling activity.
                ApiClient.getInstance().getGuiderCouponInfo(discountTemplateId, guiderId, new ResponseHandler(activity, true, false) {
                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        // onNext is followed by onCompleted, so a subscriber gets exactly one bean
                        // per successful request.
                        CouponDetailBean bean = new GsonParser<CouponDetailBean>().fromJson(response.getData(), CouponDetailBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int code) {
                        // A transport failure carries only the status code, so for code 500 the
                        // message reads "request failed: 500".
                        subscriber.onError(new Exception("request failed: " + code));
                    }

                    @Override
                    public void onError(ResponseData response) {
                        // A response the server marks as an error is reported with the server's
                        // own message text.
                        subscriber.onError(new Exception(response.getMessage()));
                    }

                });
            }
        });
    }

    /**
     * 获取会员卡券信息
     */
    @Override
    public Observable<CouponDetailBean> getCustomerCouponDetail(final BaseActivity activity, final String couponId, final String cardNo, final String customerId, final double totalAmount, final double latestSevenDayShoppingAmount) {
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(final Subscriber<? super CouponDetailBean> subscriber) {
                // The guider id is not a parameter here. It is read from AppConfig.currentGuider
                // when the Observable is subscribed, so a current guider must be set by then. The
                // id becomes a string by appending an empty string.
                ApiClient.getInstance().getCustomerCouponDetail(couponId, AppConfig.currentGuider.getGuiderId() + "", customerId, totalAmount, latestSevenDayShoppingAmount, new ResponseHandler(activity, true, false) {
                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        CouponDetailBean bean = new GsonParser<CouponDetailBean>().fromJson(response.getData(), CouponDetailBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int code) {
                        subscriber.onError(new Exception("request failed: " + code));
                    }

                    @Override
                    public void onError(ResponseData response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }

                });
            }
        });
    }
}
