// Stand-in for Umeng analytics (MobclickAgent): there is no analytics service here, so it takes the calls and does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
