/*
 * Runs one goods search for the current guider, on the first page with an empty keyword. It is
 * wrapped in an Observable that emits the raw Result JSON text and then completes.
 */
package app.valrelin.model.modelWork.customgoods;

import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

/**
 * The shop's goods that a message can carry (first page of the guider's goods), as JSON text.
 */
public class CustomGoodsWork {

    public Observable<String> queryCustomGoods(final Context context) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // AppConfig.currentGuider is read at subscription time, not when the Observable is
                // built. The arguments match ScanCodeModelWork's search, except that
                // ScanCodeModelWork passes its scanned code as the keyword.
                ApiClient.getInstance().searchGoods(AppConfig.currentGuider.getGuiderId() + "", 1, "0", "0", "", 0, 0, new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData data) throws Exception {
                        // Emits Result unparsed; the subscriber has to parse it.
                        subscriber.onNext(data.getResult());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
