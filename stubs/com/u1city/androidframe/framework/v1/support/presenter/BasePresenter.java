// Stand-in for the maker's MVP presenter base (com.u1city.androidframe.framework.v1.support.presenter), not served: written from its callers.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.base.BaseActivity;

/**
 * Holds the context, the attached view (null once detached) and the page state of a paged list:
 * the page to request starts at 1, moves on after a loaded page and goes back to 1 on a refresh.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected Context context;
    protected Context mContext;
    private V view;
    private int pageIndex = 1;
    private int pageSize = 20;

    public BasePresenter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        detachView();
    }

    public V getView() {
        return view;
    }

    /** Shows the loading dialog of the presenter's screen. */
    public void showLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startLoading();
        }
    }

    public void hideLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).stopLoading();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getIndexPage() {
        return pageIndex;
    }

    public int getRequestPage() {
        return pageIndex;
    }

    public int getCurrentPage() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPage() {
        pageIndex = 1;
    }

    public void resetPageIndex() {
        resetPage();
    }

    public void nextPage() {
        pageIndex++;
    }

    public void nextPageIndex() {
        nextPage();
    }

    public void increasePageIndex() {
        nextPage();
    }
}
