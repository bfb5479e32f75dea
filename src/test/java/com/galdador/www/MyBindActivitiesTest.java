/*
 * Tests the two binding screens, MyBindZFBActivity and MyBindTBOrderActivity, for account
 * 13800000003, which the assertions read back on the server as user(2). open() logs in before
 * building each screen, so the screen sees the user from its first setup. The zfb tests cover the
 * masked phone number, the 60 s SMS countdown, the form checks and the stored account. The order
 * tests cover the local length check, the server's refusal and the id the server records for a
 * valid order number.
 */
package com.galdador.www;

import android.app.Activity;
import android.widget.EditText;

import com.galdador.www.activity.MyBindTBOrderActivity;
import com.galdador.www.activity.MyBindZFBActivity;
import com.galdador.www.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Binding Alipay (MyBindZFBActivity) and Taobao (MyBindTBOrderActivity). */
public class MyBindActivitiesTest extends AppTest {

    private <T extends Activity> T open(Class<T> screen) {
        login("13800000003");
        return Robolectric.buildActivity(screen).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindAlipay() {
        MyBindZFBActivity zfb = open(MyBindZFBActivity.class);
        // The phone field shows the stored number masked: the first 3 digits, four stars, then the
        // last 4.
        assertEquals("138****0003", text(zfb, R.id.et_userphone));
        zfb.findViewById(R.id.btn_getSMSCode).performClick();
        // triggerActions runs the first countdown tick, so the button reads (60)秒 and is disabled;
        // 59 more seconds bring it back to its retry text.
        time.triggerActions();
        assertEquals("(60)秒", text(zfb, R.id.btn_getSMSCode));
        assertFalse(zfb.findViewById(R.id.btn_getSMSCode).isEnabled());
        time.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals("重新获取", text(zfb, R.id.btn_getSMSCode));

        type(zfb, R.id.et_zfbname, "张三");
        // The surrounding spaces must be trimmed before sending, as the stored account shows.
        type(zfb, R.id.et_zfbnumber, " zhangsan@example.com ");
        // server.smsCode returns the code the server issued for this purpose and number, so the
        // correct code is typed.
        type(zfb, R.id.et_vcode, server.smsCode("zfb", "13800000003"));
        zfb.findViewById(R.id.btn_bindzfb).performClick();
        assertEquals("支付宝绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan@example.com", SPUtils.getUserInfoBean(app).getUserinfo().getZfb_account());
        assertEquals("zhangsan@example.com", user(2).get("zfb_account").getAsString());
        assertEquals("张三", user(2).get("real_name").getAsString());
        assertTrue(zfb.isFinishing());
    }

    /** An empty field toasts and sends nothing; 11 typed chars replace the number, other lengths disable the SMS button; a refused SMS is silent; the retyped mask is the stored number. */
    @Test
    public void alipayFormRules() {
        MyBindZFBActivity zfb = open(MyBindZFBActivity.class);
        type(zfb, R.id.et_zfbname, "张三");
        type(zfb, R.id.et_vcode, "1234");
        zfb.findViewById(R.id.btn_bindzfb).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertEquals("", user(2).get("zfb_account").getAsString());
        assertFalse(zfb.isFinishing());

        // A 10-character phone disables the SMS button. An 11-character number replaces the stored
        // one, so the code goes to 13800000004 rather than 13800000003.
        type(zfb, R.id.et_userphone, "1380000000");
        assertFalse(zfb.findViewById(R.id.btn_getSMSCode).isEnabled());
        type(zfb, R.id.et_userphone, "13800000004");
        zfb.findViewById(R.id.btn_getSMSCode).performClick();
        assertNull(server.smsCode("zfb", "13800000003"));
        assertNotNull(server.smsCode("zfb", "13800000004"));

        ShadowToast.reset();
        // An 11-character value that the server refuses leaves the button enabled and shows no
        // toast.
        type(zfb, R.id.et_userphone, "2380000000x");
        zfb.findViewById(R.id.btn_getSMSCode).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(zfb.findViewById(R.id.btn_getSMSCode).isEnabled());

        // Typing the exact mask 138****0003 counts as the stored number, so the SMS goes to
        // 13800000003 again.
        type(zfb, R.id.et_userphone, "138****000");
        type(zfb, R.id.et_userphone, "138****0003");
        zfb.findViewById(R.id.btn_getSMSCode).performClick();
        assertNotNull(server.smsCode("zfb", "13800000003"));
    }

    @Test
    public void bindTaobaoFromOrderNumber() {
        MyBindTBOrderActivity tb = open(MyBindTBOrderActivity.class);
        // The surrounding spaces are trimmed; the tb_user_id stored locally and on the server,
        // 345678, is the last six digits of this number.
        type(tb, R.id.ed_tborder, " 2024051812345678 ");
        tb.findViewById(R.id.btn_bindorder).performClick();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("345678", SPUtils.getUserInfoBean(app).getUserinfo().getTb_user_id());
        assertEquals("345678", user(2).get("tb_user_id").getAsString());
        assertTrue(tb.isFinishing());
    }

    /** Fewer than 6 chars toasts and sends nothing; a refused number toasts the message once and stays. */
    @Test
    public void taobaoOrderRules() {
        MyBindTBOrderActivity tb = open(MyBindTBOrderActivity.class);
        type(tb, R.id.ed_tborder, "12345");
        tb.findViewById(R.id.btn_bindorder).performClick();
        assertEquals("淘宝订单输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

        // This value passes the local length check but the server refuses it. That makes exactly
        // two toasts in total, one per press, and nothing is stored.
        type(tb, R.id.ed_tborder, "order-abcdef");
        tb.findViewById(R.id.btn_bindorder).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("淘宝订单号有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", user(2).get("tb_user_id").getAsString());
        assertFalse(tb.isFinishing());
    }
}
