// Stand-in for the maker's badge (com.u1city.androidframe.customView.BadgeView), not served: styles the target text view
// as a red round badge with white text.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BadgeView {
    private final View target;
    private final Context context;

    public BadgeView(View target, Context context) {
        this.target = target;
        this.context = context;
    }

    /** Shows the text at textSizeSp with paddingDp around it. */
    public void setBadge(String text, int textSizeSp, int paddingDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(1000f);
        target.setBackground(bg);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics());
        target.setPadding(pad * 2, pad, pad * 2, pad);
        if (target instanceof TextView) {
            TextView tv = (TextView) target;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setText(text);
        }
    }
}
