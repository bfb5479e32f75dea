/*
 * Tests the share screen opened for one super-search result. open() logs in, asks the Api for the
 * super-search data of the first "连衣裙" goods by its title, and starts
 * SuperSearchShareGoodsActivity with that bean as the "goods" extra. The tests then check the
 * estimated earnings, the share text built around a fresh Taobao password, copying, image and
 * WeChat sharing, saving, and editing the share text through SuperSearchEditShareContentActivity.
 * The helpers imported from ShareGoodsActivityTest are shared with that test.
 */
package com.galdador.www;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.galdador.www.activity.SuperSearchEditShareContentActivity;
import com.galdador.www.activity.SuperSearchShareGoodsActivity;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.utils.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static com.galdador.www.ShareGoodsActivityTest.clip;
import static com.galdador.www.ShareGoodsActivityTest.installWeChat;
import static com.galdador.www.ShareGoodsActivityTest.password;
import static com.galdador.www.ShareGoodsActivityTest.repliesAwaited;
import static com.galdador.www.ShareGoodsActivityTest.save;
import static com.galdador.www.ShareGoodsActivityTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuperSearchShareGoodsActivityTest extends AppTest {
    /**
     * Set by each open() call and read afterwards by the assertions and by the title supplier
     * given to repliesAwaited, so open() must have run before item is read.
     */
    private NewSuperSearchBean.Data item;

    private ActivityController<SuperSearchShareGoodsActivity> open() {
        login("13800000002");
        // Passing the goods title as the search text lets the server's super search find that item
        // by its title, so item holds the same goods the home list shows.
        item = Api.getInstance().newSuperSearch("k", goods("连衣裙").get(0).getTitle(), "p", "1").blockingFirst().getData();
        // setup() takes the activity through create, start and resume, so the screen has already
        // made its requests when the controller is returned.
        return Robolectric.buildActivity(SuperSearchShareGoodsActivity.class, new Intent(app, SuperSearchShareGoodsActivity.class).putExtra("goods", item)).setup();
    }

    @Test
    public void sharesWithThePasswordFromHcapi() throws Exception {
        installWeChat(app);
        SuperSearchShareGoodsActivity a = open().get();
        // (129 - 20 from "满129元减20元") x 15.00/100 x the member's 0.7
        assertEquals("预估收入: ¥11.44元", text(a, R.id.tv_user_earn));
        // The password differs on every open, so the expected share text and the later checks are
        // built from the one the screen shows rather than from a fixed value.
        String pwd = password(a);
        assertEquals(item.getTitle() + "\n【原价】129.00元\n【券后价】109.0元\n复制这条信息," + pwd + ",打开【手机淘宝】即可领券购买", text(a, R.id.tv_content));
        // Converting the shown password back must give this item's num_iid, which proves the
        // password belongs to this goods.
        assertEquals(item.getNum_iid(), Api.getInstance().tpwd_convert("k", pwd).blockingFirst().getNum_iid());
        a.findViewById(R.id.tv_cope_goods_share).performClick();
        assertEquals("复制这条信息," + pwd + ",打开【手机淘宝】即可查看", clip(app));
        a.findViewById(R.id.tv_share_img).performClick();
        // Moves the test clock on two seconds so that work the image share schedules within that
        // time has run before the shared intent is read.
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        // The stream must be a poster stored under /upload/qrpic/<num_iid>_, the path the server's
        // qrpic call creates, so the image comes from that call for this item.
        assertTrue(shared(app).getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(server.url() + "/upload/qrpic/" + item.getNum_iid() + "_"));
        a.findViewById(R.id.tv_share_wx).performClick();
        // The WeChat share must carry exactly the text the screen shows in tv_content.
        assertEquals(text(a, R.id.tv_content), shared(app).getStringExtra(Intent.EXTRA_TEXT));
        Bitmap saved = save(a);
        assertEquals(580, saved.getHeight());
    }

    @Test
    public void tapsAndReturnBeforeTheRepliesWaitForThem() {
        // The title supplier is a lambda, so item is read only when repliesAwaited calls it, after
        // it has called open.
        repliesAwaited(this, this::open, () -> item.getTitle());
    }

    @Test
    public void editedShareTextIsAppliedOnReturn() {
        // The controller is kept so the screen can be paused, stopped and later restarted, as when
        // the user leaves for the editor and comes back.
        ActivityController<SuperSearchShareGoodsActivity> c = open();
        SuperSearchShareGoodsActivity a = c.get();
        String pwd = password(a);
        a.findViewById(R.id.tv_edit_sharecontent).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(SuperSearchEditShareContentActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is handed only the password, under the extra "shareContentStringUrl".
        assertEquals(pwd, edit.getStringExtra("shareContentStringUrl"));
        // Mimics the share screen going to the background while the editor is in front;
        // restart().resume() below brings it back.
        c.pause().stop();
        SuperSearchEditShareContentActivity e = Robolectric.buildActivity(SuperSearchEditShareContentActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.et_sharecontent)).setText("{淘口令} {标题}");
        // Saving the template must finish the editor, which the next line asserts.
        e.findViewById(R.id.tv_content_save).performClick();
        assertTrue(e.isFinishing());
        c.restart().resume();
        // The template "{淘口令} {标题}" is filled in on return, the password for the first placeholder
        // and the title for the second, giving "<password> <title>".
        assertEquals(pwd + " " + item.getTitle(), text(a, R.id.tv_content));
    }
}
