/*
 * Checks the super-search goods screen. The private open helper gets the goods bean from a real
 * newSuperSearch call through Api, blocking on its first emission, and passes it to the screen
 * under the "superSearchGoods" extra. The tests then read the shop, price, coupon and commission
 * labels. They tap the copy, buy and share controls and check the toast, the opened link or the
 * started activity. The two logged-in users behave differently: one buys and shares directly,
 * while the other gets a grade dialog and is sent to binding or to the poster screen.
 */
package com.galdador.www;

import com.galdador.www.activity.MyBindTBOrderActivity;
import com.galdador.www.activity.MyCustomServiceActivity;
import com.galdador.www.activity.MyWaterPicActivity;
import com.galdador.www.activity.NewSuperSearchActivity;
import com.galdador.www.activity.SuperSearchShareGoodsActivity;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.utils.net.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewSuperSearchActivityTest extends GoodsTestBase {
    private NewSuperSearchActivity open(String title) {
        // blockingFirst makes the search synchronous, so the screen opens with its data already in
        // the intent and needs no scheduler changes.
        return open(NewSuperSearchActivity.class, "superSearchGoods",
                Api.getInstance().newSuperSearch("YOUR_ACCESS_CODE", title, "YOUR_TAOBAO_PID", "1").blockingFirst().getData());
    }

    @Test
    public void showsTheFoundGoodsAndBuysAndShares() throws Exception {
        browser();
        login("13800000002");
        NewSuperSearchActivity a = open("雪纺碎花连衣裙女夏季新款法式收腰中长裙");
        assertTrue(loaded(a.findViewById(R.id.iv_shop_icon)));
        // 109.0 is the 129 list price less the 20 coupon; when the coupon reads as none, the next
        // test shows the full 129.0.
        assertEquals("花漾衣橱旗舰店 ¥109.0 领券20元 收益:11.44元", text(a, R.id.tv_shopname) + " " + text(a, R.id.tv_goods_now_price)
                + " " + text(a, R.id.tv_buy) + " " + text(a, R.id.tv_goods_commission));
        a.findViewById(R.id.tv_goods_title).performClick();
        assertEquals("商品标题复制成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("https://uland.taobao.com/coupon/edetail?activityId=cp620000000001&pid=mm_YOUR_PID&itemId=620000000001", next());
        a.findViewById(R.id.tv_share_earn_money).performClick();
        // peek reads the started class without consuming it, so the get that follows returns the
        // same intent for its goods extra.
        assertEquals(SuperSearchShareGoodsActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("620000000001", ((NewSuperSearchBean.Data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getNum_iid());
    }

    /** A coupon text that names no reduction reads as no coupon; an empty commission rate earns nothing. */
    @Test
    public void couponTextWithoutReductionAndEmptyRate() {
        login("13800000002");
        NewSuperSearchBean.Data d = Api.getInstance().newSuperSearch("YOUR_ACCESS_CODE", "雪纺碎花连衣裙女夏季新款法式收腰中长裙", "YOUR_TAOBAO_PID", "1").blockingFirst().getData();
        // Coupon text that contains no amount is read as a zero coupon, leaving the price at the
        // full 129.0.
        d.setCoupon_info("新人专享券");
        // An empty rate gives a commission of 0.0 rather than failing.
        d.setCommission_rate("");
        NewSuperSearchActivity a = open(NewSuperSearchActivity.class, "superSearchGoods", d);
        assertEquals("领券0元 ¥129.0 收益:0.0元", text(a, R.id.tv_buy) + " " + text(a, R.id.tv_goods_now_price) + " " + text(a, R.id.tv_goods_commission));
    }

    /** No coupon reads as 0; grade 1 is asked before buying, and without bindings goes to bind or to the poster. */
    @Test
    public void couponlessGoodsAndGradeOneGates() {
        login("13800000003");
        NewSuperSearchActivity a = open("连帽卫衣男秋季加绒外套");
        assertEquals("领券0元 ¥119.0", text(a, R.id.tv_buy) + " " + text(a, R.id.tv_goods_now_price));
        a.findViewById(R.id.tv_buy).performClick();
        // For this user the buy tap opens the grade dialog first; its apply button leads to
        // customer service.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_premission).performClick();
        assertEquals(MyCustomServiceActivity.class.getName(), next());
        a.findViewById(R.id.tv_buy).performClick();
        // A second buy tap shows the dialog again; buying right away goes to binding the order
        // account, since this user has none bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_rightaway).performClick();
        assertEquals(MyBindTBOrderActivity.class.getName(), next());
        // Without bindings, sharing goes straight to the poster screen.
        a.findViewById(R.id.tv_share_earn_money).performClick();
        assertEquals(MyWaterPicActivity.class.getName(), next());
    }
}
