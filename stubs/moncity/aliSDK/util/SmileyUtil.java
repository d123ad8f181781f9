// Stand-in for the maker's OpenIM tribe helpers (moncity.aliSDK), not served: smileys in chat text. Smileys are
// Unicode emoji here, which a TextView draws itself, so the text comes back as a span of itself.
package moncity.aliSDK.util;

import android.content.Context;
import android.text.SpannableString;

public class SmileyUtil {
    public SmileyUtil(Context context) {
    }

    public SpannableString toSmileySpan(String text, Context context, int size) {
        return new SpannableString(text == null ? "" : text);
    }
}
