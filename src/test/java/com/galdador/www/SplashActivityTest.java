/*
 * Checks the splash guide. On a first launch it counts down from 10 on the label, and on later
 * launches from 1; when the count ends it starts MainActivity, finishes and stores the isfirstinto
 * flag. Tapping the label skips at once, and the timer starts nothing afterwards; the back key
 * does not close the screen. Opened with the intosplash extra, it hides the countdown, shows a
 * back arrow and never moves on by itself.
 */
package com.galdador.www;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.SplashActivity;
import com.galdador.www.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {
    private SplashActivity open(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs the first scheduled tick so the label already shows the starting count when read.
        time.triggerActions();
        return splash;
    }

    private String label(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.tv_cuntdown)).getText().toString();
    }

    private void assertOpensMain(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SPUtils.contains(app, "isfirstinto"));
    }

    /** The first launch counts the guide down from 10, then opens the main screen and stores the flag. */
    @Test
    public void firstLaunchCountsDownTheGuideIntoMain() {
        SplashActivity splash = open(null);
        assertEquals("(10)跳过", label(splash));
        // Nine seconds from 10 leaves (1); main is not started until the tenth second.
        time.advanceTimeBy(9, TimeUnit.SECONDS);
        assertEquals("(1)跳过", label(splash));
        assertNull(shadowOf(app).getNextStartedActivity());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        assertOpensMain(splash);
    }

    /** The skip label cuts the countdown short, once; a later launch waits 1 s; the back key does nothing. */
    @Test
    public void skipLaterLaunchAndBackKey() {
        SplashActivity first = open(null);
        time.advanceTimeBy(3, TimeUnit.SECONDS);
        // 3 s in, the label reads 10 minus the elapsed seconds.
        assertEquals("(7)跳过", label(first));
        first.findViewById(R.id.tv_cuntdown).performClick();
        assertOpensMain(first);
        // Advancing past the original end starts nothing more, so the skip ended the countdown for
        // good.
        time.advanceTimeBy(7, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        SplashActivity later = open(null);
        // The flag stored by the first launch makes this launch wait only one second.
        assertEquals("(1)跳过", label(later));
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        later.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(later.isFinishing());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        assertOpensMain(later);
    }

    /** Opened again from the home banner, the guide shows a back arrow and no countdown. */
    @Test
    public void guideAgainHasBackArrowAndNoCountdown() {
        SPUtils.put(app, "isfirstinto", false);
        SplashActivity guide = open(new Intent(app, SplashActivity.class).putExtra("intosplash", "intosplash"));
        assertEquals(View.GONE, guide.findViewById(R.id.tv_cuntdown).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_back).getVisibility());
        // After 30 seconds nothing has started, so this mode has no timer leading to the main
        // screen.
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
