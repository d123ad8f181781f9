// Stand-in for the maker's MVP presenter base under this name (com.u1city.androidframe.framework.v1.support.presenter), not served: the BasePresenter.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class BaseMvpPresenter<V extends MvpView> extends BasePresenter<V> {
    public BaseMvpPresenter(Context context) {
        super(context);
    }
}
