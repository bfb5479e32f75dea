/*
 * All four public methods pass a duration and a centring flag to one helper, which builds the
 * toast inside a Runnable so it can run in place or be posted.
 */
package com.galdador.www.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.galdador.www.application.MyApplication;

/**
 * Toasts on the application context, so callers need no Context. A call from another thread is
 * posted to the main thread.
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showLongToastCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    private static void show(final String msg, final int duration, final boolean center) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MyApplication.getAppContext(), msg, duration);
                if (center) {
                    // CENTER with zero offsets moves the toast to the middle of the screen instead
                    // of its default position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // A Toast must be made on a looper thread. On the main thread it runs in place, so toasts
        // keep their call order; a background caller, such as an OkHttp callback, has it posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
