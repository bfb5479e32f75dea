/*
 * Checks installation by asking the PackageManager for a package by name.
 */
package com.galdador.www.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether Taobao or WeChat is installed on the device.
 */
public class HaveAppUtils {

    public static boolean isInstallAliApp(Context context) {
        return isInstalled(context, "com.taobao.taobao");
    }

    public static boolean isInstallWeixinApp(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package of that name is installed, so
     * reaching the return means it is present; flags 0 asks for no extra details.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
