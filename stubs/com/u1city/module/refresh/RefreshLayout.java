// Stand-in for the maker's refresh layout (com.u1city.module.refresh), not served: written from its callers.
package com.u1city.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** A swipe-to-refresh layout (one child) that reports pulls to its RefreshListener. */
public class RefreshLayout extends SwipeRefreshLayout {
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** Ends the refresh; success is not shown differently. */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
