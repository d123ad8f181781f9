// Stand-in for SmartRefreshLayout 1.x's refresh listener (com.scwang.smartrefresh), not served at this version.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
