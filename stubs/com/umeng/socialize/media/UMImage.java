// Stand-in for Umeng share's image: keeps the image as a Uri another app can read (a bitmap goes to MediaStore).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {
    public final Uri uri;

    public UMImage(Context context, Bitmap bitmap) {
        String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        uri = saved == null ? null : Uri.parse(saved);
    }

    public UMImage(Context context, int drawableRes) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + drawableRes);
    }

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }
}
