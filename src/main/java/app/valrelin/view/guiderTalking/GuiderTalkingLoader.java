/*
 * Image loader the image picker uses to show local images, with a default placeholder until each
 * one loads.
 */
package app.valrelin.view.guiderTalking;

import android.widget.ImageView;

import app.valrelin.R;

import com.lcw.library.imagepicker.utils.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;

/**
 * 图片选择器显示本机图片用的加载器。
 */
public class GuiderTalkingLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The picker hands a local path, which goes through the same loader proxy used for remote
        // images.
        ImageLoaderProxy.getInstance().displayImage(imagePath, R.drawable.ic_img_default, imageView);
    }
}
