// Stand-in for the maker's QR code maker (com.u1city.androidframe.Component.ZXingScanner; also as ZXingScanner), not served:
// encodes the text with zxing and shows it in the ImageView.
package com.u1city.androidframe.Component.ZXingScanner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {
    private int width = 300;
    private int height = 300;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Shows the QR code of the text; leaves the view as it is for empty text. */
    public void showInto(String text, ImageView view) {
        Bitmap bitmap = encode(text);
        if (bitmap != null && view != null) view.setImageBitmap(bitmap);
    }

    private Bitmap encode(String text) {
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
