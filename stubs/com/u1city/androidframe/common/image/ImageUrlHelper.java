// Stand-in for the maker's image-URL sizer (com.u1city.androidframe.common.image; also named ImageUrlUtil), not served.
// The maker's CDN size scheme is unknown, so every sized URL is the picture's own URL ("" for null).
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlHelper {
    public static String getSizedUrl(Context context, String url, int size) {
        return url == null ? "" : url;
    }

    public static String getThumbUrl(Context context, String url, int size) {
        return getSizedUrl(context, url, size);
    }

    public static String getThumbnailUrl(Context context, String url, int size) {
        return getSizedUrl(context, url, size);
    }

    public static String getResizedUrl(Context context, String url, int size) {
        return getSizedUrl(context, url, size);
    }

    public static String buildImageUrl(Context context, String url, int size) {
        return getSizedUrl(context, url, size);
    }
}
