// Stand-in for the maker's sticky group header decoration (com.u1city.androidframe.customView.decoration), not served:
// a header bar with the group name above the first row of each group, the current group's bar pinned at the top.
package com.u1city.androidframe.customView.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener listener;
    private final Paint bg = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint();
    private int groupHeight = 80;
    private int sideMargin = 30;
    private boolean divideLine;
    private int lineHeight;

    private StickyDecoration(GroupListener listener) {
        this.listener = listener;
        bg.setColor(Color.LTGRAY);
        text.setColor(Color.DKGRAY);
        text.setTextSize(30);
        line.setColor(Color.parseColor("#DDDDDD"));
    }

    public static class Builder {
        private final StickyDecoration d;

        private Builder(GroupListener listener) {
            d = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            d.bg.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int px) {
            d.groupHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            d.text.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int px) {
            d.text.setTextSize(px);
            return this;
        }

        public Builder setTextSideMargin(int px) {
            d.sideMargin = px;
            return this;
        }

        public Builder setDivideLine(boolean show, int heightPx) {
            d.divideLine = show;
            d.lineHeight = heightPx;
            return this;
        }

        public StickyDecoration build() {
            return d;
        }
    }

    private boolean isFirstInGroup(int pos) {
        String name = listener.getGroupName(pos);
        if (name == null) return false;
        return pos == 0 || !name.equals(listener.getGroupName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) return;
        if (isFirstInGroup(pos)) outRect.top = groupHeight;
        else if (divideLine && listener.getGroupName(pos) != null) outRect.top = lineHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String pinned = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) continue;
            String name = listener.getGroupName(pos);
            if (name == null) continue;
            if (i == 0) pinned = name;
            if (isFirstInGroup(pos)) {
                drawBar(c, left, right, Math.max(child.getTop() - groupHeight, 0), name);
            } else if (divideLine) {
                c.drawRect(left, child.getTop() - lineHeight, right, child.getTop(), line);
            }
        }
        if (pinned != null) {
            int top = 0;
            View second = parent.getChildCount() > 1 ? parent.getChildAt(1) : null;
            if (second != null) {
                int p = parent.getChildAdapterPosition(second);
                if (p != RecyclerView.NO_POSITION && isFirstInGroup(p)) top = Math.min(0, second.getTop() - 2 * groupHeight);
            }
            drawBar(c, left, right, top, pinned);
        }
    }

    private void drawBar(Canvas c, int left, int right, int top, String name) {
        c.drawRect(left, top, right, top + groupHeight, bg);
        Paint.FontMetrics fm = text.getFontMetrics();
        c.drawText(name, left + sideMargin, top + groupHeight / 2f - (fm.ascent + fm.descent) / 2, text);
    }
}
