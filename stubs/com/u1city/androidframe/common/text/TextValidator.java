// Stand-in for the maker's input checks (com.u1city.androidframe.common.text), not served: written from its callers.
package com.u1city.androidframe.common.text;

import java.util.regex.Pattern;

public class TextValidator {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** A name: Chinese characters, Latin letters, the middle dot and spaces. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z\\u00b7 ]*$");

    public static boolean isMobileNumber(CharSequence s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isValid(CharSequence s) {
        return s != null && NAME.matcher(s).matches();
    }
}
