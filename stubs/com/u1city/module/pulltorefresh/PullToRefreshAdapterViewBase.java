// Stand-in for the maker's pull-to-refresh list base (com.u1city.module.pulltorefresh), not served: written from its callers.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/** A PullToRefreshBase around an AbsListView. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
