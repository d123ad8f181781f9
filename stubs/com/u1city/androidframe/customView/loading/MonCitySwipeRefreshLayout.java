// Stand-in for the maker's pull-to-refresh layout (com.u1city.androidframe.customView.loading), not served: the support
// SwipeRefreshLayout with the maker's listener name.
package com.u1city.androidframe.customView.loading;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MonCitySwipeRefreshLayout extends SwipeRefreshLayout {
    public interface RefreshListener {
        void onRefresh();
    }

    public MonCitySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MonCitySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
