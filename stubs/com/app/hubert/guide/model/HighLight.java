// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version: one view left clear (in a
// shape, with padding) on the dimmed overlay.
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    final View view;
    final Shape shape;
    final int round;
    final int padding;
    final RelativeGuide relativeGuide;
    final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
        this.options = options;
    }

    /** The highlight's bounds in the coordinates of the overlay. */
    public RectF getRectF(View overlay) {
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding,
                top + view.getHeight() + padding);
    }

    /** Clears the shape out of the dim layer, then tells the options' listener. */
    public void draw(Canvas canvas, View overlay, Paint clear) {
        RectF r = getRectF(overlay);
        switch (shape) {
            case CIRCLE:
                canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                break;
            case OVAL:
                canvas.drawOval(r, clear);
                break;
            case ROUND_RECTANGLE:
                canvas.drawRoundRect(r, round, round, clear);
                break;
            default:
                canvas.drawRect(r, clear);
                break;
        }
        if (options != null && options.onHighlightDrewListener != null) {
            options.onHighlightDrewListener.onHighlightDrew(canvas, r);
        }
    }
}
