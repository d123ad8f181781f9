/*
 * Turns three profile requests for the logged-in guider into Rx Observables of the answer's data
 * text. Each public method gives request only the ApiClient call to make, through the private
 * Request interface. request supplies the shared ResponseHandler and the Observable around it.
 * Every subscription sends the request once. On success the data is emitted and the stream
 * completes; on failure it completes with no value, so subscribers must handle an empty stream.
 */
package app.valrelin.model.modelWork.guiderTalking;

import android.app.Activity;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

/**
 * 导购说页面的数据：导购资料、动态列表、相册列表，各自为服务端答复中的数据（JSON 文本）。
 * 请求失败时只提示服务端的消息，不发出数据。
 */
public class GuiderTalkingModel {

    private Activity activity;

    /**
     * Each call makes a new object that holds the Activity used by every handler it creates.
     */
    public static GuiderTalkingModel getInstance(Activity activity) {
        GuiderTalkingModel model = new GuiderTalkingModel();
        model.activity = activity;
        return model;
    }

    private interface Request {
        void send(ResponseHandler handler);
    }

    private Observable<String> request(final Request request) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                request.send(new ResponseHandler(activity, false, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Emits getData(), where GoodsListWork uses getResult().
                        subscriber.onNext(responseData.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // Completing without onNext makes a failed request look like an empty
                        // result rather than an error; this class never calls onError.
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    public Observable<String> getGuiderPrivateInfo() {
        return request(new Request() {
            @Override
            public void send(ResponseHandler handler) {
                ApiClient.getInstance().getGuiderInfo(AppConfig.currentGuider.getGuiderId(), handler);
            }
        });
    }

    public Observable<String> getGuiderDynamicList(final int pageIndex, final int pageSize) {
        return request(new Request() {
            @Override
            public void send(ResponseHandler handler) {
                ApiClient.getInstance().getGuiderDynamicList(AppConfig.currentGuider.getGuiderId(), pageIndex, pageSize, handler);
            }
        });
    }

    public Observable<String> getGuiderAlbumList(final int pageIndex, final int pageSize) {
        return request(new Request() {
            @Override
            public void send(ResponseHandler handler) {
                ApiClient.getInstance().getGuiderAlbumList(AppConfig.currentGuider.getGuiderId(), pageIndex, pageSize, handler);
            }
        });
    }
}
