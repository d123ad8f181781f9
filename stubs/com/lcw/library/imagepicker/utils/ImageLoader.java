// Stand-in for the ImagePicker library (com.lcw.library.imagepicker), not served at this version: the app's way of
// drawing a picture file into the picker's rows.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
