// Stand-in for the maker's QR code helper under its other name (com.u1city.androidframe.Component.ZXingScanner.ZXingScanner): a QrCodeGenerator.
package com.u1city.androidframe.Component.ZXingScanner;

import android.widget.ImageView;

public class ZXingScanner extends QrCodeGenerator {
    public void showQrCode(String text, ImageView view) {
        showInto(text, view);
    }
}
