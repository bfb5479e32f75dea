package com.galdador.www;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.www.activity.InputPhoneActivity;
import com.galdador.www.activity.InviteCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteCodeActivityTest extends AppTest {
    private Activity screen;

    private Activity open() {
        return screen = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
    }

    private <V extends View> V view(int id) {
        return screen.findViewById(id);
    }

    private Intent afterSeconds(long seconds) {
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A 7-character code shows the inviter's nick name and moves on to the phone screen about 3 s later. */
    @Test
    public void codeShowsInviterAndMovesOn() {
        ((EditText) open().findViewById(R.id.ed_input_phone)).setText("TXH1002");
        assertEquals("小萌", ((TextView) view(R.id.tv_invite_username)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.tv_invite_username).getVisibility());
        assertNull(afterSeconds(2));
        Intent next = afterSeconds(1);
        assertEquals(InputPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TXH1002", next.getStringExtra("invitecode"));
    }

    /** A copied 7-character text is pasted on resume; the arrow moves on at once, and the timer no more. */
    @Test
    public void copiedCodeIsPastedAndArrowMovesOnAtOnce() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " TXH1001 "));
        open();
        assertEquals("TXH1001", ((TextView) view(R.id.ed_input_phone)).getText().toString());
        assertEquals("甜心运营官", ((TextView) view(R.id.tv_invite_username)).getText().toString());
        view(R.id.iv_tologin).performClick();
        assertEquals("TXH1001", shadowOf(app).getNextStartedActivity().getStringExtra("invitecode"));
        assertNull(afterSeconds(5));
    }

    /** A code of the wrong length is not looked up and disables the arrow; one no user has hides the name but still moves on. */
    @Test
    public void wrongLengthAndUnknownCodes() {
        EditText field = open().findViewById(R.id.ed_input_phone);
        field.setText("TXH100");
        assertFalse(view(R.id.iv_tologin).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.ll_invite_contain).getVisibility());
        assertNull(afterSeconds(5));
        field.setText("ZZZ9999");
        assertEquals(View.VISIBLE, view(R.id.ll_invite_contain).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_invite_username).getVisibility());
        assertTrue(view(R.id.iv_tologin).isEnabled());
        assertEquals("ZZZ9999", afterSeconds(3).getStringExtra("invitecode"));
    }

    /** A code cut short within the 3 s, or before its lookup's reply, opens nothing; back from the phone screen, the field keeps its code and nothing opens. */
    @Test
    public void jumpsOnlyWithTheCodeShown() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "TXH1002"));
        ActivityController<InviteCodeActivity> controller = Robolectric.buildActivity(InviteCodeActivity.class).setup();
        screen = controller.get();
        EditText field = view(R.id.ed_input_phone);
        assertNull(afterSeconds(1));
        field.setText("TXH100");
        assertNull(afterSeconds(5));
        field.setText("TXH1001");
        assertEquals("TXH1001", afterSeconds(3).getStringExtra("invitecode"));
        controller.pause().stop().restart().start().resume();
        assertEquals("TXH1001", field.getText().toString());
        assertNull(afterSeconds(5));
        answeredAfter(() -> {
            field.setText("TXH1005");
            field.setText("TXH100");
        });
        assertNull(afterSeconds(5));
    }
}
