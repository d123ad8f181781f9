// Stand-in for the maker's Rx transformers (com.u1city.androidframe.rx), not served: written from its callers.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.mvp.BaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Work runs on the io scheduler and answers on the main thread; the lifecycle forms also end the
 * stream when the activity is destroyed, and the view forms may show the view's loading
 * indicator until the stream ends.
 */
public class RxTransformers {
    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(final RxAppCompatActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxTransformers.<T>defaultTransformer())
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> transform(RxAppCompatActivity activity) {
        return bindLifecycle(activity);
    }

    /** With showLoading, a BaseView shows its loading indicator until the stream ends. */
    public static <T> Observable.Transformer<T, T> bindLifecycleWithView(final RxAppCompatActivity activity, final MvpView view, final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> bound = observable.compose(RxTransformers.<T>bindLifecycle(activity));
                if (!showLoading || !(view instanceof BaseView)) {
                    return bound;
                }
                final BaseView loadingView = (BaseView) view;
                return bound.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingView.showRequestLoading();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingView.dismissRequestLoading();
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> transformWithView(RxAppCompatActivity activity, MvpView view) {
        return bindLifecycleWithView(activity, view, false);
    }
}
