/*
 * Loads the current guider's performance and commission summary and hands it to the view as a
 * parsed bean. loadGuiderCommission wraps ApiClient.getGuiderCommission in an Observable and
 * parses the data field with Gson inside the success callback. It then emits the bean once and
 * completes, while a server failure becomes an Rx error. Unlike the bank-list presenter, it
 * composes RxTransformers.transform with the activity alone and does not pass the view.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class NewMyCommissionPresenter extends BasePresenter<NewMyCommissionContract.View> {

    public NewMyCommissionPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }

    public void loadGuiderCommission(){
        // Each subscription sends one request and bridges the handler's callbacks into the
        // subscriber.
        Observable.unsafeCreate(new Observable.OnSubscribe<PerformanceAndCommissionBean>() {
            @Override
            public void call(final Subscriber<? super PerformanceAndCommissionBean> subscriber) {
                ApiClient.getInstance().getGuiderCommission(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext){

                    @Override
                    public void onError(int arg0) {

                    }

                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        // The data field is parsed before emission, so the view receives a typed
                        // bean rather than raw ResponseData.
                        PerformanceAndCommissionBean item = GsonUtils.getGson().fromJson(response.getData(), PerformanceAndCommissionBean.class);
                        subscriber.onNext(item);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseData response) {
                        super.onFailure(response);
                        // The Rx error carries the server's message text and ends the stream, so
                        // onResult is not reached.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxTransformers.transform((RxAppCompatActivity) mContext)).subscribe(new BaseSubscriber<PerformanceAndCommissionBean>(getView()) {
            @Override
            public void onResult(PerformanceAndCommissionBean item) {
                // The parsed bean goes straight to the view's success callback.
                NewMyCommissionPresenter.this.getView().getGuiderCommssionfoSuccess(item);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

}
