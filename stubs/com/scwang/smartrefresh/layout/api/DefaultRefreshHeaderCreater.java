// Stand-in for SmartRefreshLayout 1.x's default header factory (com.scwang.smartrefresh), not served at this version.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
