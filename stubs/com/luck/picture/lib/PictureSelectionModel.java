// Stand-in for PictureSelector 2.x PictureSelectionModel: the options of one pick. The system picker or
// camera chooses the image; the crop to the aspect ratio and the compression are done here.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private String imageFormat = ".jpg";
    private String outputCameraPath = "/picture";
    private boolean enableCrop;
    private boolean compress;
    private int aspectX;
    private int aspectY;
    private int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    // Options of the library's own picker and cropper screens, which the system picker does not have.
    public PictureSelectionModel imageSpanCount(int count) { return this; }
    public PictureSelectionModel selectionMode(int mode) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean enable) { return this; }
    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
    public PictureSelectionModel isGif(boolean enable) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
    public PictureSelectionModel openClickSound(boolean enable) { return this; }
    public PictureSelectionModel synOrAsy(boolean sync) { return this; }
    public PictureSelectionModel rotateEnabled(boolean enable) { return this; }
    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }
    public PictureSelectionModel isDragFrame(boolean enable) { return this; }

    public PictureSelectionModel imageFormat(String suffix) {
        imageFormat = suffix;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        outputCameraPath = path;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.pending = this;
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    static List<LocalMedia> read(PictureSelectionModel model, Intent data) {
        LocalMedia media = null;
        if (model != null && data != null) {
            try {
                media = model.process(data);
            } catch (IOException | RuntimeException e) {
                // media stays null, which the callers report as a failed pick.
            }
        }
        // A cancelled or failed pick gives a one-element list holding null here. The library's
        // result list would be empty instead.
        return Collections.singletonList(media);
    }

    private LocalMedia process(Intent data) throws IOException {
        File dir = new File(activity.getCacheDir(), outputCameraPath);
        dir.mkdirs();
        String name = String.valueOf(System.currentTimeMillis());
        File original = new File(dir, name + imageFormat);
        if (camera) {
            // Without an output Uri the camera hands back its picture in the "data" extra.
            save((Bitmap) data.getExtras().get("data"), original, imageFormat);
        } else {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(original)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        File current = original;
        String cutPath = null;
        // The crop is cut from the centre with no cropping screen, unlike the library, whose
        // cropper lets the user place the frame. It keeps the largest rectangle of the ratio that
        // fits. For example, a 1000x600 picture at 1:1 gives a 600x600 cut starting at x 200.
        if (enableCrop && aspectX > 0 && aspectY > 0) {
            current = new File(dir, name + "_cut" + imageFormat);
            save(crop(decode(original)), current, imageFormat);
            cutPath = current.getPath();
        }
        String compressPath = null;
        if (compress) {
            File compressed = current;
            if (current.length() > minimumCompressSize * 1024L) {
                compressed = new File(dir, name + "_compress.jpg");
                save(decode(current), compressed, ".jpg");
            }
            compressPath = compressed.getPath();
        }
        return new LocalMedia(original.getPath(), cutPath, compressPath);
    }

    private static Bitmap decode(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private Bitmap crop(Bitmap source) {
        int width = source.getWidth();
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private static void save(Bitmap bitmap, File file, String suffix) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            boolean png = ".png".equalsIgnoreCase(suffix);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
        }
    }
}
