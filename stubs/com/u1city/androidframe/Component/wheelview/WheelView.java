// Stand-in for the maker's wheel picker (com.u1city.androidframe.Component.wheelview), not served: shows the visible rows
// around the current item (the others faded); a vertical drag moves the current item one row per row height, a tap on a
// row selects it. The changing listeners hear every change.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void setDrawShadows(boolean draw) {
        // rows away from the current one are always faded
    }

    public void setWheelForeground(int resId) {
        // the current row is marked by opacity alone
    }

    public void setWheelBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int n = count();
        int item = n == 0 ? index : Math.max(0, Math.min(index, n - 1));
        if (item == currentItem) return;
        int old = currentItem;
        currentItem = item;
        rebuild();
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, item);
    }

    /** The adapter may read data that came after it was set: the rows are built again each time the wheel is shown. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rebuild();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void rebuild() {
        removeAllViews();
        int n = count();
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            if (i < 0 || i >= n) continue;
            View row = adapter.getItem(i, null, this);
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(row);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragged = 0;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - lastY) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            dragged += ev.getY() - lastY;
            lastY = ev.getY();
            int rowHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
            if (rowHeight > 0 && Math.abs(dragged) >= rowHeight) {
                int steps = (int) (dragged / rowHeight);
                dragged -= steps * rowHeight;
                setCurrentItem(currentItem - steps);
            }
        }
        return true;
    }
}
