// Stand-in for the maker's pull-to-refresh list activity (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * A screen around one pull-to-refresh list from its layout. initView finds the list, initData
 * loads page 1; onDataPrepare sends the request for getIndexPage(), and the answer is handed to
 * executeOnLoadDataSuccess. Rows are drawn by onGetView through the adapter of initAdapter().
 */
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase> extends BaseActivity implements ListPager.Host {
    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    private final ListPager pager = new ListPager();

    protected abstract void onDataPrepare(boolean isDrawDown);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        super.initView();
        pullToRefreshAdapterViewBase = (T) ListPager.find(findViewById(android.R.id.content));
        if (pullToRefreshAdapterViewBase != null) {
            pager.listen(pullToRefreshAdapterViewBase, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    /** Sets the list's adapter, which draws each row with onGetView. */
    public void initAdapter() {
        adapter = new U1CityAdapter<Object>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        };
        ((AbsListView) pullToRefreshAdapterViewBase.getRefreshableView()).setAdapter(adapter);
    }

    @Override
    public void loadPage(boolean isDrawDown) {
        getData(isDrawDown);
    }

    /** Loads page 1 (isDrawDown) or the next page. */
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

    public List getModels() {
        return adapter.getModels();
    }

    /** Shows a page: page 1 replaces the rows, later pages append; loading more stops at total. */
    public void executeOnLoadDataSuccess(List list, int total, boolean isDrawDown) {
        pager.loaded(adapter, pullToRefreshAdapterViewBase, list, total, isDrawDown);
    }

    /** Ends the pull state after an answer that brought no page. */
    public void viewHandler() {
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    }

    public void setFooterViewBgColor(int colorRes) {
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.setBackgroundColor(getResources().getColor(colorRes));
        }
    }
}
