// Stand-in for the maker's pull-to-refresh view (com.u1city.module.pulltorefresh), not served: written from its callers.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds one scrollable view. Dragging down at its top calls onPullDownToRefresh, dragging up at its
 * end calls onPullUpToRefresh (the footer shows meanwhile); onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private View footer;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean pullUpEnabled = true;
    private float downY;
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The view shown below the list while more is loading. */
    public void setFooterLayout(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Whether dragging up at the end loads more. */
    public void setPullUpEnabled(boolean enabled) {
        this.pullUpEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        onPullDownShown(false);
    }

    /** Shows or hides the view's own pull-down indicator, if it has one. */
    protected void onPullDownShown(boolean shown) {
    }

    /** Starts a refresh as if pulled down (true) or up (false). */
    public void setRefreshing(boolean pullDown) {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        if (pullDown) {
            onPullDownShown(true);
            listener.onPullDownToRefresh(this);
        } else {
            if (footer != null) {
                footer.setVisibility(VISIBLE);
            }
            listener.onPullUpToRefresh(this);
        }
    }

    private int pullDirection(float dy) {
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && pullUpEnabled && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(ev.getY() - downY);
            if (direction != 0) {
                setRefreshing(direction > 0);
            }
        }
        return true;
    }
}
