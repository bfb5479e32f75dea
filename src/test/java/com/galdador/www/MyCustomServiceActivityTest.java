package com.galdador.www;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.galdador.www.activity.MyCustomServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCustomServiceActivityTest extends GoodsTestBase {
    private MyCustomServiceActivity open() {
        MyCustomServiceActivity a = Robolectric.buildActivity(MyCustomServiceActivity.class).setup().get();
        drain();
        return a;
    }

    @Test
    public void showsCopiesAndSavesMyServiceContact() throws Exception {
        login("13800000003");
        MyCustomServiceActivity a = open();
        assertEquals("tianxin_kefu", text(a, R.id.tv_cunstomwx));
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

    /** Saving before the contact has loaded, or without storage permission, saves nothing; a member with no operator above is told so. */
    @Test
    public void savingTooEarlyOrRefusedAndNoContact() {
        login("13800000003");
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        MyCustomServiceActivity a = open();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_save_img).performClick();
        assertEquals("数据异常,请稍后重试", ShadowToast.getTextOfLatestToast());
        time.triggerActions();
        drain();
        assertEquals("tianxin_kefu", text(a, R.id.tv_cunstomwx));
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_save_img).performClick();
        deny(a);
        assertEquals("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, saved());

        login("13800000001");
        open();
        time.triggerActions();
        idle();
        assertEquals("暂无专属客服", ShadowToast.getTextOfLatestToast());
    }
}
