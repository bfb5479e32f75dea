/*
 * Tests the phone-entry screen in its two modes: without an invite code it logs in, and with one
 * it registers and forwards the code. The number and invite code travel to the code screen as
 * extras. Timing is driven by the shared test clock through afterSeconds, which returns the next
 * started screen after advancing.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdador.www.activity.InputAuthCodeActivity;
import com.galdador.www.activity.InputPhoneActivity;
import com.galdador.www.activity.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InputPhoneActivityTest extends AppTest {
    private Activity open(String inviteCode) {
        Intent intent = new Intent(app, InputPhoneActivity.class);
        // The extra is left out entirely, not set to null, so the screen opens in login mode.
        if (inviteCode != null) intent.putExtra("invitecode", inviteCode);
        return Robolectric.buildActivity(InputPhoneActivity.class, intent).setup().get();
    }

    private Intent afterSeconds(long seconds) {
        // Advancing the clock runs any timer due in that span; null means nothing started.
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Login mode is pre-filled with the stored number; the arrow takes it to the code screen. */
    @Test
    public void loginModeUsesStoredNumber() {
        login("13800000002");
        Activity screen = open(null);
        // The field is filled from the logged-in user's number, and the agreement link is hidden.
        assertEquals("13800000002", ((EditText) screen.findViewById(R.id.ed_input_phone)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_user_agreement).getVisibility());
        screen.findViewById(R.id.iv_toinputauth).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputAuthCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("loginandregisterphone"));
        assertNull(next.getStringExtra("invitecode"));
    }

    /** Register mode shows the agreement link; 11 digits start the short timer into the code screen. */
    @Test
    public void registerModeMovesOnAfterElevenDigits() {
        Activity screen = open("TXH1002");
        screen.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((EditText) screen.findViewById(R.id.ed_input_phone)).setText("13800000009");
        // Eleven digits start a three-second timer: nothing has started at two seconds, and the
        // code screen starts at three.
        assertNull(afterSeconds(2));
        Intent next = afterSeconds(1);
        assertEquals("13800000009", next.getStringExtra("loginandregisterphone"));
        assertEquals("TXH1002", next.getStringExtra("invitecode"));
    }

    /** A number of the wrong form is refused and cleared; a shorter one stops the timer; an empty field is refused. */
    @Test
    public void wrongNumbers() {
        Activity screen = open(null);
        EditText field = screen.findViewById(R.id.ed_input_phone);
        // Eleven digits of a form the check rejects: no screen starts within three seconds, the
        // toast shows and the field is cleared.
        field.setText("12345678901");
        assertNull(afterSeconds(3));
        assertEquals("输入的手机号有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        field.setText("13800000009");
        // Shortening a valid number to ten digits disables the arrow and stops the pending timer,
        // so five seconds pass with no start.
        field.setText("1380000000");
        assertFalse(screen.findViewById(R.id.iv_toinputauth).isEnabled());
        assertNull(afterSeconds(5));
        // Reset so the later toast can only come from the empty-field tap.
        ShadowToast.reset();
        field.setText("");
        screen.findViewById(R.id.iv_toinputauth).performClick();
        assertEquals("输入的手机号有误,请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
