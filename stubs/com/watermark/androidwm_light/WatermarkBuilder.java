// Stand-in for androidwm-light WatermarkBuilder: draws watermark images onto a copy of a background bitmap
// (or of the picture an ImageView shows). A missing background gives a null output.
package com.watermark.androidwm_light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.watermark.androidwm_light.bean.WatermarkImage;

import java.util.ArrayList;
import java.util.List;

public class WatermarkBuilder {
    private final Bitmap background;
    private final List<WatermarkImage> images = new ArrayList<>();

    private WatermarkBuilder(Bitmap background) {
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(background);
    }

    public static WatermarkBuilder create(Context context, ImageView imageView) {
        // Any drawable is rendered at its intrinsic size here, whereas the library casts it to
        // BitmapDrawable and takes that bitmap.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new WatermarkBuilder(null);
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new WatermarkBuilder(bitmap);
    }

    public WatermarkBuilder loadWatermarkImage(WatermarkImage image) {
        images.add(image);
        return this;
    }

    public Watermark getWatermark() {
        if (background == null) {
            return new Watermark(null);
        }
        Bitmap output = background.copy(Bitmap.Config.ARGB_8888, true);
        for (WatermarkImage image : images) {
            image.drawOn(output);
        }
        return new Watermark(output);
    }
}
