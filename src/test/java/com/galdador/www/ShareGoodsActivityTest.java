/*
 * Checks the goods share screen, opened with the first item from the fake server's 连衣裙 search. It
 * also holds static helpers reused by other tests: reading the share password and the clipboard,
 * registering a WeChat share target, taking the share intent and saving the poster. The screen
 * fetches a password, renders the share text from a template, copies it, shares the text or a
 * poster, and saves the poster to external storage. Timing matters: the poster share waits two
 * seconds on the shared time scheduler. repliesAwaited shows that the copy toast does not appear
 * before the replies arrive.
 */
package com.galdador.www;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;

import com.galdador.www.activity.EditShareContentActivity;
import com.galdador.www.activity.ShareGoodsActivity;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareGoodsActivityTest extends AppTest {
    /**
     * Kept across open calls so a test can alter the item, as the item id change does, and reopen
     * the screen with it.
     */
    private SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data item;

    private ActivityController<ShareGoodsActivity> open() {
        login("13800000002");
        // The first 连衣裙 result is fetched only once; later opens reuse it with any changes made to
        // it.
        item = item == null ? goods("连衣裙").get(0) : item;
        return Robolectric.buildActivity(ShareGoodsActivity.class, new Intent(app, ShareGoodsActivity.class).putExtra("goods", item)).setup();
    }

    /** The 淘口令 the share text carries. */
    static String password(Activity a) {
        // \w+ captures the password between the two commas of the share sentence; find fails the
        // test if the text carries none.
        Matcher m = Pattern.compile("复制这条信息,(\\w+),").matcher(text(a, R.id.tv_content));
        assertTrue(m.find());
        return m.group(1);
    }

    static String clip(Application app) {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Installs WeChat: its package, with an activity that takes ACTION_SEND. */
    static void installWeChat(Application app) {
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers the activity plus an ACTION_SEND filter for any MIME type with the default
        // category, so an implicit share resolves to it.
        pm.addActivityIfNotPresent(wx);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(wx, filter);
    }

    /** The share handed to WeChat. */
    static Intent shared(Application app) {
        // Consumes the next started intent, so each share can be read only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mm", intent.getPackage());
        return intent;
    }

    /** Taps the save button and waits for the app's download; returns the picture it saved. */
    static Bitmap save(Activity a) throws InterruptedException {
        download(a.findViewById(R.id.tv_share_wx_img));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file in the galdador folder shows that the save wrote a single picture.
        File[] files = new File(Environment.getExternalStorageDirectory(), "galdador").listFiles();
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    @Test
    public void showsIncomeAndShareTextWithPasswordThenCopiesIt() {
        ShareGoodsActivity a = open().get();
        // (129 - 20 coupon) x 1500/10000 x the member's 0.7
        assertEquals("预估收入: ¥11.44元", text(a, R.id.tv_user_earn));
        String pwd = password(a);
        assertEquals(item.getTitle() + "\n【原价】129.00元\n【券后价】109.0元\n复制这条信息," + pwd + ",打开【手机淘宝】即可领券购买", text(a, R.id.tv_content));
        // Converting the password back through the server gives this item's id, so the text
        // carries a working password for the item.
        assertEquals(item.getItem_id() + "", Api.getInstance().tpwd_convert("k", pwd).blockingFirst().getNum_iid());
        a.findViewById(R.id.tv_cope_goods_share).performClick();
        // The clipboard gets a shorter sentence than the shown text, ending in 即可查看 instead of the
        // coupon wording.
        assertEquals("复制这条信息," + pwd + ",打开【手机淘宝】即可查看", clip(app));
        assertEquals("淘口令已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesPosterAndTextToWeChat() {
        installWeChat(app);
        ShareGoodsActivity a = open().get();
        a.findViewById(R.id.tv_share_img).performClick();
        // The image share copies the password at once, but nothing is started until 2 s pass.
        assertTrue(clip(app).contains(password(a)));
        assertNull(shadowOf(app).getNextStartedActivity());
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        Intent poster = shared(app);
        // The poster is a server upload whose name starts with the item id and an underscore.
        assertTrue(poster.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(server.url() + "/upload/qrpic/" + item.getItem_id() + "_"));
        a.findViewById(R.id.tv_share_wx).performClick();
        assertEquals(text(a, R.id.tv_content), shared(app).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savesThePoster() throws Exception {
        Bitmap saved = save(open().get());
        assertEquals(400, saved.getWidth());
        assertEquals(580, saved.getHeight());
    }

    @Test
    public void editedShareTextIsAppliedOnReturn() {
        ActivityController<ShareGoodsActivity> c = open();
        ShareGoodsActivity a = c.get();
        String pwd = password(a);
        a.findViewById(R.id.tv_edit_sharecontent).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditShareContentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pwd, edit.getStringExtra("shareContentStringUrl"));
        // The editor receives the password and the default template with its placeholders.
        assertTrue(edit.getStringExtra("editsharecontentdemo").startsWith("{标题}\n【原价】{商品原价}元"));
        c.pause().stop();
        EditShareContentActivity e = Robolectric.buildActivity(EditShareContentActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.et_sharecontent)).setText(" {标题} 只要{券后价}元 {淘口令} ");
        e.findViewById(R.id.tv_content_save).performClick();
        assertTrue(e.isFinishing());
        // Restarting the screen re-renders the text from the saved template.
        c.restart().resume();
        assertEquals(item.getTitle() + " 只要109.0元 " + pwd, text(a, R.id.tv_content));
        assertEquals("{标题} 只要{券后价}元 {淘口令}", SPUtils.get(app, "editrevisecontent", ""));
    }

    @Test
    public void tapsAndReturnBeforeTheRepliesWaitForThem() {
        repliesAwaited(this, this::open, () -> item.getTitle());
    }

    /** Copy, image share and a return before the replies wait for them; the reply then applies the saved template. */
    static void repliesAwaited(AppTest t, Supplier<ActivityController<? extends Activity>> open, Supplier<String> title) {
        // The template puts title and password on either side of a colon, so the rendered text can
        // be split to check both.
        SPUtils.put(t.app, "editrevisecontent", "{标题}:{淘口令}");
        // Routing io work to the manual scheduler holds every reply until triggerActions, so both
        // taps and the stop/restart happen before any reply.
        RxJavaPlugins.setIoSchedulerHandler(s -> t.time);
        ActivityController<? extends Activity> c = open.get();
        Activity a = c.get();
        a.findViewById(R.id.tv_cope_goods_share).performClick();
        a.findViewById(R.id.tv_share_img).performClick();
        c.pause().stop().restart().resume();
        assertFalse(ShadowToast.showedToast("淘口令已复制到剪切板"));
        t.time.triggerActions();
        // shown[1] is the password the template rendered; the next copy must put that same
        // password in the clipboard sentence.
        String[] shown = text(a, R.id.tv_content).split(":");
        assertEquals(title.get(), shown[0]);
        a.findViewById(R.id.tv_cope_goods_share).performClick();
        assertEquals("复制这条信息," + shown[1] + ",打开【手机淘宝】即可查看", clip(t.app));
    }

    @Test
    public void imageNotYetThereOrNoWeChatOnlyToasts() {
        ShareGoodsActivity a = open().get();
        // With no share target installed, the text share only toasts.
        a.findViewById(R.id.tv_share_wx).performClick();
        assertEquals("抱歉,您手机里没有装微信", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_share_img).performClick();
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals("抱歉,您手机里没有装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The poster service knows no such item, so no poster comes.
        installWeChat(app);
        // Item id 1 still gets a password but no poster, so the image share copies the text and
        // toasts that the image is loading.
        item.setItem_id(1);
        a = open().get();
        a.findViewById(R.id.tv_share_img).performClick();
        assertEquals("复制这条信息," + password(a) + ",打开【手机淘宝】即可查看", clip(app));
        assertEquals("分享图片正在加载,请稍后", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.tv_share_wx_img).performClick();
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        // The save tap adds exactly one toast, the same loading message, and starts nothing.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("分享图片正在加载,请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
