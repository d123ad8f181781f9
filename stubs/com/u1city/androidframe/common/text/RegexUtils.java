// Stand-in for the maker's pattern checks (com.u1city.androidframe.common.text.RegexUtils), not served: TextValidator's mobile rule.
package com.u1city.androidframe.common.text;

public class RegexUtils {
    public static boolean isMobile(CharSequence s) {
        return TextValidator.isMobileNumber(s);
    }
}
