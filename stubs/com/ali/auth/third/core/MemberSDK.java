// Stand-in for Alibaba's MemberSDK (Taobao account login): there is no login service here, so debug logging is a no-op.
package com.ali.auth.third.core;

public class MemberSDK {
    public static void turnOnDebug() {
    }
}
