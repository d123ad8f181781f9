// Stand-in for the maker's MVP view with a loading state (com.u1city.androidframe.framework.v1.support.mvp), not served: written from its callers.
package com.u1city.androidframe.framework.v1.support.mvp;

import com.u1city.androidframe.framework.v1.support.MvpView;

/** A view that can show a loading indicator while a request runs. */
public interface BaseView extends MvpView {
    void showRequestLoading();

    void dismissRequestLoading();
}
