// Stand-in for the maker's MVP presenter base under this name (com.u1city.androidframe.framework.v1.support.mvp), not served: the presenter.BasePresenter.
package com.u1city.androidframe.framework.v1.support.mvp;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class BasePresenter<V extends MvpView> extends com.u1city.androidframe.framework.v1.support.presenter.BasePresenter<V> {
    public BasePresenter(Context context) {
        super(context);
    }
}
