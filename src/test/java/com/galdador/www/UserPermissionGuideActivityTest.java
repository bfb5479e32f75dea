package com.galdador.www;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.galdador.www.activity.UserPermissionGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserPermissionGuideActivityTest extends GoodsTestBase {
    private UserPermissionGuideActivity open() {
        UserPermissionGuideActivity a = Robolectric.buildActivity(UserPermissionGuideActivity.class).setup().get();
        drain();
        return a;
    }

    @Test
    public void showsMeAndMyServiceContactToCopyAndSave() throws Exception {
        login("13800000002");
        UserPermissionGuideActivity a = open();
        assertEquals("小萌", text(a, R.id.tv_username));
        assertEquals("超级VIP", text(a, R.id.tv_user_grade));
        assertTrue(loaded(a.findViewById(R.id.iv_user_header)));
        assertEquals("专属客服微信:tianxin_kefu", text(a, R.id.tv_cunstomwx));
        assertTrue(loaded(a.findViewById(R.id.iv_wx_img)));
        a.findViewById(R.id.tv_cope_wxid).performClick();
        assertEquals("tianxin_kefu", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("专属客服微信号已复制到剪切板", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = saved();
        download(a.findViewById(R.id.tv_save_img));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
    }

    /** A member without a nickname is named by the end of the number; saving before the contact has loaded, or without permission, saves nothing. */
    @Test
    public void unnamedMemberAndSavingTooEarlyOrRefused() {
        login("13800000003");
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        UserPermissionGuideActivity a = open();
        assertEquals("甜心0003", text(a, R.id.tv_username));
        assertEquals("VIP会员", text(a, R.id.tv_user_grade));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_save_img).performClick();
        assertEquals("数据异常,请稍后重试", ShadowToast.getTextOfLatestToast());
        time.triggerActions();
        drain();
        assertTrue(loaded(a.findViewById(R.id.iv_wx_img)));
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_save_img).performClick();
        deny(a);
        assertEquals("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, saved());
    }
}
