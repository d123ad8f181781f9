// Stand-in helper for the maker's list screens (com.u1city.module.base), not served: the paging that BaseAbsActivity and BaseAbsFragment share.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * Page state of a pull-to-refresh list: pulling down reloads page 1, pulling up loads the next
 * page while fewer rows than the total are held.
 */
class ListPager {
    interface Host {
        void loadPage(boolean isDrawDown);
    }

    static final int PAGE_SIZE = 20;
    int indexPage = 1;
    private int loadedPage;

    static PullToRefreshAdapterViewBase find(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return (PullToRefreshAdapterViewBase) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullToRefreshAdapterViewBase found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view under the list in the same FrameLayout is its empty view, shown while it has no rows. */
    static void useSiblingAsEmptyView(PullToRefreshAdapterViewBase view) {
        if (!(view.getParent() instanceof FrameLayout)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != view) {
                ((AbsListView) view.getRefreshableView()).setEmptyView(parent.getChildAt(i));
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void listen(final PullToRefreshAdapterViewBase view, final Host host) {
        useSiblingAsEmptyView(view);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                host.loadPage(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                host.loadPage(false);
            }
        });
    }

    void start(boolean isDrawDown) {
        indexPage = isDrawDown ? 1 : loadedPage + 1;
    }

    @SuppressWarnings("unchecked")
    void loaded(U1CityAdapter adapter, PullToRefreshAdapterViewBase view, List list, int total, boolean isDrawDown) {
        if (isDrawDown) {
            adapter.getModels().clear();
        }
        if (list != null) {
            adapter.getModels().addAll(list);
        }
        loadedPage = indexPage;
        adapter.notifyDataSetChanged();
        if (view != null) {
            view.onRefreshComplete();
            view.setPullUpEnabled(adapter.getCount() < total);
        }
    }
}
