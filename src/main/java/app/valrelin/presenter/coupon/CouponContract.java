package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

/**
 * Coupon detail: the guider's coupon template, or a coupon a customer holds.
 */
public interface CouponContract {

    interface Model {
        Observable<CouponDetailBean> getGuiderCouponInfo(BaseActivity activity, int discountTemplateId, String guiderId);

        Observable<CouponDetailBean> getCustomerCouponDetail(BaseActivity activity, String couponId, String cardNo, String customerId,
                                                             double totalAmount, double latestSevenDayShoppingAmount);
    }

    interface View {
        /** The screen itself: the requests live as long as it does. */
        BaseActivity getAppContext();

        void showCouponDetailData(CouponDetailBean bean);

        void toast(String message);
    }

    interface Presenter {
        void getGuiderCouponInfo(int discountTemplateId, String guiderId);

        void getCustomerCouponDetail(String couponId, String cardNo, String customerId, double totalAmount,
                                     double latestSevenDayShoppingAmount);
    }
}
