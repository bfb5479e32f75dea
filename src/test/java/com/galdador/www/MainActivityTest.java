/*
 * Drives MainActivity through Robolectric against the test server's fixture data. It covers tab
 * switching and recreation, the logged-out redirect to MyStartActivity, restoring a stored login,
 * the version update dialog and its download, the clipboard super-search dialog, the double back
 * press to exit, and the new-user page's jump to earnings. Each test sets up state first (a login,
 * a fixture edit such as a higher version_number, a clipboard text or a granted permission) and
 * only then calls main(), because the activity reads that state while it is set up. The private
 * helpers build and settle the activity, press a bottom tab, check which fragment is visible, pop
 * the next started intent and read the first versions entry.
 */
package com.galdador.www;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.activity.NewSuperSearchActivity;
import com.galdador.www.activity.SearchActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.fragment.EarningFragment;
import com.galdador.www.fragment.MyFragment;
import com.galdador.www.fragment.TodayRecommendFragment;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.Api;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * Builds, creates, starts and resumes MainActivity, then idles so the work queued during setup
     * has run before the caller asserts on it; the status, version and clipboard checks all rely
     * on this.
     */
    private ActivityController<MainActivity> main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Clicks the index-th child of the bottom switcher container, so 0, 1 and 2 are the home,
     * earnings and my tabs in the order switchesTabs checks, then idles so the fragment change has
     * been applied.
     */
    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Looks the fragment up with its class's full name as the tag, so it finds only fragments
     * added under that tag; a fragment that is absent counts as not shown, and so does one that
     * was added but is hidden.
     */
    private boolean shows(MainActivity main, Class<?> fragment) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(fragment.getName());
        return f != null && f.isVisible();
    }

    /**
     * Pops the next intent the application started and fails unless it targets the given class;
     * each call uses up one intent, so two calls in a row check two separate starts.
     */
    private Intent next(Class<?> opened) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The activity reads the clip only on a later resume, which is why callers follow copy() with
     * main() or pause().resume().
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Returns the live first element of the server's versions array, so addProperty on it changes
     * what the next launch reads. The default entry prompts nothing, and the tests raise
     * version_number to 24 to make it count as newer.
     */
    private JsonObject version() {
        return server.data().getAsJsonArray("versions").get(0).getAsJsonObject();
    }

    /** Logged in, the three tabs show the home, earnings and my fragments in turn. */
    @Test
    public void switchesTabs() {
        // Tabs 1 and 2 need a login; without one they open MyStartActivity instead.
        login("13800000002");
        MainActivity main = main().get();
        assertTrue(shows(main, TodayRecommendFragment.class));
        tab(main, 1);
        assertTrue(shows(main, EarningFragment.class));
        tab(main, 2);
        assertTrue(shows(main, MyFragment.class));
        // Confirms the earnings fragment was hidden when the my tab took over, not just drawn
        // underneath it.
        assertFalse(shows(main, EarningFragment.class));
        tab(main, 0);
        assertTrue(shows(main, TodayRecommendFragment.class));
    }

    /** Recreated (a configuration change, a restored process), it keeps no tab of the old instance: one home tab shows. */
    @Test
    public void recreatedShowsOneHomeTab() {
        login("13800000002");
        ActivityController<MainActivity> controller = main();
        tab(controller.get(), 2);
        // recreate() destroys the activity and rebuilds it from saved state. The assertions below
        // require that the my tab is not restored and that exactly one TodayRecommendFragment
        // exists, so a restored home fragment plus a freshly added one would fail the count of 1.
        controller.recreate();
        idle();
        assertFalse(shows(controller.get(), MyFragment.class));
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TodayRecommendFragment).count());
    }

    /** Logged out, the earnings and my tabs open the login start and the home tab stays. */
    @Test
    public void tabsWhileLoggedOutOpenLoginStart() {
        MainActivity main = main().get();
        // Runs for tabs 1 and 2: each click must start MyStartActivity and leave the home fragment
        // visible.
        for (int i = 1; i <= 2; i++) {
            tab(main, i);
            next(MyStartActivity.class);
            assertTrue(shows(main, TodayRecommendFragment.class));
        }
        // The earnings fragment must never have been added at all, not merely hidden.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()));
    }

    /** A stored login is checked on launch; the server's current login replaces it; a refused one logs out silently. */
    @Test
    public void restoresStoredLoginThroughCheckStatus() {
        login("13800000002");
        // Index 1 of the users array is the account logged in above, whose id the next assertion
        // reads as 1002. Renaming it on the server lets the test prove that the stored profile was
        // replaced by the server's copy.
        server.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("nick_name", "小萌萌");
        main();
        assertEquals("1002", MyApplication.USERID);
        assertEquals("小萌萌", SPUtils.getUserInfoBean(app).getUserinfo().getNick_name());

        // Clearing USERID leaves the stored login as the only source of the user. The regex swaps
        // the stored token for one the server refuses and keeps the rest of the saved JSON intact.
        MyApplication.USERID = null;
        SPUtils.put(app, "loginuserinfo", ((String) SPUtils.get(app, "loginuserinfo", "")).replaceFirst("\"token\":\"[^\"]*\"", "\"token\":\"gone\""));
        main();
        // A refused token leaves USERID as the empty string rather than null, removes the stored
        // login and shows no toast.
        assertEquals("", MyApplication.USERID);
        assertFalse(SPUtils.contains(app, "loginuserinfo"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A newer version prompts with its log; the update downloads the server's file with progress and starts the installer. */
    @Test
    public void updatePromptDownloadsAndInstalls() throws Exception {
        version().addProperty("version_number", "24");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(version().get("update_log").getAsString(), ((TextView) dialog.findViewById(R.id.tv_updata_des)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancal_updata).getVisibility());

        // Presses the update button through download(). When it finishes, the bar reads 100 and
        // the close control is INVISIBLE.
        download(dialog.findViewById(R.id.tv_updata_right));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_prgress)).getProgress());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_cancal_updata).getVisibility());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data is a file path; the file must be named tianxin_v23.apk and
        // be non-empty, which shows that the bytes the server sent were written.
        File apk = new File(install.getData().getPath());
        assertEquals("tianxin_v23.apk", apk.getName());
        assertTrue(apk.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("apk下载完毕"));
    }

    /** A failed download says so and gives back the update button and the close control. */
    @Test
    public void failedUpdateCanBeRetried() throws Exception {
        version().addProperty("version_number", "24");
        // Points download_url at a path the server has no file for, so the download fails.
        version().addProperty("download_url", "/download/missing.apk");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        download(dialog.findViewById(R.id.tv_updata_right));
        assertEquals("apk下载失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the failure the update button is back, the progress bar is GONE and the close
        // control is VISIBLE again, so the prompt can be retried or closed.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_updata_right).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_prgress).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancal_updata).getVisibility());
    }

    /** Only a higher version prompts; a forced update hides the close control, which otherwise closes the prompt. */
    @Test
    public void updatePromptRules() {
        main();
        // With the unchanged fixture no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        version().addProperty("version_number", "24");
        main();
        // Each main() builds a new activity; getLatestDialog returns the prompt of the most recent
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_cancal_updata).performClick();
        assertFalse(dialog.isShowing());
        // update_install set to "1" marks the update as forced, so the third launch must remove
        // the close control entirely (GONE), not just hide it.
        version().addProperty("update_install", "1");
        main();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancal_updata).getVisibility());
    }

    /** Copied text that names an item offers a super search, which opens the item found. */
    @Test
    public void superSearchOpensFoundItem() {
        login("13800000002");
        // Takes the title of the first item that goods() returns for this query, so the copied
        // text is bound to match an item.
        String title = goods("连衣裙").get(0).getTitle();
        copy("【淘宝】" + title);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the whole clip, prefix included, while the opened
        // NewSuperSearchActivity carries only the bare title in its superSearchGoods extra.
        assertEquals("【淘宝】" + title, ((TextView) dialog.findViewById(R.id.tv_dialgo_search_content)).getText().toString());
        dialog.findViewById(R.id.tv_diglog_sure).performClick();
        assertEquals(title, ((NewSuperSearchBean.Data) next(NewSuperSearchActivity.class).getSerializableExtra("superSearchGoods")).getTitle());
        assertFalse(dialog.isShowing());
    }

    /** Text nothing matches goes to the search page; digits, the same text again, a logged-out user or a lost login get no search. */
    @Test
    public void superSearchRules() {
        login("13800000002");
        copy("想买一只会飞的猫");
        ActivityController<MainActivity> controller = main();
        // Nothing matches this text, so confirming opens SearchActivity with the text under
        // searchcontent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_diglog_sure).performClick();
        assertEquals("想买一只会飞的猫", next(SearchActivity.class).getStringExtra("searchcontent"));

        // Counts the dialogs shown so far. A resume with the same clip, then one with a
        // digits-only clip, must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        copy("1234567890");
        controller.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A new text shows a new dialog. Clearing USERID before confirming stands for a lost
        // login, so the confirm opens MyStartActivity instead of a search.
        copy("第二段文字");
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        MyApplication.USERID = "";
        dialog.findViewById(R.id.tv_diglog_sure).performClick();
        next(MyStartActivity.class);

        // With USERID still empty, the next new text must not open a dialog at all.
        copy("第三段文字");
        controller.pause().resume();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** The first back press only warns; another after more than 2 s warns again; one within 2 s ends the process. */
    @Test
    public void backWarnsBeforeExit() throws Exception {
        MainActivity main = main().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出甜心嗨购", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Moves the stored press time back 2001 ms, just past the 2000 ms window, so the second
        // press counts as a first press again and only toasts.
        Field pressed = MainActivity.class.getDeclaredField("mExitTime");
        pressed.setAccessible(true);
        pressed.setLong(main, pressed.getLong(main) - 2001);
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出甜心嗨购", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Installs a SecurityManager whose checkExit throws, so System.exit(0) surfaces as a
        // SecurityException with the message "exit 0" instead of ending the test JVM.
        // checkPermission is overridden to allow every other check.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reaching fail() means that the third press, within 2 s of the second, did not call
            // System.exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager in finally so that it is back in place even when an
            // assertion fails.
            System.setSecurityManager(before);
        }
        // The activity must also be finishing. Because the exit call threw, this shows that
        // finish() ran before System.exit.
        assertTrue(main.isFinishing());
    }

    /** The new-user page's earn-money button brings the main screen to the earnings tab. */
    @Test
    public void newUserPageJumpsToEarnings() {
        login("13800000003");
        ActivityController<MainActivity> controller = main();
        NewPersonWelfareActivity welfare = Robolectric.buildActivity(NewPersonWelfareActivity.class).setup().get();
        idle();
        welfare.findViewById(R.id.tv_earnmonry_page).performClick();
        // The button starts MainActivity. Passing that intent to the existing controller's
        // newIntent delivers it to the live activity, which must then switch to the earnings tab.
        controller.newIntent(next(MainActivity.class));
        idle();
        assertTrue(shows(controller.get(), EarningFragment.class));
    }
}
