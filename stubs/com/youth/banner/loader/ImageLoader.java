// Stand-in for Banner 1.4 ImageLoader: the caller's way of drawing one image into a page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
