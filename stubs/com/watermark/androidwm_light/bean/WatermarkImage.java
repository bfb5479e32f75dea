// Stand-in for androidwm-light WatermarkImage: an image laid on the background at a relative position
// and width, with an alpha of 0..255.
package com.watermark.androidwm_light.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class WatermarkImage {
    private final Bitmap image;
    private double positionX;
    private double positionY;
    private int alpha = 255;
    private double size = 0.2;

    public WatermarkImage(Bitmap image) {
        this.image = image;
    }

    public WatermarkImage setPositionX(double x) {
        positionX = x;
        return this;
    }

    public WatermarkImage setPositionY(double y) {
        positionY = y;
        return this;
    }

    public WatermarkImage setImageAlpha(int imageAlpha) {
        alpha = Math.max(0, Math.min(255, imageAlpha));
        return this;
    }

    public WatermarkImage setSize(double size) {
        this.size = size;
        return this;
    }

    /** Draws the image with its top-left corner at (positionX, positionY) of the canvas, size times its width wide. */
    public void drawOn(Canvas canvas) {
        if (image == null) {
            return;
        }
        float left = (float) (canvas.getWidth() * positionX);
        float top = (float) (canvas.getHeight() * positionY);
        float width = (float) (canvas.getWidth() * size);
        float height = width * image.getHeight() / image.getWidth();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, null, new RectF(left, top, left + width, top + height), paint);
    }
}
