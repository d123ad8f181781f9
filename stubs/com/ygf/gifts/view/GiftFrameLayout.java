// Stand-in for the gift animation library (com.ygf.gifts), not served: one gift slot; startAnimation slides the
// sender's gift in, shows "xN", holds while repeats raise the count, then fades out (mFadeAnimator5).
package com.ygf.gifts.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ygf.gifts.model.GiftAnimationBean;

public class GiftFrameLayout extends FrameLayout {
    private static final long HOLD_MS = 2000;

    /** The final fade of the current animation; listeners added to it hear when the slot is free again. */
    public ObjectAnimator mFadeAnimator5;

    private final LinearLayout box;
    private final TextView giftText;
    private final TextView countText;
    private GiftAnimationBean model;
    private boolean showing;
    private int count;
    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            if (mFadeAnimator5 != null) {
                mFadeAnimator5.start();
            }
        }
    };

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        box = new LinearLayout(context);
        box.setBackgroundColor(0x80ff5252);
        giftText = new TextView(context);
        giftText.setTextColor(Color.WHITE);
        countText = new TextView(context);
        countText.setTextColor(Color.YELLOW);
        countText.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(giftText);
        box.addView(countText);
        addView(box);
        box.setVisibility(INVISIBLE);
    }

    public GiftAnimationBean getModel() {
        return model;
    }

    public void setModel(GiftAnimationBean model) {
        this.model = model;
        giftText.setText((model.getNick() == null ? "" : model.getNick()) + " "
                + (model.getContent() == null ? "" : model.getContent()));
    }

    public boolean isShowing() {
        return showing;
    }

    /** Shows the gift starting at the given count. */
    public void startAnimation(int giftCount) {
        showing = true;
        count = Math.max(giftCount, 1);
        countText.setText(" x" + count);
        box.setAlpha(1f);
        box.setVisibility(VISIBLE);
        mFadeAnimator5 = ObjectAnimator.ofFloat(box, View.ALPHA, 1f, 0f).setDuration(300);
        mFadeAnimator5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                box.setVisibility(INVISIBLE);
                showing = false;
                model = null;
            }
        });
        float from = -Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels / 2);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(box, View.TRANSLATION_X, from, 0f).setDuration(300);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hold();
            }
        });
        slideIn.start();
    }

    /** The same sender sent the same gift again: the count goes up and the slot stays a while longer. */
    public void updateModelCount() {
        if (model != null) {
            model.setGiftCount(model.getGiftCount() + 1);
        }
        count++;
        countText.setText(" x" + count);
        if (mFadeAnimator5 != null && !mFadeAnimator5.isStarted()) {
            hold();
        }
    }

    private void hold() {
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, HOLD_MS);
    }
}
