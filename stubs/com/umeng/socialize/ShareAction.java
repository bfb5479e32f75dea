// Stand-in for Umeng share's ShareAction: hands the text, link or image to the platform's app with an ACTION_SEND intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName).setType("text/plain");
        String content = text;
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.title);
            content = web.description == null ? web.url : web.description + "\n" + web.url;
        }
        if (image != null && image.uri != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.uri);
        }
        if (content != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if ((image != null && image.uri == null) || intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new ActivityNotFoundException("could not hand the share to " + platform));
            }
            return;
        }
        // onResult fires as soon as the other app is launched, not once the share succeeds as in
        // the library, and onCancel is never called.
        activity.startActivity(intent);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
