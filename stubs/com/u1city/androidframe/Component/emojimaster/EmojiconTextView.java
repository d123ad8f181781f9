// Stand-in for the maker's emoji text view (com.u1city.androidframe.Component.emojimaster), not served: a plain TextView
// (the app parses its emoji into spans itself).
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class EmojiconTextView extends AppCompatTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
