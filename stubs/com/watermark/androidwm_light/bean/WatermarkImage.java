// Stand-in for androidwm-light WatermarkImage: an image laid pixel by pixel on the background at a
// relative position and width, with an alpha of 0..255.
package com.watermark.androidwm_light.bean;

import android.graphics.Bitmap;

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

    /** Lays the image with its top-left corner at (positionX, positionY) of the output, size times its width wide. */
    public void drawOn(Bitmap output) {
        if (image == null) {
            return;
        }
        int w = output.getWidth(), h = output.getHeight(), iw = image.getWidth(), ih = image.getHeight();
        int left = (int) (w * positionX), top = (int) (h * positionY), dw = Math.max(1, (int) (w * size)), dh = Math.max(1, dw * ih / iw);
        int[] src = new int[iw * ih];
        image.getPixels(src, 0, iw, 0, 0, iw, ih);
        for (int y = Math.max(0, top); y < Math.min(h, top + dh); y++) {
            for (int x = Math.max(0, left); x < Math.min(w, left + dw); x++) {
                int s = src[(y - top) * ih / dh * iw + (x - left) * iw / dw];
                output.setPixel(x, y, over(s, output.getPixel(x, y), (s >>> 24) * alpha / 255));
            }
        }
    }

    /** The source colour laid over the destination with an alpha of 0..255. */
    private static int over(int s, int d, int a) {
        int r = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int c = shift == 24 ? 255 : s >>> shift & 0xff;
            r |= (c * a + (d >>> shift & 0xff) * (255 - a)) / 255 << shift;
        }
        return r;
    }
}
