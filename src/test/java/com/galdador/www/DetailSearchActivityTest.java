package com.galdador.www;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyBindTBOrderActivity;
import com.galdador.www.activity.MyCustomServiceActivity;
import com.galdador.www.activity.MyWaterPicActivity;
import com.galdador.www.activity.ShareGoodsActivity;
import com.galdador.www.activity.UserPermissionGuideActivity;
import com.galdador.www.bean.SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailSearchActivityTest extends GoodsTestBase {
    private static final String BUY = "http://uland.taobao.com/coupon/edetail?activityId=cp620000000001&pid=mm_YOUR_PID&itemId=620000000001";

    private DetailSearchActivity open(Map_data goods) {
        DetailSearchActivity a = Robolectric.buildActivity(DetailSearchActivity.class,
                new Intent(app, DetailSearchActivity.class).putExtra("goods", goods)).setup().get();
        drain();
        return a;
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : Intent.ACTION_VIEW.equals(i.getAction()) ? i.getDataString() : i.getComponent().getClassName();
    }

    @Test
    public void showsTheGoodsAndCopiesItsTitle() {
        login("13800000002");
        Map_data g = goods("连衣裙").get(0);
        DetailSearchActivity a = open(g);
        assertEquals("甜心嗨购", clip());
        assertEquals(g.getTitle(), text(a, R.id.tv_goods_title));
        assertEquals("花漾衣橱旗舰店", text(a, R.id.tv_shopname));
        assertEquals(R.drawable.ic_tianmao, shadowOf(((ImageView) a.findViewById(R.id.iv_goods_from)).getDrawable()).getCreatedFromResId());
        assertTrue(loaded(a.findViewById(R.id.iv_shop_icon)));
        ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_header)).getChildAt(0);
        assertEquals(2, banner.getChildCount());
        assertTrue(loaded(banner.getChildAt(0)) && loaded(banner.getChildAt(1)));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_image_contain)).getAdapter().getItemCount());
        assertEquals("¥109.0", text(a, R.id.tv_goods_now_price));
        assertEquals("¥129.00", text(a, R.id.tv_goods_price));
        assertEquals("月销:5230", text(a, R.id.tv_goods_sale_num));
        assertEquals("领券20元", text(a, R.id.tv_buy));
        assertEquals("收益:11.44元", text(a, R.id.tv_goods_commission));
        assertEquals("分享赚\n预估佣金14.72元", text(a, R.id.tv_share_earn_money));
        assertEquals("最高可获收益14.72元", text(a, R.id.tv_grade_des));
        a.findViewById(R.id.tv_goods_title).performClick();
        assertEquals(g.getTitle(), clip());
        assertEquals("商品标题复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buysSharesAndOpensUpgradeAndHome() throws Exception {
        browser();
        login("13800000002");
        DetailSearchActivity a = open(goods("连衣裙").get(0));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals(BUY, next());
        a.findViewById(R.id.tv_share_earn_money).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareGoodsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(620000000001L, ((Map_data) share.getSerializableExtra("goods")).getNum_iid());
        a.findViewById(R.id.tv_grade_to).performClick();
        assertEquals(UserPermissionGuideActivity.class.getName(), next());
        a.findViewById(R.id.tv_gohome).performClick();
        assertEquals(MainActivity.class.getName(), next());
    }

    /** Grade 1 earns less and is asked before buying; no adzone opens the poster, no Taobao binding the binding; grade 4 buys at once. */
    @Test
    public void gradesAndBindingsGateBuyingAndSharing() throws Exception {
        browser();
        login("13800000005");
        DetailSearchActivity a = open(goods("连衣裙").get(0));
        assertEquals("收益:6.54元", text(a, R.id.tv_goods_commission));
        a.findViewById(R.id.tv_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(next());
        dialog.findViewById(R.id.tv_buy_rightaway).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BUY, next());
        a.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_premission).performClick();
        assertEquals(MyCustomServiceActivity.class.getName(), next());
        a.findViewById(R.id.tv_share_earn_money).performClick();
        assertEquals(MyWaterPicActivity.class.getName(), next());

        login("13800000003");
        a = open(goods("连衣裙").get(0));
        a.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_rightaway).performClick();
        assertEquals(MyBindTBOrderActivity.class.getName(), next());

        login("13800000001");
        a = open(goods("连衣裙").get(0));
        assertEquals("您已享受最高收益", text(a, R.id.tv_grade_des));
        assertEquals("查看", text(a, R.id.tv_grade_to));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals(BUY, next());
    }

    @Test
    public void savesTheMainImage() throws Exception {
        login("13800000002");
        Map_data g = goods("连衣裙").get(0);
        int before = saved();
        download(open(g).findViewById(R.id.iv_save_image));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
        g.setPict_url("");
        open(g).findViewById(R.id.iv_save_image).performClick();
        assertEquals("图片异常,清稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
    }
}
