// Stand-in for the maker's label span (com.u1city.androidframe.customView; also as LabelSpan), not served: draws the
// spanned text in textColor at textSizeSp on a rounded bgColor box (radiusDp corners) with a margin after it.
package com.u1city.androidframe.customView;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final float textSize;
    private final float radius;
    private final float padding;
    private float margin;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int textSizeSp, int radiusDp) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, Resources.getSystem().getDisplayMetrics());
        this.radius = px(radiusDp);
        this.padding = px(3);
    }

    private static float px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** Space after the label, in dp. */
    public void setMargin(int marginDp) {
        this.margin = px(marginDp);
    }

    private Paint labelPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (labelPaint(paint).measureText(text, start, end) + padding * 2 + margin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = labelPaint(paint);
        float w = p.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics fm = p.getFontMetrics();
        float mid = (top + bottom) / 2f;
        float h = fm.descent - fm.ascent;
        p.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, mid - h / 2, x + w, mid + h / 2), radius, radius, p);
        p.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, mid - (fm.ascent + fm.descent) / 2, p);
    }
}
