// Stand-in for the maker's string encoder (com.u1city.androidframe.common.text.encode), not served. The login sends the password
// through it; the maker's own encoding is unknown, so this one is plain, reversible Base64 (UTF-8, no line breaks).
package com.u1city.androidframe.common.text.encode;

import android.util.Base64;

import java.nio.charset.Charset;

public class StringEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

}
