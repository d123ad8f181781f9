// Stand-in for the maker's paged-list presenter (com.u1city.androidframe.framework.v1.support.presenter), not served: the BasePresenter, whose page state it uses.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class BaseListPresenter<V extends MvpView> extends BasePresenter<V> {
    public BaseListPresenter(Context context) {
        super(context);
    }
}
