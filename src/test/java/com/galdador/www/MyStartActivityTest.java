/*
 * Tests the start screen's one-key login. When a phone number is supplied through a system
 * property, setup alone logs that user in and opens the main screen. Without a number, or with one
 * no user has, the screen toasts and falls back to phone login. The test object subscribes to
 * EventBus in the first test to collect posted messages. clearNumber removes the property after
 * every test, and the last test checks the screen's other entries.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.Intent;

import com.galdador.www.activity.InputPhoneActivity;
import com.galdador.www.activity.InviteCodeActivity;
import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.PrivacyPoliciseActivity;
import com.galdador.www.activity.UserAgreementActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.MessageWrap;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyStartActivityTest extends AppTest {
    /**
     * Collects the message of each posted MessageWrap, in posting order.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Receives posts only after registration, which happens just in the first test.
     */
    @Subscribe
    public void onMessage(MessageWrap wrap) {
        told.add(wrap.message);
    }

    @After
    public void clearNumber() {
        // Cleared after each test so a number set in one test cannot reach the next.
        System.clearProperty("shanyan.phone");
    }

    /** With the device's number known, one-key login logs that user in and opens the main screen. */
    @Test
    public void oneKeyLoginLogsTheDeviceUserIn() {
        // The one-key login reads the device's number from this property.
        System.setProperty("shanyan.phone", "13800000002");
        EventBus.getDefault().register(this);
        // Only setup is needed: the screen starts the one-key login on its own, without a tap.
        Robolectric.buildActivity(MyStartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("1002", MyApplication.USERID);
        // Exactly one message, the login success, must be posted.
        assertEquals(List.of("登录成功"), told);
        UserInfoBean user = SPUtils.getUserInfoBean(app);
        assertEquals("13800000002", user.getUserinfo().getMobile());
        // The saved token must be accepted by the server's default-login call for this mobile and
        // id, so what was stored can really log in again.
        assertTrue(Api.getInstance().defaultLoginNet(user.getToken(), "13800000002", "1002").blockingFirst().getSuccess());
    }

    /** Without the number, and for a number no user has, the user lands on phone login with a toast. */
    @Test
    public void oneKeyLoginFailureFallsBackToPhoneLogin() {
        // With no number set, setup ends in the failure toast and the phone-login screen.
        Activity start = Robolectric.buildActivity(MyStartActivity.class).setup().get();
        assertEquals("闪验校验失败,请使用普通登录", ShadowToast.getTextOfLatestToast());
        assertEquals(InputPhoneActivity.class.getName(), started());
        System.setProperty("shanyan.phone", "13900000009");
        // The one-key button retries with the unknown number now set.
        start.findViewById(R.id.btn_shanyan).performClick();
        assertEquals("该手机号未注册,请先注册", ShadowToast.getTextOfLatestToast());
        assertEquals(InputPhoneActivity.class.getName(), started());
        // A failed login leaves the user id null, not the empty string left after logout, and
        // saves no login info.
        assertTrue(MyApplication.USERID == null && !SPUtils.contains(app, "loginuserinfo"));
    }

    /** Phone login, registration and both agreement pages open from the screen; the pages close with their arrow. */
    @Test
    public void entriesOpenTheirScreens() {
        Activity start = Robolectric.buildActivity(MyStartActivity.class).setup().get();
        // Drops the phone-login start caused by the failed one-key login at setup.
        shadowOf(app).clearNextStartedActivities();
        int[] ids = {R.id.btn_login, R.id.tv_register, R.id.tv_user_agreement, R.id.tv_privacy_policies};
        Class<?>[] screens = {InputPhoneActivity.class, InviteCodeActivity.class, UserAgreementActivity.class, PrivacyPoliciseActivity.class};
        for (int i = 0; i < ids.length; i++) {
            start.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the two agreement pages, indices 2 and 3, are built and closed with their back
            // arrow.
            if (i > 1) {
                Activity page = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
                page.findViewById(R.id.iv_back).performClick();
                assertTrue(page.isFinishing());
            }
        }
    }
}
