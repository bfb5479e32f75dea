// Stand-in for lib_zxing CodeUtils: encodes text as a QR-code bitmap through zxing core, with an
// optional logo in the centre (laid pixel by pixel).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class CodeUtils {
    private CodeUtils() {
    }

    /** Returns null when the text cannot be encoded. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest correction level keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        if (logo != null) {
            // The logo is stretched to a square a fifth of the shorter side, sampled
            // nearest-pixel, whereas the library scales it to a fifth of the width and keeps its
            // aspect ratio.
            int size = Math.min(width, height) / 5, left = (width - size) / 2, top = (height - size) / 2;
            int lw = logo.getWidth(), lh = logo.getHeight();
            int[] src = new int[lw * lh];
            logo.getPixels(src, 0, lw, 0, 0, lw, lh);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int s = src[y * lh / size * lw + x * lw / size], a = s >>> 24, i = (top + y) * width + left + x;
                    pixels[i] = Color.rgb(mix(s >> 16, pixels[i] >> 16, a), mix(s >> 8, pixels[i] >> 8, a), mix(s, pixels[i], a));
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int mix(int s, int d, int a) {
        return ((s & 0xff) * a + (d & 0xff) * (255 - a)) / 255;
    }
}
