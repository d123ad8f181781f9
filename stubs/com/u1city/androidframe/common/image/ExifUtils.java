// Stand-in for the maker's EXIF helper (com.u1city.androidframe.common.image), not served.
package com.u1city.androidframe.common.image;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {
    /** The rotation recorded in the photo's EXIF data, in degrees (0 when none or unreadable). */
    public static int readPictureDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return 0;
        }
    }
}
