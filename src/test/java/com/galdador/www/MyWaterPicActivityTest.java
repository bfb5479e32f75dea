/*
 * Tests the poster screen, which draws the user's invite QR code and avatar onto a poster. The
 * poster and the invite link can be shared to WeChat, and the poster can be saved to external
 * storage. When WeChat is not installed or a picture cannot be loaded, the screen toasts and
 * shares nothing. installWeChat and shared come from ShareGoodsActivityTest. sharePoster reads the
 * shared picture back, qrCode reads the invite link from it, and near compares colours loosely.
 */
package com.galdador.www;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.galdador.www.activity.MyWaterPicActivity;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static com.galdador.www.ShareGoodsActivityTest.installWeChat;
import static com.galdador.www.ShareGoodsActivityTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWaterPicActivityTest extends AppTest {
    /**
     * The invite link prefix; the user's invite code is appended to it.
     */
    private static final String LINK = "http://www.shopapp.example/qcode/register/";

    private MyWaterPicActivity open(String mobile) {
        login(mobile);
        return Robolectric.buildActivity(MyWaterPicActivity.class).setup().get();
    }

    /** Shares the poster to WeChat and reads the shared picture back. */
    private Bitmap sharePoster(MyWaterPicActivity a) throws Exception {
        // Tapping share starts the WeChat share, and shared returns its intent.
        a.findViewById(R.id.tv_share_img).performClick();
        Intent share = shared(app);
        assertEquals("个人海报", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share carries the poster as a content Uri, so it is read back through the content
        // resolver.
        try (InputStream in = app.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Copies the ARGB pixels into an int array, turns them into luminance, binarizes and decodes;
     * ZXing throws NotFoundException when no code is found.
     */
    private static String qrCode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static boolean near(int c, int d) {
        // Sums the absolute red, green and blue differences, ignoring alpha; under 40 counts as
        // close. For example, 0x102030 against 0x152535 gives 5 + 5 + 5 = 15, which passes.
        return Math.abs((c >> 16 & 0xff) - (d >> 16 & 0xff)) + Math.abs((c >> 8 & 0xff) - (d >> 8 & 0xff)) + Math.abs((c & 0xff) - (d & 0xff)) < 40;
    }

    @Test
    public void composesMyPosterAndSharesItAndMyLink() throws Exception {
        installWeChat(app);
        MyWaterPicActivity a = open("13800000002");
        Bitmap poster = sharePoster(a);
        assertEquals(750, poster.getWidth());
        assertEquals(LINK + "TXH1002", qrCode(poster));
        // My avatar (striped in two colours) in the middle of the code, which lies 0.3 wide at (0.35, 0.65);
        // the gallery keeps the shared picture as a JPEG, so colours come back close, not equal.
        Bitmap avatar = BitmapFactory.decodeStream(new URL(server.url() + "/upload/avatar/1002.png").openStream());
        // The code is 225 px wide (0.3 × 750) with its corner at 262, 867; adding 112, about half
        // its width, to both gives its centre.
        int middle = poster.getPixel(262 + 112, 867 + 112);
        // Either stripe colour may lie at the centre, so a match with either one is enough.
        assertTrue(near(middle, avatar.getPixel(0, 0)) || near(middle, avatar.getPixel(24, 0)));
        a.findViewById(R.id.tv_share_url).performClick();
        Intent link = shared(app);
        assertEquals("甜心嗨购", link.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("专属邀请码:TXH1002"));
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains(LINK + "TXH1002"));
        // Without an avatar the app icon takes its place.
        assertEquals(LINK + "TXH1003", qrCode(sharePoster(open("13800000003"))));
    }

    @Test
    public void savesThePosterShown() throws Exception {
        MyWaterPicActivity a = open("13800000002");
        ImageView shown = a.findViewById(R.id.image_water);
        // Glide puts the poster on screen from its own threads.
        for (int i = 0; i < 50 && shown.getDrawable() == null; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(200);
            idle();
        }
        a.findViewById(R.id.tv_save_img).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file must be written to the galdador folder, with the same height as the
        // poster on screen.
        File[] files = new File(Environment.getExternalStorageDirectory(), "galdador").listFiles();
        assertEquals(1, files.length);
        assertEquals(shown.getDrawable().getIntrinsicHeight(), BitmapFactory.decodeFile(files[0].getPath()).getHeight());
    }

    @Test
    public void withoutWeChatOrPosterOnlyToasts() {
        MyWaterPicActivity a = open("13800000002");
        a.findViewById(R.id.tv_share_img).performClick();
        assertEquals("抱歉,您手机里没有装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.tv_share_url).performClick();
        assertEquals("抱歉,您手机里没有装微信", ShadowToast.getTextOfLatestToast());
        JsonArray posters = server.data().getAsJsonArray("posters");
        // Empties the poster list so the next screen opened gets no poster data.
        while (posters.size() > 0) {
            posters.remove(0);
        }
        installWeChat(app);
        a = open("13800000002");
        // The toast appears when the screen opens, before any tap.
        assertEquals("解析异常,请稍后重试", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_share_img).performClick();
        assertEquals("图片获取失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // Without a poster, sharing only toasts and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An avatar or a poster background that cannot be downloaded ends the loading with a toast. */
    @Test
    public void missingPicturesToast() {
        // Points the avatar at a file the server cannot serve.
        user(1).addProperty("avator", "/upload/avatar/gone.png");
        open("13800000002");
        assertEquals("图片获取失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The avatar still points at the missing file here, so this second toast may come from
        // either download.
        server.data().getAsJsonArray("posters").get(0).getAsJsonObject().addProperty("poster_url", "/upload/poster/gone.png");
        open("13800000002");
        assertEquals("图片获取失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
