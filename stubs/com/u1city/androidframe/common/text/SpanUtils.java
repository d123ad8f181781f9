// Stand-in for the maker's span helper (com.u1city.androidframe.common.text.SpanUtils), not served.
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    /** Colours the characters from start to end (exclusive) with the "#rrggbb" colour. */
    public static SpannableStringBuilder setColor(SpannableStringBuilder builder, String color, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
