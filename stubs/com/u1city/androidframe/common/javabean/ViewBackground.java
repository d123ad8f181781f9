// Stand-in for the maker's background builder (com.u1city.androidframe.common.javabean), not served: a GradientDrawable
// with the given corner radius (px), fill and stroke.
package com.u1city.androidframe.common.javabean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ViewBackground {
    private int radius;
    private Integer fillColor;
    private int fillColorRes;
    private int strokeColorRes;
    private int strokeWidth;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setFillColorRes(int colorRes) {
        this.fillColorRes = colorRes;
    }

    public void setStrokeColorRes(int colorRes) {
        this.strokeColorRes = colorRes;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void applyTo(View view) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        int fill = fillColor != null ? fillColor
                : fillColorRes != 0 ? ContextCompat.getColor(view.getContext(), fillColorRes) : Color.TRANSPARENT;
        d.setColor(fill);
        if (strokeWidth > 0 && strokeColorRes != 0) {
            d.setStroke(strokeWidth, ContextCompat.getColor(view.getContext(), strokeColorRes));
        }
        view.setBackground(d);
    }
}
