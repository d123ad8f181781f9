// Stand-in for the maker's image loader (com.u1city.androidframe.Component.imageLoader), not served. It fetches nothing from
// the network: a local file path (or file:// URI) is decoded and shown, anything else shows the given placeholder drawable.
package com.u1city.androidframe.Component.imageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

import java.io.File;

public class ImageLoaderProxy {
    private static final ImageLoaderProxy INSTANCE = new ImageLoaderProxy();

    public static ImageLoaderProxy getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, int placeholder, ImageView view) {
        if (view == null) return;
        Bitmap local = decodeLocal(url);
        if (local != null) view.setImageBitmap(local);
        else if (placeholder > 0) view.setImageResource(placeholder);
    }

    private static Bitmap decodeLocal(String url) {
        if (url == null) return null;
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (!path.startsWith("/") || !new File(path).isFile()) return null;
        return BitmapFactory.decodeFile(path);
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, 0, view);
    }

    public void display(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, 0, view);
    }

    public void loadImage(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void loadImage(String url, ImageView view) {
        displayImage(url, 0, view);
    }

    public void loadImageWithPlaceholder(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void loadIconImage(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayAvatar(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void loadAvatar(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayPortrait(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayCircleImage(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayRoundImage(String url, ImageView view, int radius) {
        displayImage(url, 0, view);
    }

    public void loadRoundedImage(String url, ImageView view, int radius) {
        displayImage(url, 0, view);
    }

    public void loadRoundedImage(String url, int radius, int placeholder,
                                 RoundedCornersTransformation.CornerType corners, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayRoundedImage(String url, int radius, int placeholder,
                                    RoundedCornersTransformation.CornerType corners, ImageView view) {
        displayImage(url, placeholder, view);
    }
}
