/*
 * The request is queued on the shared Api client, and its callback decodes the body into a Bitmap
 * and then saves it. A failed call, a non-2xx reply and an undecodable body all end in the same
 * failure toast. Saving writes a file named by the current time in milliseconds, adds the bitmap
 * to MediaStore and asks the media scanner to index the file. The toasts go through ToastUtils
 * because the callback runs on an OkHttp thread.
 */
package com.galdador.www.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galdador.www.utils.net.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image off the main thread and saves it as a PNG in the galdador folder of external
 * storage, where the app keeps its posters, then tells the gallery. A toast reports the result.
 */
public class ImgDonwload {

    public static void donwloadImg(final Context context, String url) {
        Api.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShortToastCenter("保存图片失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        // decodeStream returns null for bytes it cannot decode, and saveBitmap
                        // reports that as a failure.
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    // Closing in finally frees the connection even when decoding throws; saving
                    // runs only after the body is closed.
                    response.close();
                }
                saveBitmap(context, bitmap);
            }
        });
    }

    private static void saveBitmap(Context context, Bitmap bitmap) {
        File photoFile = new File(Environment.getExternalStorageDirectory(), "galdador/" + new Date().getTime() + ".png");
        // mkdirs creates the galdador folder on first use and returns false when it already
        // exists; that result is ignored.
        photoFile.getParentFile().mkdirs();
        boolean saved = false;
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(photoFile)) {
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!saved) {
            ToastUtils.showShortToastCenter("保存图片失败");
            return;
        }
        ToastUtils.showShortToastCenter("保存图片成功");
        // The bitmap is inserted into the gallery's image store under the file's name, and the
        // broadcast asks the scanner to index the saved file itself.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, photoFile.getName(), null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
    }
}
