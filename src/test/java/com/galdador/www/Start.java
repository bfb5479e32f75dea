package com.galdador.www;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): the server stand-in and the app in Robolectric, its host. The launcher
 * intent opens the first screen; each screen is printed when it opens and whenever what it shows changes, until it opens
 * the next one or shows the same for the given seconds. The screen is tall, to show more of each list. Run: mvn -q test -Dtest=Start [-Dport=8080] [-Dseconds=20]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class Start {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("port", 0));
        System.setProperty("app.server", server.url());
        System.out.println("[start] server stand-in at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            print(screen);
            String shown = text(screen.getWindow().getDecorView());
            intent = null;
            long wait = 1000L * Integer.getInteger("seconds", 20), end = System.currentTimeMillis() + wait;
            while (intent == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("[start] " + screen.getClass().getSimpleName() + " starts " + intent.getAction());
                    intent = null;
                }
                if (intent == null && !shown.equals(text(screen.getWindow().getDecorView()))) {
                    print(screen);
                    shown = text(screen.getWindow().getDecorView());
                    end = System.currentTimeMillis() + wait;
                }
            }
        }
        server.stop();
    }

    private static void print(Activity screen) {
        System.out.println("[start] " + screen.getClass().getSimpleName() + ":\n" + text(screen.getWindow().getDecorView()));
    }

    /** The texts of the views shown, a line each, and the page count of a banner. */
    private static String text(View v) {
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText().length() == 0 ? "" : "  " + ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) s.append("  [banner: ").append(((ViewPager) v).getAdapter().getCount()).append(" images]\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
