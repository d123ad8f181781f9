// Stand-in for the maker's MVP fragment base (com.u1city.androidframe.framework.v1.support.mvp.fragment), not served: written from its callers.
package com.u1city.androidframe.framework.v1.support.mvp.fragment;

import com.u1city.androidframe.framework.v1.BaseFragment;
import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * When the view exists the presenter is created and attached to this fragment, then
 * onViewCreatedMvp() runs; the presenter is detached with the view.
 */
public abstract class U1CityMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment {
    private P presenter;

    public abstract P createPresenter();

    protected abstract void onViewCreatedMvp();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewReady() {
        presenter = createPresenter();
        presenter.attachView((V) this);
        onViewCreatedMvp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
