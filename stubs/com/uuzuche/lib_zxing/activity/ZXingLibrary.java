// Stand-in for lib_zxing ZXingLibrary: its set-up serves the scanner screen, which the app never opens.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {
    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
    }
}
