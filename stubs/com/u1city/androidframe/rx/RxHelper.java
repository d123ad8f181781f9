// Stand-in for the maker's Rx helper (com.u1city.androidframe.rx), not served: the RxTransformers under this name.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.mvp.BaseView;

import rx.Observable;

public class RxHelper {
    public static <T> Observable.Transformer<T, T> bindLifecycle(RxAppCompatActivity activity, BaseView view, boolean showLoading) {
        return RxTransformers.bindLifecycleWithView(activity, view, showLoading);
    }
}
