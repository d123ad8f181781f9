// Stand-in for the maker's pull-to-refresh ListView (com.u1city.module.pulltorefresh), not served: written from its callers.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/** The list's first row is the pull-down indicator, so item positions start at 1. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    private TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新...");
        header.setVisibility(GONE);
        list.addHeaderView(header, null, false);
        return list;
    }

    @Override
    protected void onPullDownShown(boolean shown) {
        header.setVisibility(shown ? VISIBLE : GONE);
    }
}
