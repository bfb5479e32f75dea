/*
 * Checks the service contact shown on MyCustomServiceActivity and on UserPermissionGuideActivity.
 * Each test loops over both screens, so each screen must show the id, load the image, copy the id
 * to the clipboard and save the image. Saved images are counted with saved(). The second test
 * holds IO work on the test scheduler to try a save before the contact has loaded, then denies
 * storage permission. The guide also shows the user's nick name and grade, which differ between
 * the two accounts.
 */
package com.galdador.www;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

import com.galdador.www.activity.MyCustomServiceActivity;
import com.galdador.www.activity.UserPermissionGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My service contact, on its own screen and on the upgrade guide (UserPermissionGuideActivity), which also shows me. */
public class MyCustomServiceActivityTest extends GoodsTestBase {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void showsCopiesAndSavesMyServiceContact() throws Exception {
        login("13800000002");
        for (Class<? extends Activity> screen : new Class[]{MyCustomServiceActivity.class, UserPermissionGuideActivity.class}) {
            Activity a = open(screen, "", null);
            // Only the guide screen puts the label before the id; MyCustomServiceActivity shows
            // the bare id.
            assertEquals((screen == MyCustomServiceActivity.class ? "" : "专属客服微信:") + "tianxin_kefu", text(a, R.id.tv_cunstomwx));
            assertTrue(loaded(a.findViewById(R.id.iv_wx_img)));
            a.findViewById(R.id.tv_cope_wxid).performClick();
            assertEquals("tianxin_kefu", clip());
            assertEquals("专属客服微信号已复制到剪切板", ShadowToast.getTextOfLatestToast());
            shadowOf(app).grantPermissions(WRITE);
            int before = saved();
            download(a.findViewById(R.id.tv_save_img));
            assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
            assertEquals(before + 1, saved());
        }
        Activity guide = open(UserPermissionGuideActivity.class, "", null);
        assertEquals("小萌 超级VIP", text(guide, R.id.tv_username) + " " + text(guide, R.id.tv_user_grade));
        assertTrue(loaded(guide.findViewById(R.id.iv_user_header)));
    }

    /** Saving before the contact has loaded, or without storage permission, saves nothing. */
    @Test
    public void savingTooEarlyOrRefused() {
        login("13800000003");
        // Routes RxJava's IO scheduler to time, which keeps the contact load pending. The first
        // save press therefore finds no image and toasts an error, until triggerActions and
        // drain() release the load.
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        int before = saved();
        for (Class<? extends Activity> screen : new Class[]{MyCustomServiceActivity.class, UserPermissionGuideActivity.class}) {
            Activity a = open(screen, "", null);
            shadowOf(app).grantPermissions(WRITE);
            a.findViewById(R.id.tv_save_img).performClick();
            assertEquals("数据异常,请稍后重试", ShadowToast.getTextOfLatestToast());
            time.triggerActions();
            drain();
            assertTrue(loaded(a.findViewById(R.id.iv_wx_img)));
            // With permission denied, the press followed by deny() leads to a toast and to the
            // app-details settings screen; the saved count must stay unchanged across both
            // screens.
            shadowOf(app).denyPermissions(WRITE);
            a.findViewById(R.id.tv_save_img).performClick();
            deny(a);
            assertEquals("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限", ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        }
        assertEquals(before, saved());
        Activity guide = open(UserPermissionGuideActivity.class, "", null);
        assertEquals("甜心0003 VIP会员", text(guide, R.id.tv_username) + " " + text(guide, R.id.tv_user_grade));
    }

    @Test
    public void memberWithNoOperatorAboveIsTold() {
        // Account 13800000001 has no operator above it, so opening the screen toasts that there is
        // no service contact.
        login("13800000001");
        open(MyCustomServiceActivity.class, "", null);
        assertEquals("暂无专属客服", ShadowToast.getTextOfLatestToast());
    }
}
