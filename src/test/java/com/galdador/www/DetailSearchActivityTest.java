/*
 * Drives the goods detail screen with the first search result for a dress, opened through
 * GoodsTestBase so Glide's pictures have loaded before any check. Tests log in as different users.
 * The user's grade and bindings decide the commission shown, and whether buying goes straight to
 * the coupon link, through a confirm dialog, or to a binding screen. Started screens are read in
 * start order with next(), so each check consumes one start, and a leftover start would shift
 * later assertions.
 */
package com.galdador.www;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailSearchActivityTest extends GoodsTestBase {
    /**
     * The coupon link the buy button opens for this item; next() returns a link's data string when
     * the started intent is a view action.
     */
    private static final String BUY = "http://uland.taobao.com/coupon/edetail?activityId=cp620000000001&pid=mm_YOUR_PID&itemId=620000000001";

    /**
     * Opens the detail screen with the first dress result as its goods extra, then drains pending
     * image loads.
     */
    private DetailSearchActivity open() {
        return open(DetailSearchActivity.class, "goods", goods("连衣裙").get(0));
    }

    @Test
    public void showsTheGoodsAndCopiesItsTitle() {
        login("13800000002");
        DetailSearchActivity a = open();
        // Opening the screen alone already puts text on the clipboard, before any tap.
        assertEquals("甜心嗨购", clip());
        // The banner's first child holds its pages; two children means two pictures, each checked
        // as a loaded bitmap rather than a resource.
        ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner_header)).getChildAt(0);
        assertEquals(2, banner.getChildCount());
        assertTrue(loaded(banner.getChildAt(0)) && loaded(banner.getChildAt(1)) && loaded(a.findViewById(R.id.iv_shop_icon)));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_image_contain)).getAdapter().getItemCount());
        // The source icon must be the ic_tianmao drawable for this item.
        assertEquals(R.drawable.ic_tianmao, shadowOf(((ImageView) a.findViewById(R.id.iv_goods_from)).getDrawable()).getCreatedFromResId());
        String[] shown = {text(a, R.id.tv_shopname), text(a, R.id.tv_goods_now_price), text(a, R.id.tv_goods_price),
                text(a, R.id.tv_goods_sale_num), text(a, R.id.tv_buy), text(a, R.id.tv_goods_commission),
                text(a, R.id.tv_share_earn_money), text(a, R.id.tv_grade_des), text(a, R.id.tv_grade_to)};
        // Worked example: ¥109.0 is ¥129.00 less the 20 yuan coupon; the income and share lines
        // depend on the commission rate and the user's grade.
        assertEquals("[花漾衣橱旗舰店, ¥109.0, ¥129.00, 月销:5230, 领券20元, 收益:11.44元, 分享赚\n预估佣金14.72元, 最高可获收益14.72元, 去升级]",
                java.util.Arrays.toString(shown));
        a.findViewById(R.id.tv_goods_title).performClick();
        assertEquals("雪纺碎花连衣裙女夏季新款法式收腰中长裙", clip());
        assertEquals("商品标题复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommissionRateEarnsNothing() {
        login("13800000002");
        Map_data g = goods("连衣裙").get(0);
        // An empty commission rate must not break the price math; both income lines fall to 0.0.
        g.setCommission_rate("");
        DetailSearchActivity a = open(DetailSearchActivity.class, "goods", g);
        assertEquals("收益:0.0元 分享赚\n预估佣金0.0元", text(a, R.id.tv_goods_commission) + " " + text(a, R.id.tv_share_earn_money));
    }

    @Test
    public void buysSharesAndOpensUpgradeAndHome() throws Exception {
        // Declares a browser for link intents so the coupon link's start is recorded.
        browser();
        login("13800000002");
        DetailSearchActivity a = open();
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals(BUY, next());
        a.findViewById(R.id.tv_share_earn_money).performClick();
        // peek leaves the intent in place so the following get can read its goods extra, which
        // must carry the same item id.
        assertEquals(ShareGoodsActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(620000000001L, ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getNum_iid());
        a.findViewById(R.id.tv_grade_to).performClick();
        assertEquals(UserPermissionGuideActivity.class.getName(), next());
        a.findViewById(R.id.tv_gohome).performClick();
        assertEquals(MainActivity.class.getName(), next());
    }

    /** Grade 1 earns less and is asked before buying; no adzone opens the poster, no Taobao binding the binding; grade 4 has the top income. */
    @Test
    public void gradesAndBindingsGateBuyingAndSharing() throws Exception {
        browser();
        login("13800000005");
        DetailSearchActivity a = open();
        // This grade-1 user sees 6.54 where the user in the first test sees 11.44.
        assertEquals("收益:6.54元", text(a, R.id.tv_goods_commission));
        a.findViewById(R.id.tv_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The buy tap only shows a confirm dialog; nothing starts until buy-right-away is pressed,
        // which closes the dialog and opens the link.
        assertNull(next());
        dialog.findViewById(R.id.tv_buy_rightaway).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BUY, next());
        a.findViewById(R.id.tv_buy).performClick();
        // The dialog's other button leads to the custom-service screen instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_premission).performClick();
        assertEquals(MyCustomServiceActivity.class.getName(), next());
        a.findViewById(R.id.tv_share_earn_money).performClick();
        assertEquals(MyWaterPicActivity.class.getName(), next());

        // Confirming the purchase here ends on MyBindTBOrderActivity, not on the coupon link.
        login("13800000003");
        open().findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_rightaway).performClick();
        assertEquals(MyBindTBOrderActivity.class.getName(), next());

        login("13800000001");
        a = open();
        // At the top grade both labels change to say the highest income is already reached, and
        // the button only views.
        assertEquals("您已享受最高收益查看", text(a, R.id.tv_grade_des) + text(a, R.id.tv_grade_to));
    }

    @Test
    public void savesTheMainImage() throws Exception {
        login("13800000002");
        // Counts files already in the picture folder, so the check does not depend on what earlier
        // tests saved.
        int before = saved();
        // A successful save adds exactly one file.
        download(open().findViewById(R.id.iv_save_image));
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
        Map_data g = goods("连衣裙").get(0);
        // With an empty picture URL the save is refused with an error toast and no file is
        // written.
        g.setPict_url("");
        open(DetailSearchActivity.class, "goods", g).findViewById(R.id.iv_save_image).performClick();
        assertEquals("图片异常,清稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved());
    }
}
