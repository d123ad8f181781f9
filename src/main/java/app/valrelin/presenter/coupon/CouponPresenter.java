/*
 * Connects the coupon detail view to CouponModelImpl. Each request method builds the model's
 * Observable and ties it to the view's lifecycle. It subscribes on the io scheduler, so the
 * network call starts off the main thread, and it delivers the bean or the error message on the
 * Android main thread.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class CouponPresenter  implements CouponContract.Presenter{
    private CouponContract.Model model;
    private CouponContract.View view;

    public CouponPresenter(CouponContract.View view) {
        this.view = view;
        model = new CouponModelImpl();
    }

    @Override
    public void getGuiderCouponInfo(int discountTemplateId, String guiderId) {
        // getAppContext serves twice: as the activity the model's response handler is built with,
        // and as the source of the lifecycle transformer.
        model.getGuiderCouponInfo(view.getAppContext(), discountTemplateId, guiderId)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean bean) {
                        view.showCouponDetailData(bean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The toast shows the Exception message built in the model: either the
                        // failed status code text or the server's error message.
                        view.toast(e.getMessage());
                    }
                });
    }

    @Override
    public void getCustomerCouponDetail(String couponId, String cardNo, String customerId, double totalAmount, double latestSevenDayShoppingAmount) {
        // Same chain as getGuiderCustomerInfo's caller above; only the model call differs, so
        // scheduling or error handling changes must be made in both methods.
        model.getCustomerCouponDetail(view.getAppContext(), couponId, cardNo, customerId, totalAmount, latestSevenDayShoppingAmount)
                .compose(view.getAppContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean bean) {
                        view.showCouponDetailData(bean);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.toast(e.getMessage());
                    }
                });
    }
}
