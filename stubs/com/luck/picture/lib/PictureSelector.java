// Stand-in for PictureSelector 2.x: opens the system gallery or camera and turns the result into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelector {
    static PictureSelectionModel pending;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** Holds null when there was no request or the image could not be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.read(pending, data);
    }
}
