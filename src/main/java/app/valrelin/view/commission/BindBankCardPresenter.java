/*
 * Presenter for the bank-card binding screen. Its working call, getAllBankList, wraps the
 * callback-based ApiClient request in an RxJava Observable so that the server response reaches the
 * view through the framework's BaseSubscriber. The request is keyed by the current guider's id, so
 * AppConfig.currentGuider must be set before the call. The raw ResponseData goes to the view
 * unparsed.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

public class BindBankCardPresenter extends BasePresenter<BindBankCardContract.View> {

    public BindBankCardPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }

    public void bindBankCard(int bankId, String depositCardNo, String openBank, String openAddress, String customerBankName, String verifyCode){

    }

    public void getAllBankList() {
        // The OnSubscribe body runs once per subscription, so each subscribe sends one request.
        // The handler's success and failure callbacks are bridged into onNext/onCompleted and
        // onError.
        Observable.create(new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(final Subscriber<? super ResponseData> subscriber) {
                ApiClient.getInstance().getAllBankList(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(mContext) {
                    @Override
                    public void onError(int arg0) {

                    }

                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseData response) {
                        super.onFailure(response);
                        // A server-side failure becomes an Rx error whose message is the server's
                        // message text, which ends the stream.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxTransformers.transformWithView((RxAppCompatActivity) mContext, getView()))
                .subscribe(new BaseSubscriber<ResponseData>(getView()) {
                    @Override
                    public void onResult(ResponseData response) {
                        // The response is passed on whole, so reading the bank list out of it is
                        // left to the view.
                        BindBankCardPresenter.this.getView().getAllBankListFinish(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

}
