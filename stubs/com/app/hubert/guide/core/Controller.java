// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version: shows the guide's pages one
// after another on a dimmed overlay over the activity's content, once per label (kept in preferences).
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * The shown state is kept as a boolean under the builder's label, so once a guide has started,
 * later show calls for that label return at once. The library instead stores a count of showings
 * under the label and checks it against a settable limit, and it can also be told to always show.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.guidePages.isEmpty() || prefs.getBoolean(builder.label, false)) {
            return;
        }
        final ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.post(new Runnable() {
            @Override
            public void run() {
                if (builder.activity.isFinishing() || overlay != null) {
                    return;
                }
                prefs.edit().putBoolean(builder.label, true).apply();
                showPage(content, 0);
            }
        });
    }

    private void showPage(ViewGroup content, int index) {
        if (overlay != null) {
            content.removeView(overlay);
        }
        current = index;
        final GuidePage page = builder.guidePages.get(index);
        overlay = new GuideLayout(content.getContext(), page);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(content.getContext()).inflate(page.getLayoutResId(), overlay, false);
            overlay.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View close = view.findViewById(id);
                if (close != null) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        overlay.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    page.addRelativeGuides(overlay);
                }
            }
        });
    }

    /** Goes to the next page, or closes the guide after the last. */
    private void next() {
        ViewGroup content = (ViewGroup) overlay.getParent();
        if (content != null && current + 1 < builder.guidePages.size()) {
            showPage(content, current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.parseColor("#b2000000"));
            for (HighLight highLight : page.getHighLights()) {
                highLight.draw(canvas, this, clear);
            }
        }
    }
}
