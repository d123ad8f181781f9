// Stand-in for the maker's Rx subscriber (com.u1city.androidframe.rx), not served: written from its callers.
package com.u1city.androidframe.rx;

import android.util.Log;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.mvp.BaseView;

import rx.Subscriber;

/**
 * Each item goes to onResult, then onSuccess, then handleResult (override any one); an error goes
 * to onFailure, then handleError. A BaseView's loading indicator is closed when the stream ends.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private final MvpView view;

    public BaseSubscriber(MvpView view) {
        this.view = view;
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        handleResult(t);
    }

    public void handleResult(T t) {
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        handleError(e);
    }

    public void handleError(Throwable e) {
        Log.w("BaseSubscriber", e);
    }

    private void dismissLoading() {
        if (view instanceof BaseView) {
            ((BaseView) view).dismissRequestLoading();
        }
    }
}
