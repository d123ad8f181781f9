/*
 * A clickable label that shows and hides a PopupWindow drop-down below itself. setExpandedView
 * builds the popup around a panel, onClick switches it open or shut, and close lets other code
 * hide it.
 */
package app.valrelin.view.customer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One tab of the customer list's filter bar: its label opens and closes the filter panel set by
 * setExpandedView as a drop-down below it.
 */
public class FilterView extends TextView implements View.OnClickListener {
    private PopupWindow popup;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so another listener set by a caller would replace
        // the toggle.
        setOnClickListener(this);
    }

    public void setExpandedView(View view) {
        // Each call builds a fresh popup around view, full width and as tall as its content.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        // A focusable popup takes input, so the back key and outside touches close it.
        popup.setFocusable(true);
    }

    private boolean isExpanded() {
        return popup != null && popup.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (isExpanded()) {
            close();
        } else if (popup != null) {
            popup.showAsDropDown(this);
        }
    }

    public void close() {
        if (isExpanded()) {
            popup.dismiss();
        }
    }
}
