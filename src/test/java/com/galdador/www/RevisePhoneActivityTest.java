/*
 * Walks the two-step phone change. The old-number screen shows the number masked and sends an SMS
 * code. Only the correct code starts the new-number screen, whose intent verifyOld builds into an
 * activity. On the new screen an eleven-digit number enables the send button, a countdown from 60
 * relabels it, and a correct code starts MainActivity and changes the server's stored mobile.
 * Codes are read from the fake server by phone, and the shared time scheduler drives the
 * countdown, which keeps running while the activity is stopped.
 */
package com.galdador.www;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.RevisePhoneNewActivity;
import com.galdador.www.activity.RevisePhoneOldActivity;
import com.galdador.www.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the phone: RevisePhoneOldActivity, then RevisePhoneNewActivity. */
public class RevisePhoneActivityTest extends AppTest {

    private String users(int i) {
        // Reads user i's mobile as the server stores it, which shows whether a change reached the
        // server.
        return user(i).get("mobile").getAsString();
    }

    private static String wrong(String code) {
        // Always returns a code different from the given one: "0000" maps to "1111", anything else
        // to "0000".
        return code.equals("0000") ? "1111" : "0000";
    }

    /** Verifies the old number with its SMS code (a wrong one first) and returns the new-phone screen it opens. */
    private RevisePhoneNewActivity verifyOld() {
        login("13800000003");
        RevisePhoneOldActivity old = Robolectric.buildActivity(RevisePhoneOldActivity.class).setup().get();
        assertEquals("138****0003", ((TextView) old.findViewById(R.id.tv_userphone)).getText().toString());
        old.findViewById(R.id.btn_getSMSCode).performClick();
        // Triggering the pending actions runs the first countdown tick, which sets the label to
        // (60)秒.
        time.triggerActions();
        assertEquals("(60)秒", ((TextView) old.findViewById(R.id.btn_getSMSCode)).getText().toString());
        String code = server.smsCode("mobile", "13800000003");
        EditText vcode = old.findViewById(R.id.et_vcode);
        // The button enables on any typed code, so the server decides; a wrong code must toast and
        // start nothing.
        vcode.setText(wrong(code));
        assertTrue(old.findViewById(R.id.btn_next).isEnabled());
        old.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent, so null here proves that the wrong code
        // started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        vcode.setText(code);
        old.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RevisePhoneNewActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent carries over whatever extras the old screen set.
        return Robolectric.buildActivity(RevisePhoneNewActivity.class, next).setup().get();
    }

    @Test
    public void moveToNewNumber() {
        RevisePhoneNewActivity fresh = verifyOld();
        ((EditText) fresh.findViewById(R.id.et_userphone)).setText("13900000003");
        assertTrue(fresh.findViewById(R.id.btn_getSMSCode).isEnabled());
        fresh.findViewById(R.id.btn_getSMSCode).performClick();
        // 58 seconds after the press the label reads (2)秒, i.e. 60 minus the elapsed whole
        // seconds.
        time.advanceTimeBy(58, TimeUnit.SECONDS);
        assertEquals("(2)秒", ((TextView) fresh.findViewById(R.id.btn_getSMSCode)).getText().toString());
        ((EditText) fresh.findViewById(R.id.et_vcode)).setText(server.smsCode("mobile", "13900000003"));
        fresh.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The server now holds the new number, while the locally stored user info still has the
        // old one.
        assertEquals("13900000003", users(2));
        assertEquals("13800000003", SPUtils.getUserInfoBean(app).getUserinfo().getMobile());
    }

    /** Left during the SMS countdown and come back, the button still returns when the countdown ends. */
    @Test
    public void countdownRunsOnWhileAway() {
        login("13800000003");
        ActivityController<RevisePhoneNewActivity> fresh = Robolectric.buildActivity(RevisePhoneNewActivity.class).setup();
        ((EditText) fresh.get().findViewById(R.id.et_userphone)).setText("13900000003");
        fresh.get().findViewById(R.id.btn_getSMSCode).performClick();
        time.triggerActions();
        // 30 s pass while stopped and 30 s after the restart, the full 60 s in total, after which
        // the button must be back.
        fresh.pause().stop();
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        fresh.restart().start().resume();
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals("重新获取", ((TextView) fresh.get().findViewById(R.id.btn_getSMSCode)).getText().toString());
        assertTrue(fresh.get().findViewById(R.id.btn_getSMSCode).isEnabled());
    }

    /** Next with no new number typed, or with a wrong code, toasts the message and keeps the old number. */
    @Test
    public void newNumberMistakes() {
        RevisePhoneNewActivity fresh = verifyOld();
        EditText vcode = fresh.findViewById(R.id.et_vcode);
        // With a code but no new number typed, Next fails on the number check first.
        vcode.setText("1234");
        fresh.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的新手机号", ShadowToast.getTextOfLatestToast());

        EditText phone = fresh.findViewById(R.id.et_userphone);
        // Ten digits leave the send button disabled; the eleven-digit number below enables it.
        phone.setText("1390000000");
        assertFalse(fresh.findViewById(R.id.btn_getSMSCode).isEnabled());
        phone.setText("13900000003");
        fresh.findViewById(R.id.btn_getSMSCode).performClick();
        vcode.setText(wrong(server.smsCode("mobile", "13900000003")));
        fresh.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // After both failures the server still has the old number.
        assertEquals("13800000003", users(2));
    }
}
