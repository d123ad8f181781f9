// Stand-in for the maker's string helper (com.u1city.androidframe.common.text), not served: written from its callers.
package com.u1city.androidframe.common.text;

import android.graphics.Typeface;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    /** The value as text, "" for null. */
    public static String format(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** URL-encodes the text as UTF-8 ("" for null). */
    public static String encode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text == null ? "" : text);
    }

    /** Shows the figures of a counter in the bold face. */
    public static void applyFont(TextView view) {
        if (view != null) view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when it can't. */
    public static Date toDate(String s) {
        return parse(s, DATE_TIME);
    }

    /** Seconds since the epoch of the date in the pattern, as text ("0" when it can't be parsed). */
    public static String toTimestamp(String s, String pattern) {
        Date d = parse(s, pattern);
        return d == null ? "0" : String.valueOf(d.getTime() / 1000L);
    }

    /** Rewrites a date from one pattern to another (the same one when toPattern is empty); the text as given if unparsable. */
    public static String formatDate(String s, String fromPattern, String toPattern) {
        Date d = parse(s, fromPattern);
        if (d == null) return nullToEmpty(s);
        return new SimpleDateFormat(isEmpty(toPattern) ? fromPattern : toPattern, Locale.CHINA).format(d);
    }

    private static Date parse(String s, String pattern) {
        if (isEmpty(s)) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
