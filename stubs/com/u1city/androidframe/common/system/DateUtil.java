// Stand-in for the maker's date helper (com.u1city.androidframe.common.system.DateUtil), not served.
package com.u1city.androidframe.common.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** True when the "yyyy-MM-dd..." text falls on today's date. */
    public static boolean isToday(String time) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return time != null && time.startsWith(today);
    }
}
