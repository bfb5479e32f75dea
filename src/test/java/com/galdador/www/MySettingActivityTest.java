/*
 * Covers the settings screen and the personal-info screen. Nick name and WeChat id are edited
 * through a text dialog; avatar and QR pictures come from a popup that asks for a runtime
 * permission. Rows behave differently when a payment account is bound or not, and logging out is
 * checked too. The helpers are meant to be called in order for pictures: choosePhoto answers the
 * permission request, then deliverPhoto answers the picker or camera that follows. Each change is
 * checked in three places: the screen, the user info saved through SPUtils and the fake server
 * record that user(n) returns.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyBindZFBActivity;
import com.galdador.www.activity.MySettingActivity;
import com.galdador.www.activity.MyUserInfoActivity;
import com.galdador.www.activity.RevisePhoneOldActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the personal-info screen it opens. */
public class MySettingActivityTest extends AppTest {

    /**
     * Logs in before building, so the screen reads that account's saved info while it is created.
     */
    private <T extends Activity> T open(Class<T> screen, String mobile) {
        login(mobile);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types the text into the edit dialog the row opens and confirms it. */
    private void dialogInput(Activity a, int row, String input) {
        a.findViewById(row).performClick();
        // The dialog's root is reached through its edit field, so the field and its sure button
        // are searched in the same view tree.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_new_nickname).getRootView();
        ((EditText) dialog.findViewById(R.id.et_new_nickname)).setText(input);
        dialog.findViewById(R.id.btn_sure).performClick();
        // The dialog must close after confirming, even for blank input that sends nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the photo popup, taps album or camera, and answers Android's permission request. */
    private void choosePhoto(Activity a, int row, int source, boolean granted) {
        // Tapping the row opens the source popup; the permission request only starts after the
        // chosen source is tapped and the looper runs.
        a.findViewById(row).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(source).performClick();
        idle();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Robolectric records the permission request as an activity started for a result, so the
        // reply is sent to that recorded intent.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The reply echoes the requested names but carries one result code, so it assumes a single
        // permission is asked.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(names, request.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    /** Hands the picker or camera its picture: a 40x30 image. */
    private void deliverPhoto(Activity a) throws Exception {
        // The picker or camera is the next activity started for a result after the permission
        // reply, so this only works after a granted choosePhoto.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        // An album pick is answered with a file Uri, so the bitmap is first written as a PNG into
        // the cache directory; the camera reply carries the bitmap itself in the "data" extra.
        if (Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            File file = new File(app.getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data.setData(Uri.fromFile(file));
        } else {
            data.putExtra("data", photo);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void changeNickNameAndAvatar() throws Exception {
        MySettingActivity setting = open(MySettingActivity.class, "13800000002");
        assertEquals("小萌", text(setting, R.id.tv_UserNmae));
        assertEquals("已绑定xiaomeng@example.com", text(setting, R.id.tv_hasbingzfb));

        // The spaces around the name are trimmed before it is saved, as the three checks below
        // show.
        dialogInput(setting, R.id.ll_usernickname, " 萌萌 ");
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("萌萌", text(setting, R.id.tv_UserNmae));
        assertEquals("萌萌", SPUtils.getUserInfoBean(app).getUserinfo().getNick_name());
        // user(1) is the server record of account 13800000002.
        assertEquals("萌萌", user(1).get("nick_name").getAsString());

        choosePhoto(setting, R.id.ll_user_header, R.id.tv_album, true);
        deliverPhoto(setting);
        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
        String path = user(1).get("avator").getAsString();
        // The uploaded path starts with the avatar folder, the user id 1002 and an underscore; the
        // rest varies, so the path is also the failure message.
        assertTrue(path, path.startsWith("/upload/avatar/1002_"));
        // The saved avatar may carry more before it, so only its ending must match the server
        // path.
        assertTrue(SPUtils.getUserInfoBean(app).getUserinfo().getAvator().endsWith(path));
    }

    /** An empty nick name sends nothing; a denied camera permission toasts and opens the app's settings page. */
    @Test
    public void emptyNickNameAndDeniedPermission() {
        MySettingActivity setting = open(MySettingActivity.class, "13800000002");
        // Blank input gives no toast and leaves the server's name unchanged.
        dialogInput(setting, R.id.ll_usernickname, "  ");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("小萌", user(1).get("nick_name").getAsString());

        choosePhoto(setting, R.id.ll_user_header, R.id.tv_camera, false);
        // A denied permission toasts and then sends the user to this app's details page in the
        // system settings.
        assertEquals("权限被拒绝,请手动打开阅读权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The avatar stays the one the account started with.
        assertEquals("/upload/avatar/1002.png", user(1).get("avator").getAsString());
    }

    /** Alipay bound: only a toast; personal info and change phone open their screens; log out clears the login. */
    @Test
    public void entriesAndLogOut() {
        MySettingActivity setting = open(MySettingActivity.class, "13800000002");
        setting.findViewById(R.id.ll_bindzfb).performClick();
        // With Alipay bound the row only toasts; the unbound case near the end opens the binding
        // screen instead.
        assertEquals("已绑定支付宝", ShadowToast.getTextOfLatestToast());
        int[] rows = {R.id.ll_my_userinfo, R.id.ll_revisephone};
        Class<?>[] screens = {MyUserInfoActivity.class, RevisePhoneOldActivity.class};
        for (int i = 0; i < 2; i++) {
            setting.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        setting.findViewById(R.id.ll_quituser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After logout the user id is the empty string and the saved login info key is gone, and
        // the main screen is started.
        assertEquals("", MyApplication.USERID);
        assertFalse(SPUtils.contains(app, "loginuserinfo"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Account 13800000003 has no nick name and no Alipay, so it shows the fallback name and
        // the unbound label.
        setting = open(MySettingActivity.class, "13800000003");
        assertEquals("甜心0003", text(setting, R.id.tv_UserNmae));
        assertEquals("未绑定", text(setting, R.id.tv_hasbingzfb));
        setting.findViewById(R.id.ll_bindzfb).performClick();
        assertEquals(MyBindZFBActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWeChatIdAndUploadQrImage() throws Exception {
        MyUserInfoActivity info = open(MyUserInfoActivity.class, "13800000002");
        assertEquals("xiaomeng_wx", text(info, R.id.tv_user_wx_account));
        assertEquals("13800000002", text(info, R.id.tv_user_phone));
        // The same account's grade reads differently here than on the My tab.
        assertEquals("超级会员", text(info, R.id.tv_user_grade));
        assertEquals("邀请码:TXH1002", text(info, R.id.tv_invitecode));

        dialogInput(info, R.id.tv_setWxID, "meng_2024");
        assertEquals("修改微信号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("meng_2024", text(info, R.id.tv_user_wx_account));
        assertEquals("meng_2024", SPUtils.getUserInfoBean(app).getUserinfo().getWx_account());
        assertEquals("meng_2024", user(1).get("wx_account").getAsString());
        // Setting the WeChat id changes only that field on the server; the nick name stays.
        assertEquals("小萌", user(1).get("nick_name").getAsString());

        // The camera source is used this time, so deliverPhoto takes its bitmap-extra branch.
        choosePhoto(info, R.id.tv_uploadWx, R.id.tv_camera, true);
        deliverPhoto(info);
        assertEquals("修改微信二维码成功", ShadowToast.getTextOfLatestToast());
        String path = user(1).get("qR_image").getAsString();
        assertTrue(path, path.startsWith("/upload/qr/1002_"));
        assertTrue(SPUtils.getUserInfoBean(app).getUserinfo().getqR_image().endsWith(path));
    }

    /** No WeChat id yet shows "暂未上传"; an empty id sends nothing. */
    @Test
    public void emptyWeChatId() {
        MyUserInfoActivity info = open(MyUserInfoActivity.class, "13800000003");
        assertEquals("暂未上传", text(info, R.id.tv_user_wx_account));
        assertEquals("VIP会员", text(info, R.id.tv_user_grade));
        dialogInput(info, R.id.tv_setWxID, " ");
        assertNull(ShadowToast.getTextOfLatestToast());
        // user(2) is account 13800000003, whose WeChat id stays empty.
        assertEquals("", user(2).get("wx_account").getAsString());
    }
}
