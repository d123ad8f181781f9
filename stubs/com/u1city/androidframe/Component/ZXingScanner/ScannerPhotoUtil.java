// Stand-in for the maker's album QR scanner (com.u1city.androidframe.Component.ZXingScanner), not served: decodes the QR or
// bar code in the picked picture with zxing and reports its text; a toast with the given message when there is none.
package com.u1city.androidframe.Component.ZXingScanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class ScannerPhotoUtil {
    public interface PhotoScanResult {
        void getPhotoResult(int requestCode, String resultString);
    }

    public static final int REQUEST_CODE_PHOTO = 0x51;
    private final Activity activity;
    private final String failMessage;
    private PhotoScanResult listener;

    private ScannerPhotoUtil(Activity activity, String failMessage) {
        this.activity = activity;
        this.failMessage = failMessage;
    }

    public static ScannerPhotoUtil newInstance(Activity activity, String failMessage) {
        return new ScannerPhotoUtil(activity, failMessage);
    }

    public void setPhotoScanResultListener(PhotoScanResult listener) {
        this.listener = listener;
    }

    public void handlePhotoResult(Intent data) {
        String text = data == null || data.getData() == null ? null : decode(data);
        if (text == null) Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show();
        else if (listener != null) listener.getPhotoResult(REQUEST_CODE_PHOTO, text);
    }

    private String decode(Intent data) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
            if (bitmap == null) return null;
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new MultiFormatReader().decode(binary).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
