// Stand-in for the maker's number helper (com.u1city.androidframe.common.number; also named from .util), not served:
// safe parsing, 0 for null or unparsable text.
package com.u1city.androidframe.common.number;

public class NumberUtil {

    public static int toInt(Object value) {
        return toIntOrDefault(0, value);
    }

    /** The value as an int ("12.0" gives 12), def when it is null or no number. */
    public static int toIntOrDefault(int def, Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        String s = text(value);
        if (s == null) return def;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        String s = text(value);
        if (s == null) return 0L;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) toDouble(s);
        }
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        String s = text(value);
        if (s == null) return 0d;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    public static int parseNumber(String s) {
        return toInt(s);
    }

    public static long parseLong(String s) {
        return toLong(s);
    }

    public static double parseDouble(String s) {
        return toDouble(s);
    }

    /** A number as plain text without a trailing ".0" ("12.0" gives "12"); "0" when it is no number. */
    public static String formatNumber(Object value) {
        double d = toDouble(value);
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String text(Object value) {
        if (value == null) return null;
        String s = value.toString().trim();
        return s.length() == 0 ? null : s;
    }
}
