// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    /** Called after a highlight is drawn, with its bounds on the overlay. */
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
