/*
 * Each level wraps android.util.Log behind the same debug check, and String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package com.galdador.www.utils;

import android.util.Log;

/**
 * Logs only while Constant.isDebug is on.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (Constant.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Constant.isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Constant.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
