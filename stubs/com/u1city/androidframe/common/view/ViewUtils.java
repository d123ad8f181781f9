// Stand-in for the maker's view snapshot helper under its other name (com.u1city.androidframe.common.view.ViewUtils).
package com.u1city.androidframe.common.view;

import android.graphics.Bitmap;
import android.view.View;

import com.u1city.androidframe.common.graphics.XViewHelper;

public class ViewUtils {
    public static Bitmap captureView(View view, int width, int height) {
        return XViewHelper.createBitmap(view, width, height);
    }
}
