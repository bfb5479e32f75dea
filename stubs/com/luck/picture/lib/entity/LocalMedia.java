// Stand-in for PictureSelector 2.x LocalMedia: a chosen image's original, cropped and compressed paths.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /**
     * Derived here from whether a cut path was given; the library keeps a separate flag that is
     * set on its own.
     */
    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
