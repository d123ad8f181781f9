/*
 * Decodes an image file into a Bitmap downsampled by a power of two, chosen so each side shifted
 * right by the exponent is at most 1000 pixels. It then rotates the bitmap by the degree value
 * ExifUtils reads for the file.
 */
package app.valrelin.presenter.guiderTalking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ExifUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {

    public static boolean enabled = true;
    public static ArrayList<Bitmap> bitmapCache = new ArrayList<>();
    public static List<Bitmap> bitmapBuffer = new ArrayList<>();
    public static ArrayList<Bitmap> bitmapPool = new ArrayList<>();
    public static List<String> pathList = new ArrayList<>();

    /**
     * 解码
     * @param path String
     */
    public static Bitmap decodeBitmap(String path) throws IOException {
        Bitmap bitmap = null;
        //先判断图片的角度
        int rotate = ExifUtils.readPictureDegree(path);
        //如果图片太宽，或者太高，缩放加载渲染
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream((new File(path))));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解码当前Bitmap的边框
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        int width = options.outWidth;
        int height = options.outHeight;
        int maxRef = 1000;
        int rat = 0;
        // Finds the smallest exponent rat with both sides shifted right by rat at most 1000. A
        // 4000x3000 image stops at rat 2 (1000x750), giving inSampleSize 4.
        while (width >> rat > maxRef || height >> rat > maxRef) {
            rat++;
        }
        // The bounds-only decode consumed and closed the first stream, so the file is opened again
        // for the real decode.
        bis = new BufferedInputStream(new FileInputStream((new File(path))));
        // 计算缩放比例 取 2的rat次方求得缩小比例
        options.inSampleSize = (int) Math.pow(2.0D, rat);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        // Only a positive degree triggers rotation; 0 returns the decoded bitmap as is.
        if (rotate > 0){
            bitmap = BitmapUtils.rotateBitmap(bitmap, rotate);
        }
        return bitmap;
    }
}
