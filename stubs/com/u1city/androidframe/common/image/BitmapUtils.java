// Stand-in for the maker's bitmap helper (com.u1city.androidframe.common.image; also named from common.graphics, and as
// image.BitmapUtil), not served.
package com.u1city.androidframe.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Saves as JPEG under external storage ExampleCo/<package>/image/<fileName>. */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "ExampleCo/" + context.getPackageName() + "/image");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        write(bitmap, file);
        return file;
    }

    /** Saves as JPEG; false when it can't be written. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) dir.mkdirs();
            write(bitmap, file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /** Decodes the file, scaled down by powers of two to fit maxWidth x maxHeight (no limit when not positive); null if absent. */
    public static Bitmap decodeFile(File file, BitmapFactory.Options options, int maxWidth, int maxHeight) {
        if (file == null || !file.isFile()) return null;
        BitmapFactory.Options o = options != null ? options : new BitmapFactory.Options();
        if (maxWidth > 0 && maxHeight > 0) {
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            int sample = 1;
            while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) sample *= 2;
            o.inSampleSize = sample;
            o.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o);
    }

    /** The bitmap as Base64 JPEG text at the given quality. */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
