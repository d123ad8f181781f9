package app.valrelin.view.microshop.decorate;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * How far a list must scroll so that a view (e.g. a field being edited) stands clear of the
 * window's visible bottom.
 */
public class ScrollHelper {

    private Activity activity;

    public ScrollHelper(Activity activity) {
        this.activity = activity;
    }

    /** The distance to scroll by: positive when the target's bottom plus margin passes the visible frame. */
    public int getScrollOffset(int minOffset, View target, int margin) {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int overflow = location[1] + target.getHeight() + margin - visible.bottom;
        return overflow > minOffset ? overflow : 0;
    }
}
