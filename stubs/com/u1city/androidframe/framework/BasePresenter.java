// Stand-in for the maker's presenter base under this name (com.u1city.androidframe.framework), not served: the v1 BasePresenter, for presenters that hold their own context and view.
package com.u1city.androidframe.framework;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class BasePresenter extends com.u1city.androidframe.framework.v1.support.presenter.BasePresenter<MvpView> {
    public BasePresenter() {
        super(null);
    }

    /** Moves on to the next page. */
    public void loadNextPage() {
        nextPage();
    }
}
