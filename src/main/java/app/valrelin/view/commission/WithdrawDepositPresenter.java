/*
 * Loads the guider's withdrawal history one page at a time. loadWithdrawRecords resets paging on
 * refresh and requests the base presenter's current page index and size. It parses the data into a
 * WithdrawDepositLogBean, then passes it to the view together with the refresh flag and advances
 * the page. Server failures go to the view straight from the response handler, not through the Rx
 * stream, so a failed load leaves the page index where it was.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class WithdrawDepositPresenter extends BasePresenter<WithdrawDepositContract.View> {

    public WithdrawDepositPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }

    public void loadWithdrawRecords(final boolean refresh){
        // The page counter is reset before the request is built, and the same flag is handed to
        // the view with the result.
        if(refresh){
            resetPage();
        }
        Observable.create(new Observable.OnSubscribe<WithdrawDepositLogBean>() {
            @Override
            public void call(final Subscriber<? super WithdrawDepositLogBean> subscriber) {
                // Page index and size are read when the request is made, inside the subscription,
                // so they already reflect a reset done above.
                ApiClient.getInstance().getWithdrawDepositLog(AppConfig.currentGuider.getGuiderId(),getPageIndex(), getPageSize(), new ResponseHandler(mContext){

                    @Override
                    public void onError(int arg0) {

                    }

                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        WithdrawDepositLogBean item = GsonUtils.getGson().fromJson(response.getData(), WithdrawDepositLogBean.class);
                        subscriber.onNext(item);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onFailure(ResponseData response) {
                        super.onFailure(response);
                        // The failure goes to the view here instead of through subscriber.onError,
                        // so the stream emits nothing and nextPage is not called.
                        WithdrawDepositPresenter.this.getView().getWithdrawRecordFail();
                    }
                });
            }
        }).compose(RxTransformers.transform((RxAppCompatActivity) mContext)).subscribe(new Action1<WithdrawDepositLogBean>() {
            @Override
            public void call(WithdrawDepositLogBean item) {
                getView().getWithdrawRecordList(refresh, item);
                // The page advances only after a successful delivery, so the next non-refresh call
                // asks for the following page.
                nextPage();
            }
        });
    }

}
