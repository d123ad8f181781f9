// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: emoji in chat text. The kit's emoji are
// Unicode here, which a TextView draws itself, so the text comes back as it is (sized spans are not needed).
package com.u1city.rongcloud.widget;

import android.text.SpannableString;

public class EmojiHelper {
    private EmojiHelper() {
    }

    public static CharSequence parseEmoji(String content, float textSize) {
        return new SpannableString(content == null ? "" : content);
    }
}
