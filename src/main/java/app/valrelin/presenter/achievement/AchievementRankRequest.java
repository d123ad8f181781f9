/*
 * Turns the achievement rank API call into a lazy Observable of the raw ResponseData: each
 * subscription sends one request, success emits the response and completes, and an error code
 * becomes an Exception.
 */
package app.valrelin.presenter.achievement;

import android.app.Activity;
import android.content.Context;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

/**
 * Request
 */

class AchievementRankRequest {

    /**
     * Must be an Activity, because subscribeData casts it to one for the ResponseHandler.
     */
    private Context context;

    AchievementRankRequest(Context context) {
        this.context = context;
    }

    Observable<ResponseData> requestRankPage(final int page, final int groupMemType, final int timeType) {
        return Observable.create(new Observable.OnSubscribe<ResponseData>() {
            @Override
            public void call(Subscriber<? super ResponseData> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super ResponseData> singleSubscriber) {
                // The page size is fixed at 20, and the guider id is read from
                // AppConfig.currentGuider when the request runs, not when the Observable is built.
                ApiClient.getInstance().getAchievementRank(AppConfig.currentGuider.getGuiderId(), page, 20, groupMemType, timeType, new ResponseHandler((Activity) context, true, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        singleSubscriber.onNext(responseData);
                        singleSubscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        // The code becomes the message as a decimal string, e.g. code 500 gives
                        // "500".
                        singleSubscriber.onError(new Exception(i + ""));
                    }
                });
            }
        });
    }
}
