/*
 * Backs the chat screen's view. Three fetch methods wrap a callback-style ApiClient request in an
 * rx Observable: success emits the ResponseData and completes, and a server error becomes onError.
 * The chain is then composed with a lifecycle transformer, and handleResult parses getData() with
 * JsonHelper into a bean for ConversationContract.View. fetchRongToken skips Rx and acts straight
 * from its callback, reconnecting the IM session before handing the new token to the view. Each Rx
 * chain casts context to RxAppCompatActivity, so those methods throw ClassCastException for any
 * other context.
 */
package app.valrelin.sdk.rongyun.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.RongTokenBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.network.ApiClient;
import app.valrelin.network.LifecycleBinder;
import app.valrelin.sdk.rongyun.RongManager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.common.json.JsonHelper;
import com.u1city.androidframe.utils.log.LogUtil;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.bean.IMPresenceStatusBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * Takes the context through the BasePresenter constructor; the view comes from getView(), so a
 * view must be attached before any fetch is called.
 */
public class ConversationPresenter extends BasePresenter<ConversationContract.View> {
    public ConversationPresenter(Context context) {
        super(context);
    }

    /**
     * 获取会员客户状态在线与否
     */
    void fetchPresenceStatus(String customerId) {
        // The request is started inside call(), so nothing is sent until subscribe() runs at the
        // end of this chain.
        LifecycleBinder.bindToLifecycle(context, new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(Subscriber<? super ResponseData> subscriber) {
                // Adapts the callback handler to the subscriber: one onNext and then onCompleted
                // on success, or onError on failure or a server error.
                ApiClient.getInstance().getPresenceStatus(customerId, new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        subscriber.onNext(responseData);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int i) {
                        // The failure code becomes the Throwable message, for example code 500
                        // gives the message "500"; handleError below ignores it either way.
                        subscriber.onError(new Throwable(String.valueOf(i)));
                    }

                    @Override
                    public void onError(ResponseData responseData) {
                        subscriber.onError(new Throwable(responseData.getErrorMessage()));
                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<ResponseData>(getView()) {
                    @Override
                    public void handleResult(ResponseData responseData) {
                        // Only the status field of the parsed bean reaches the view, passed on as
                        // the string the server sent.
                        IMPresenceStatusBean presenceStatusBean = new JsonHelper().getJson()
                                .fromJson(responseData.getData(), IMPresenceStatusBean.class);
                        getView().getIMPresenceStatus(presenceStatusBean.getStatus());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // 获取失败给默认离线
                        getView().getIMPresenceStatus("0");
                    }
                });
    }

    /**
     * 重新获取token
     */
    void fetchRongToken() {
        // Not bound to any lifecycle, so the callback can still run after the screen is gone; it
        // calls getView() directly.
        ApiClient.getInstance().getRongToken(new ResponseHandler(context) {

            @Override
            public void onSuccess(ResponseData responseData) {
                RongTokenBean rongToken = new JsonHelper().getJson()
                        .fromJson(responseData.getData(), RongTokenBean.class);
                // The session reconnects with the whole token bean before the view receives just
                // the guider token, so the view is notified after the connect call has been made.
                RongManager.getInstance().connectWithToken(rongToken);
                getView().regetToken(rongToken.getGuiderIMToken());
            }

            @Override
            public void onFailure(int i) {
                // Failure is only logged; the view is not notified and keeps whatever token it
                // had.
                LogUtil.e(new Object[]{"获取融云token失败"});
            }
        });
    }

    /**
     * 获取会员信息
     */
    void fetchCustomerInfo(String customerId) {
        LifecycleBinder.bindToLifecycle(context, new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(Subscriber<? super ResponseData> subscriber) {
                // customerId must be a decimal integer string, for example "1024"; a value such as
                // "ldy_1024" makes Integer.valueOf throw NumberFormatException. The current
                // guider's id is sent as a string in the last argument.
                ApiClient.getInstance().getCustomerInfo(Integer.valueOf(customerId), new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        subscriber.onNext(responseData);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int i) {

                    }
                }, Integer.toString(AppConfig.currentGuider.getGuiderId()));
            }
        }).compose(RxTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<ResponseData>(getView()) {
                    @Override
                    public void handleResult(ResponseData responseData) {
                        CustomerInfoBean customerInfoBean = new JsonHelper().getJson()
                                .fromJson(responseData.getData(), CustomerInfoBean.class);
                        // The IM user id is the customer id with the "ldy_" prefix, which the chat
                        // plugins strip from the target id, for example customer 1024 gives
                        // "ldy_1024". A null or empty picture URL is replaced by "" before
                        // Uri.parse.
                        UserInfo userInfo = new UserInfo("ldy_" + customerInfoBean.getCustomerId(), customerInfoBean.getCustomerName(), Uri.parse(TextUtils.isEmpty(customerInfoBean.getPicUrl()) ? "" : customerInfoBean.getPicUrl()));
                        // The customer's IM user info is cached before the view is notified.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        getView().getCustomerInfo(customerInfoBean);
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /**
     * 刷新客户信息
     */
    public void refreshCustomer(String customerId) {
        // Built with Observable.create rather than LifecycleBinder, and composed with
        // bindLifecycleWithView using the view and false.
        Observable.create(new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(Subscriber<? super ResponseData> subscriber) {
                ApiClient.getInstance().refreshCustomerInfo(customerId, new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        subscriber.onNext(responseData);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(final ResponseData responseData) {
                        subscriber.onError(new Throwable(responseData.getErrorMessage()));
                    }

                    @Override
                    public void onFailure(int i) {

                    }
                });
            }
        }).compose(RxTransformers.bindLifecycleWithView((RxAppCompatActivity) context, getView(), false))
                .subscribe(new BaseSubscriber<ResponseData>(getView()) {
                    // The refresh response is not read; nothing is passed to the view on success.
                    @Override
                    public void handleResult(ResponseData responseData) {

                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
