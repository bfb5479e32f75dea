/*
 * Wraps the system clipboard and package manager. It reads all clipboard items joined as text,
 * writes plain text, clears the clip, reports the app's version code and name, and cuts text
 * between two markers. The three clipboard methods share one ClipboardManager in a static field,
 * fetched from the Context of whichever call comes first.
 */
package com.galdador.www.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemCopeString {
 /**
  * Fetched once from the first Context passed in and reused by every later clipboard call.
  */
 private   static  ClipboardManager mClipboard;

    /**
     * 获得剪切板里面存放的数据
     * @return
     */
    public static String getPasteString(Context context) {
        String primaryString = "";
        if ( mClipboard == null) {
             mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // An empty clipboard yields the empty string.
        if (!mClipboard.hasPrimaryClip()) {
            return primaryString;
        }
        ClipData primaryClipContent = mClipboard.getPrimaryClip();
        int itemCount = primaryClipContent.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // coerceToText turns each item into text, and items are joined with no separator, so
            // items "ab" and "cd" give "abcd".
            primaryString += primaryClipContent.getItemAt(i).coerceToText(context);
        }
        return primaryString;
    }



    /**
     * 讲获得的文本数值复制到系统的剪切板
     * @param context
     * @param contentString
     */

    public static void copeTextToSystem(Context context,String contentString) {
        if ( mClipboard == null) {
            mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clipData = ClipData.newPlainText("text", contentString);
        mClipboard.setPrimaryClip(clipData);

    }

    /**
     * 清空剪切板内容
     */
    public static void clearClipboard(Context context) {
        if ( mClipboard == null) {
            mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        mClipboard.setText(null);

    }


    public static long getAppVersionCode(Context context){
        // Returns 0 when the package lookup fails.
        long appVersionCode = 0;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            // getLongVersionCode exists only from API 28; older devices read the int versionCode
            // field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                appVersionCode = packageInfo.getLongVersionCode();
            }else{
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionCode;
    }

    /**
     * 获得本地的版本名称
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context){
        // Returned if the package cannot be found.
        String appVersionName = "1.0";
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionName;
    }

    /**
     * 截取对应的字符串
     * @param text
     * @param startMark
     * @param endMark
     * @return
     */
    public static String subString(String text, String startMark, String endMark) {
        int firstLoction = text.indexOf(startMark);
        // The end marker is searched only from the start marker onward; a missing start gives -1,
        // which indexOf treats as 0.
        int lastLoction = text.indexOf(endMark, firstLoction);
        if (firstLoction < 0) {
            return text;
        }
        if (lastLoction < 0) {
            return text;
        }
        // Example: text "a[xy]b" with marks "[" and "]" gives start 1 and end 4, so "[xy" is cut
        // and dropping the mark leaves "xy"; if either marker is missing, the whole text is
        // returned.
        String substring = text.substring(firstLoction, lastLoction);
        substring = substring.substring(startMark.length());
        return substring;
    }
}
