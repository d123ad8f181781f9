// Stand-in for the maker's pull-to-refresh list fragment (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * A fragment around one pull-to-refresh list from its layout, paged like BaseAbsActivity;
 * pulling down first calls onRefresh(). Rows are drawn by the adapter given to initAdapter.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapterViewBase> extends BaseFragment implements ListPager.Host {
    protected U1CityAdapter adapter;
    private T pullToRefreshAdapterViewBase;
    private final ListPager pager = new ListPager();
    private boolean loadOnStart;

    protected abstract void onDataPrepare(boolean isDrawDown);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean withTitle, boolean loadOnStart) {
        this.loadOnStart = loadOnStart;
        return super.onCreateView(inflater, container, layoutId, withTitle, loadOnStart);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        super.initView();
        pullToRefreshAdapterViewBase = (T) ListPager.find(view);
        if (pullToRefreshAdapterViewBase != null) {
            pager.listen(pullToRefreshAdapterViewBase, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (loadOnStart) {
            getData(true);
        }
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        ((AbsListView) pullToRefreshAdapterViewBase.getRefreshableView()).setAdapter(adapter);
    }

    @Override
    public void loadPage(boolean isDrawDown) {
        if (isDrawDown) {
            onRefresh();
        }
        getData(isDrawDown);
    }

    public void getData(boolean isDrawDown) {
        pager.start(isDrawDown);
        onDataPrepare(isDrawDown);
    }

    public int getIndexPage() {
        return pager.indexPage;
    }

    public int getPageSize() {
        return ListPager.PAGE_SIZE;
    }

    public void executeOnLoadDataSuccess(List list, int total, boolean isDrawDown) {
        pager.loaded(adapter, pullToRefreshAdapterViewBase, list, total, isDrawDown);
    }
}
