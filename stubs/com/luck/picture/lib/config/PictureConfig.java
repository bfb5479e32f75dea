// Stand-in for PictureSelector 2.x PictureConfig: the single-selection mode.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
