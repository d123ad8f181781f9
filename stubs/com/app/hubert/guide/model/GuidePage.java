// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version: one page of the guide,
// its highlights and its own layout (whose listed views close the page).
package com.app.hubert.guide.model;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding, relativeGuide, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, HighLight.Shape.RECTANGLE, 0, 0, null, options));
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... clickToDismissIds) {
        this.layoutResId = resId;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    /** Adds each highlight's tip layout beside it on the overlay. */
    public void addRelativeGuides(FrameLayout overlay) {
        Context context = overlay.getContext();
        for (HighLight highLight : highLights) {
            RelativeGuide guide = highLight.relativeGuide;
            if (guide == null || guide.layout == 0) {
                continue;
            }
            View tip = LayoutInflater.from(context).inflate(guide.layout, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            android.graphics.RectF r = highLight.getRectF(overlay);
            switch (guide.gravity) {
                case Gravity.LEFT:
                    lp.gravity = Gravity.RIGHT;
                    lp.rightMargin = (int) (overlay.getWidth() - r.left);
                    lp.topMargin = (int) r.top;
                    break;
                case Gravity.RIGHT:
                    lp.leftMargin = (int) r.right;
                    lp.topMargin = (int) r.top;
                    break;
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM;
                    lp.leftMargin = (int) r.left;
                    lp.bottomMargin = (int) (overlay.getHeight() - r.top);
                    break;
                default:
                    lp.leftMargin = (int) r.left;
                    lp.topMargin = (int) r.bottom;
                    break;
            }
            overlay.addView(tip, lp);
        }
    }
}
