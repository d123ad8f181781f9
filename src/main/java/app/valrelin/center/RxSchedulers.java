/*
 * Builds a transformer, applied with compose, that runs an Observable's subscription on the io
 * scheduler and delivers its results on the Android main thread.
 */
package app.valrelin.center;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 线程调度
 */
public class RxSchedulers {
	/**
	 * 在后台线程订阅，在主线程观察
	 * */
	public static <T> Observable.Transformer<T, T> applySchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> observable) {
				return observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
