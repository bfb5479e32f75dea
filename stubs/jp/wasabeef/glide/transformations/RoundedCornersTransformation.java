// Stand-in for glide-transformations RoundedCornersTransformation: Glide's own rounded corners, the
// picture drawn inset by the margin.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.RoundedCornersTransformation";
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap rounded = TransformationUtils.roundedCorners(pool, toTransform, radius);
        if (margin == 0) {
            return rounded;
        }
        int width = rounded.getWidth();
        int height = rounded.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        // The whole rounded picture is scaled down into the inset rectangle, so a margin shrinks
        // both the image and its corner radius; glide-transformations instead paints the unscaled
        // bitmap through a shader into that rectangle, cutting off its edges.
        canvas.drawBitmap(rounded, null, new Rect(margin, margin, width - margin, height - margin), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        pool.put(rounded);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return (ID + radius + "," + margin).hashCode();
    }
}
