/*
 * Supplies a banner image loader that passes each path to Glide and shows it center-cropped in the
 * ImageView.
 */
package com.galdador.www.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class ImageUtils {
    /**
     * 同一个类里面加载图片
     */

    public static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The scale type is set before loading so the image fills the view and is cropped.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).into(imageView);
        }
    }
}
