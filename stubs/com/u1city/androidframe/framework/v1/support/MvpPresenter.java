// Stand-in for the maker's MVP presenter contract (com.u1city.androidframe.framework.v1.support), not served: written from its callers.
package com.u1city.androidframe.framework.v1.support;

/** A presenter bound to one view between attachView and detachView. */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();

    /** Detaches the view; retainInstance is not used here. */
    default void detachView(boolean retainInstance) {
        detachView();
    }

    void destroy();
}
