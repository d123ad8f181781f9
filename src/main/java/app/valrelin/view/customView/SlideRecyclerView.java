/*
 * Lets the user drag a row sideways: the row's content view moves with setTranslationX to uncover
 * the menu beneath it. On ACTION_DOWN, onInterceptTouchEvent records the touched row, and it
 * claims the gesture once the move is clearly horizontal. onTouchEvent then moves the content and
 * snaps it on release. openContent remembers the open row so that the next touch elsewhere closes
 * it.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑露出菜单的列表：行布局的第一个子 view 是菜单（靠右），第二个子 view 是盖在上面的内容；
 * 横向拖动内容露出菜单，松手时过半则停在打开处，否则收回。一次只开一行。
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean sliding;
    private View content;
    private View menu;
    private View openContent;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                content = null;
                View row = findChildViewUnder(downX, downY);
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
                    menu = ((ViewGroup) row).getChildAt(0);
                    content = ((ViewGroup) row).getChildAt(1);
                    // Starting from the current offset lets an open row be dragged shut: with a
                    // 200 px menu an open row starts at -200.
                    startTranslation = content.getTranslationX();
                }
                // A touch outside the open row, including one that lands on no row, snaps that row
                // shut at once.
                if (openContent != null && openContent != content) {
                    openContent.setTranslationX(0);
                    openContent = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Claims the gesture only past the touch slop and only when the move is more
                // sideways than vertical, so vertical scrolling and taps still reach RecyclerView
                // and its children.
                if (content != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        // Clamps to the range from minus the menu width to 0; with a 200 px menu, a drag of 150 px
        // to the left from 0 gives -150, and a drag of 300 px gives -200.
        float translation = Math.max(-menu.getWidth(), Math.min(0, startTranslation + e.getX() - downX));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens only past half the menu width: -150 is below -100 and snaps to
                // -200, while -80 snaps back to 0.
                boolean open = translation < -menu.getWidth() / 2f;
                content.setTranslationX(open ? -menu.getWidth() : 0);
                openContent = open ? content : null;
                sliding = false;
                break;
            default:
                break;
        }
        return true;
    }
}
