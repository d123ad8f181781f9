/*
 * A GridLayoutManager whose vertical scrolling can be turned off when it is built. isScrollEnabled
 * is set only in a constructor and nothing in the class changes it later, so the choice holds for
 * the manager's lifetime.
 */
package app.valrelin.view.liveShow.addcommodity.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 描述：自定义的GridLayoutManager
 * 是否允许垂直滚动
 */

public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, boolean isScrollEnabled) {
        super(context, spanCount);
        this.isScrollEnabled = isScrollEnabled;
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops RecyclerView from scrolling vertically. When scrolling is enabled,
        // the base class still decides.
        return isScrollEnabled && super.canScrollVertically();
    }
}
