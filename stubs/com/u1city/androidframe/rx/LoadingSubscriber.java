// Stand-in for the maker's loading Rx subscriber (com.u1city.androidframe.rx), not served: written from its callers.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.v1.support.mvp.BaseView;

/** A BaseSubscriber that shows the view's loading indicator from subscription until the end. */
public class LoadingSubscriber<T> extends BaseSubscriber<T> {
    private final BaseView view;

    public LoadingSubscriber(BaseView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showRequestLoading();
    }
}
