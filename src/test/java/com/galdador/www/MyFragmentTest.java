/*
 * Checks the main screen's third bottom tab for logged-in test accounts. It covers the header
 * values, copying the invite code, where each row leads, the banner's web link and the update
 * check started by hand. myTab logs in, builds MainActivity, switches to the tab and empties the
 * queue of started activities, so click returns only what its own tap launched. Tests read and
 * change the fake server's data in place through server, as the update test does to make a newer
 * version appear.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyAboutUsActivity;
import com.galdador.www.activity.MyAdviceActivity;
import com.galdador.www.activity.MyBindTBOrderActivity;
import com.galdador.www.activity.MyCustomServiceActivity;
import com.galdador.www.activity.MyOrderActivity;
import com.galdador.www.activity.MySettingActivity;
import com.galdador.www.activity.MyTeamActivity;
import com.galdador.www.activity.MyWaterPicActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.activity.UserAgreementActivity;
import com.galdador.www.fragment.MyFragment;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends AppTest {
    /**
     * Kept after myTab so a test can use it as the context for reading the installed version name.
     */
    private AppCompatActivity main;

    /** Opens the app logged in as the mobile and taps the My tab. */
    private View myTab(String mobile) {
        login(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(2).performClick();
        idle();
        // Building MainActivity and switching tabs may start activities; clearing them here keeps
        // those out of the first click's result.
        shadowOf(app).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
    }

    /**
     * Returns null when the tap starts no activity, which the bound-Taobao row relies on.
     */
    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void headerCopyAndEntries() throws Exception {
        View my = myTab("13800000002");
        assertEquals("小萌", text(my, R.id.tv_username));
        assertEquals("邀请码:TXH1002", text(my, R.id.tv_user_code));
        assertEquals("超级VIP", text(my, R.id.tv_user_grade));
        assertEquals("已绑定260012", text(my, R.id.tv_has_bindtb));
        // The label holds "v" plus the installed version name, so the expected text is built from
        // the running app, not fixed.
        assertEquals("v" + SystemCopeString.getAppVersionName(main), text(my, R.id.tv_current_level));

        my.findViewById(R.id.tv_cope_invite).performClick();
        // The clipboard gets the bare code, without the label prefix the header shows.
        assertEquals("TXH1002", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // Account 13800000002 is already bound, so this row only toasts and starts nothing.
        assertNull(click(my, R.id.ll_bindtborder));
        assertEquals("已绑定淘宝订单", ShadowToast.getTextOfLatestToast());
        // rows and screens are paired by index, eight each; adding a row means adding its screen
        // at the same position.
        int[] rows = {R.id.ll_setting, R.id.ll_custom_service, R.id.ll_advice, R.id.ll_aboutus, R.id.ll_myteam,
                R.id.ll_invite_friend, R.id.ll_myorder, R.id.into_newperson};
        Class<?>[] screens = {MySettingActivity.class, MyCustomServiceActivity.class, MyAdviceActivity.class, MyAboutUsActivity.class,
                MyTeamActivity.class, MyWaterPicActivity.class, MyOrderActivity.class, NewPersonWelfareActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(my, rows[i]).getComponent().getClassName());
        }
        // The banner's first child is taken as its pager, and that pager's first page is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) my.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix is checked, because the rest of the address comes from the server's
        // banner data.
        assertTrue(web.getStringExtra("webviewaddress").startsWith("https://mp.weixin.qq.com/s/"));
    }

    /** No nick name: "甜心"+the mobile's last 4; grade 1 is a VIP member; no Taobao binding opens the binding screen. */
    @Test
    public void headerFallbacksAndUnboundTaobao() {
        View my = myTab("13800000003");
        assertEquals("甜心0003", text(my, R.id.tv_username));
        assertEquals("VIP会员", text(my, R.id.tv_user_grade));
        assertEquals("未绑定", text(my, R.id.tv_has_bindtb));
        assertEquals(MyBindTBOrderActivity.class.getName(), click(my, R.id.ll_bindtborder).getComponent().getClassName());
    }

    /** About (with its user-agreement link) and feedback open from the My tab and close with the back arrow. */
    @Test
    public void aboutAndFeedbackOpenAndClose() {
        View my = myTab("13800000002");
        Class<? extends Activity>[] pages = new Class[]{MyAboutUsActivity.class, MyAdviceActivity.class};
        int[] rows = {R.id.ll_aboutus, R.id.ll_advice};
        for (int i = 0; i < 2; i++) {
            Activity page = Robolectric.buildActivity(pages[i], click(my, rows[i])).setup().get();
            if (i == 0) {
                page.findViewById(R.id.tv_user_agreement).performClick();
                assertEquals(UserAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /** Checking by hand shows the update dialog only for a version above the installed one. */
    @Test
    public void checkForUpdateByHand() {
        View my = myTab("13800000001");
        // Account 13800000001 has the operator grade label, unlike the other two accounts.
        assertEquals("运营商", text(my, R.id.tv_user_grade));
        my.findViewById(R.id.ll_good_evaluate).performClick();
        // The server's newest version is not above the installed one yet, so no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        // Setting the first entry's version_number to "24" makes it newer than the installed
        // build, so the second tap shows the dialog.
        server.data().getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("version_number", "24");
        my.findViewById(R.id.ll_good_evaluate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog lists the server's update notes one per line, joined with a newline.
        assertEquals("1.优化购物体验\n2.修复已知问题", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_updata_des));
    }
}
