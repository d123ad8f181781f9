// Stand-in for SmartRefreshLayout 1.x's header API (com.scwang.smartrefresh), not served at this version.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view shown above the content while refreshing. */
    View getView();

    /** Told when a refresh starts (true) and when it ends (false). */
    void onRefreshing(boolean refreshing);
}
