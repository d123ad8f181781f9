/*
 * Declares the view callbacks for a loaded or failed coupon list and the presenter call that
 * starts loading by live id.
 */
package app.valrelin.view.liveShow.streaming.coupon;

import app.valrelin.model.javabean.coupon.CashCouponBean;

import java.util.List;

public interface LiveShowCouponContract {
    interface View {
        void loadDataSuccess(List<CashCouponBean> cashCouponBeanList);
        void loadDataError();
    }
    interface Presenter {
        void loadData(String liveId);
    }
}
