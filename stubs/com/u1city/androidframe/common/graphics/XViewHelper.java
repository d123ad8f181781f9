// Stand-in for the maker's view snapshot helper (com.u1city.androidframe.common.graphics; also as common.view.ViewUtils), not served.
package com.u1city.androidframe.common.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class XViewHelper {
    /** Draws the view into a width x height bitmap; null for an empty size. */
    public static Bitmap createBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A snapshot as wide as the view and ratio (height / width) times as high. */
    public static Bitmap createBitmapWithRatio(View view, float ratio) {
        if (view == null || Float.isNaN(ratio) || Float.isInfinite(ratio)) return null;
        return createBitmap(view, view.getWidth(), Math.round(view.getWidth() * ratio));
    }
}
