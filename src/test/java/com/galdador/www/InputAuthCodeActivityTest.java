/*
 * Tests the code-entry screen that finishes login and registration, reading sent codes with
 * server.smsCode and moving a test clock with time. The success tests register the test object on
 * EventBus, and each posted message lands in told. A login counts as complete only when three
 * things hold: the main screen starts, the stored user and the app's user id agree, and exactly
 * one success message was posted.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.galdador.www.activity.InputAuthCodeActivity;
import com.galdador.www.activity.MainActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.MessageWrap;
import com.galdador.www.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputAuthCodeActivityTest extends AppTest {
    /**
     * Messages posted on EventBus, in order; filled only after a test registers this object.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * The last screen opened; type and resend read from it.
     */
    private Activity screen;

    /**
     * EventBus finds this handler by the annotation once the test registers the object.
     */
    @Subscribe
    public void onMessage(MessageWrap wrap) {
        told.add(wrap.message);
    }

    private Activity open(String mobile, String inviteCode) {
        Intent intent = new Intent(app, InputAuthCodeActivity.class);
        intent.putExtra("loginandregisterphone", mobile);
        intent.putExtra("invitecode", inviteCode);
        // A null argument leaves the extra reading as null, as though absent.
        return screen = Robolectric.buildActivity(InputAuthCodeActivity.class, intent).setup().get();
    }

    /**
     * A full-length code submits on its own; a short one needs the arrow tap to be checked.
     */
    private void type(String code) {
        ((EditText) screen.findViewById(R.id.ed_input_code)).setText(code);
    }

    private Button resend() {
        return screen.findViewById(R.id.btn_getSMSCode);
    }

    private void assertLoggedIn(String mobile) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, SPUtils.getUserInfoBean(app).getUserinfo().getMobile());
        // USERID holds the stored user id as a string.
        assertEquals(SPUtils.getUserInfoBean(app).getUserinfo().getUser_id() + "", MyApplication.USERID);
        // Exactly one message, the login success text.
        assertEquals(List.of("登录成功"), told);
    }

    /** The code is sent on open and the countdown runs; resend sends another; the typed code logs the user in. */
    @Test
    public void loginWithSmsCode() {
        EventBus.getDefault().register(this);
        open("13800000002", null);
        assertNotNull(server.smsCode("login", "13800000002"));
        // triggerActions runs what is due now, so the countdown shows 60 before any time passes.
        time.triggerActions();
        assertEquals("重发验证码(60)", resend().getText().toString());
        assertFalse(resend().isEnabled());
        // After 59 seconds one remains; one more second ends the countdown and enables the button.
        time.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals("重发验证码(1)", resend().getText().toString());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("重发验证码", resend().getText().toString());
        assertTrue(resend().isEnabled());
        resend().performClick();
        // The resend succeeds and restarts the countdown from 60.
        time.triggerActions();
        assertEquals("重发验证码(60)", resend().getText().toString());
        // Uses the code from the latest send; once used, the server holds no code for this number.
        type(server.smsCode("login", "13800000002"));
        assertLoggedIn("13800000002");
        assertEquals("1002", MyApplication.USERID);
        assertNull(server.smsCode("login", "13800000002"));
    }

    /** Registration with the invite code adds a user under the inviter, then logs in with the same code. */
    @Test
    public void registerThenLogInAutomatically() {
        EventBus.getDefault().register(this);
        // TXH1002 belongs to user 1002, who becomes the new user's superior.
        open("13800000009", "TXH1002");
        type(server.smsCode("register", "13800000009"));
        assertLoggedIn("13800000009");
        JsonObject added = null;
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if ("13800000009".equals(u.getAsJsonObject().get("mobile").getAsString())) added = u.getAsJsonObject();
        }
        // added stays null if no user has the number, and this line then throws.
        assertEquals(1002, added.get("superior").getAsLong());
        assertEquals(added.get("user_id").getAsString(), MyApplication.USERID);
    }

    /** A code of the wrong length, a wrong and an expired code are refused with a toast, and nobody is logged in. */
    @Test
    public void wrongLengthWrongAndExpiredCodes() {
        open("13800000002", null);
        String code = server.smsCode("login", "13800000002");
        // Dropping the first digit leaves a short code, which is checked only when the arrow is
        // tapped.
        type(code.substring(1));
        screen.findViewById(R.id.iv_tologin).performClick();
        assertEquals("输入的验证码不正确,清重新输入", ShadowToast.getTextOfLatestToast());
        // One more than the code, wrapped within four digits: 9999 becomes 0000, so it always
        // differs and keeps the length.
        type(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Ages stored codes by five minutes and one millisecond.
        server.ageCodes(5 * 60 * 1000L + 1);
        type(code);
        assertEquals("验证码已失效,请重新获取", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No user id and no stored login info remain.
        assertTrue(MyApplication.USERID == null && !SPUtils.contains(app, "loginuserinfo"));
    }

    /** An invite code no user has is refused at register, and no user is added. */
    @Test
    public void unknownInviteCodeIsRefused() {
        // The user count beforehand shows that the refused register added none.
        int users = server.data().getAsJsonArray("users").size();
        open("13800000009", "ZZZ9999");
        type(server.smsCode("register", "13800000009"));
        assertEquals("邀请码不存在,请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(users, server.data().getAsJsonArray("users").size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Without a number the screen closes with a toast; a number the server refuses shows its message and no countdown. */
    @Test
    public void missingOrRefusedNumber() {
        // A null number finishes the screen at once with a system-error toast.
        assertTrue(open(null, null).isFinishing());
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
        // The server refuses to register a number that is already registered; the button stays
        // enabled because no countdown starts.
        open("13800000002", "TXH1001");
        assertEquals("该手机号已注册,请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(resend().isEnabled());
    }
}
