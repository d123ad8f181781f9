/*
 * Wraps an OnSubscribe into an Observable that ends when its host's lifecycle ends and then goes
 * through the framework's default transformer. ContextBinder picks the end event from what it was
 * built with: destroy for an activity, view destruction for either fragment kind.
 */
package app.valrelin.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.RxFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.rx.RxTransformers;

import rx.Observable;

/**
 * Rxjava生命周期辅助类
 */
public final class LifecycleBinder {

	/**
	 * 绑定到生命周期中，直到结束为止
	 */
	public static <T> Observable<T> bindToLifecycle(@NonNull Context context, @NonNull Observable.OnSubscribe<T> source) {
		// Only a Context that is an RxAppCompatActivity gets lifecycle binding; any other context
		// yields an Observable that still gets the default transformer but is not tied to a
		// lifecycle.
		return new ContextBinder(context).bindLifecycle(Observable.create(source));
	}

	static class ContextBinder {
		private RxAppCompatActivity activity;
		private RxFragment          fragment;
		private com.trello.rxlifecycle.components.support.RxFragment supportFragment;

		public ContextBinder(Context context) {
			if (context instanceof RxAppCompatActivity) {
				activity = (RxAppCompatActivity) context;
			}
		}

		public ContextBinder(RxAppCompatActivity activity) {
			this.activity = activity;
		}

		public ContextBinder(RxFragment fragment) {
			this.fragment = fragment;
		}

		public ContextBinder(com.trello.rxlifecycle.components.support.RxFragment fragment) {
			this.supportFragment = fragment;
		}

		private <T> Observable<T> bindLifecycle(@NonNull Observable<T> observable) {
			// Checked in the order activity, fragment, support fragment; each constructor fills at
			// most one field, so at most one binding applies.
			if (activity != null) {
				observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
			} else if (fragment != null) {
				// Fragments end at DESTROY_VIEW rather than DESTROY, so the stream stops when the
				// view goes even if the fragment itself remains.
				observable = observable.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
			} else if (supportFragment != null) {
				observable = observable.compose(supportFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
			}
			return observable.compose(RxTransformers.defaultTransformer());
		}
	}


}
