/*
 * Replaces the library viewfinder's drawing with a mask, a white frame and a laser line placed at
 * a chosen top offset. Until setTopDistance gives a non-negative value, it draws as the library
 * does.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The scanner's frame, drawn at the top distance the screen gives it (over its crop area) instead of
 * the library's centred place.
 */
public class ScannerFinderView extends ViewfinderView {

    private int topDistance = -1;
    private final Paint framePaint = new Paint();

    public ScannerFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    public void setTopDistance(int topDistance) {
        if (this.topDistance != topDistance) {
            this.topDistance = topDistance;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        if (framingRect == null || topDistance < 0) {
            super.onDraw(canvas);
            return;
        }
        Rect frame = new Rect(framingRect);
        // Only the vertical position moves: framingRect (100, 300, 900, 1100) with topDistance 200
        // becomes (100, 200, 900, 1000), the same size.
        frame.offsetTo(frame.left, topDistance);
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // its inside clear. The +1 makes the side and bottom bands start just outside the frame
        // edges.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, getWidth(), frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, getWidth(), getHeight(), paint);
        canvas.drawRect(frame, framePaint);
        paint.setColor(laserColor);
        // With the frame above, middle is 800 / 2 + 200 = 600, so the laser is a 3-pixel band from
        // y 599 to 602.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
    }
}
