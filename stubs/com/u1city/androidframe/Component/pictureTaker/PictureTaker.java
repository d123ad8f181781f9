// Stand-in for the maker's photo taker (com.u1city.androidframe.Component.pictureTaker), not served: starts the camera or
// the gallery, and hands the picture (cut to the aspect and scaled to the output size when crop is on) to the listener.
package com.u1city.androidframe.Component.pictureTaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.InputStream;

public class PictureTaker {
    public interface OnTakePictureListener {
        void onPictureTaked(Bitmap bitmap);
    }

    public static final int REQUEST_CAMERA = 0x7101;
    public static final int REQUEST_GALLERY = 0x7102;

    private final Activity activity;
    private boolean cropEnabled;
    private int outputX, outputY, aspectX, aspectY;
    private OnTakePictureListener listener;

    public PictureTaker(Activity activity, String dir) {
        this.activity = activity;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    public void takeFromCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void takeFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Takes the answer of the camera or gallery; other requests and empty answers are ignored. */
    public void handleActivityResult(Intent data, int requestCode) {
        if (data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) return;
        Bitmap bitmap = null;
        try {
            if (data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) in.close();
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null && cropEnabled) bitmap = crop(bitmap);
        if (listener != null && bitmap != null) listener.onPictureTaked(bitmap);
    }

    private Bitmap crop(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) w = h * aspectX / aspectY;
            else h = w * aspectY / aspectX;
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        return outputX > 0 && outputY > 0 ? Bitmap.createScaledBitmap(cut, outputX, outputY, true) : cut;
    }
}
