// Stand-in for the Shanyan one-key login SDK (a sign-in service). One-key login is unavailable
// unless the system property shanyan.phone gives the device's number; then the login reports 1000
// with {"token":"<Base64 of the number>"}, which the server stand-in exchanges for it at fast-login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final int UNAVAILABLE = 1023;
    private static final String UNAVAILABLE_MSG = "one-key login is unavailable: the device's number is not known";

    private ShanYanUIConfig config;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * This reports 1022 at once and never uses appId or appKey.
     */
    public void init(Context context, String appId, String appKey, InitListener listener) {
        listener.getInitStatus(1022, "init done");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (phone() == null) {
            listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_MSG);
        } else {
            listener.getPhoneInfoStatus(1000, "one-key login is ready");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /**
     * No login page is shown here: config and isFinish are never read, and the 1000 login result
     * follows the open status straight away instead of waiting for the user to press the login
     * button.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String phone = phone();
        if (phone == null) {
            openListener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_MSG);
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "login page opened");
        String token = Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8));
        loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
    }

    private static String phone() {
        String phone = System.getProperty("shanyan.phone");
        return TextUtils.isEmpty(phone) ? null : phone;
    }
}
