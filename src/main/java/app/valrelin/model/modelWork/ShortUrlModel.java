/*
 * Wraps ApiClient's short-link call in an RxJava Observable. Each subscription sends one request,
 * and the handler's callbacks become either onNext followed by onCompleted, or a single onError.
 * One shared instance serves every caller and keeps no state of its own.
 */
package app.valrelin.model.modelWork;

import android.content.Context;

import app.valrelin.network.ApiClient;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import rx.Observable;
import rx.Subscriber;

/**
 * Turns a long share link into the server's short one; the observable emits the short URL, or the
 * server's message as an error.
 */
public class ShortUrlModel {

    /**
     * Created eagerly; since the class has no fields of its own, one instance is enough.
     */
    private static final ShortUrlModel INSTANCE = new ShortUrlModel();

    public static ShortUrlModel getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a raw Observable, so subscribers receive Object and must cast it to String. No
     * request is sent until someone subscribes, and each subscription sends its own request.
     */
    public Observable getShortUrl(final Context context, final String url) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getShortUrl(url, new ResponseHandler(context) {
                    @Override
                    public void onSuccess(ResponseData data) throws Exception {
                        // Emits the Result text unchanged; the short URL is whatever the server
                        // put there.
                        subscriber.onNext(data.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(ResponseData data) {
                        // The server's error message becomes the exception text, which callers can
                        // show.
                        subscriber.onError(new Exception(data.getErrorMessage()));
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Every status-code failure gets the same fixed message, and the code
                        // itself is not passed on.
                        subscriber.onError(new Exception("网络连接不可用，请稍后重试"));
                    }
                });
            }
        });
    }
}
