// Stand-in for Umeng share's platform keys: sharing goes through Android intents here, so the keys are not needed.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
