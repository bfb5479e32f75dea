/*
 * Binds each search-result item to one list row: it loads the rounded picture, fills the title,
 * shop, sales and coupon text, and works out a post-coupon price and an earning figure from the
 * item's price strings. The earning is scaled by a factor from CommissionUtils. Whether a saved
 * login record exists, and the saved user's grade, then decide the earning background, the
 * reminder text and the upgrade label. Login state and commission are read through
 * MyApplication.getAppContext, so the application must already be created when rows bind.
 */
package com.galdador.www.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.utils.CommissionUtils;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;

import java.math.BigDecimal;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchDataAdapter extends BaseQuickAdapter<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data, BaseViewHolder> {
    public SearchDataAdapter(int layoutResId, @Nullable List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data item) {
        // Corner radius is 15 with margin 0. If the load fails, the row shows ic_default_img.
        Glide.with(mContext).load(item.getPict_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0))).error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_goods_title, item.getTitle());
        helper.setText(R.id.tv_storename, item.getShop_title());
        ImageView view = helper.getView(R.id.iv_goods_from);
        // A user_type of 1 selects ic_tianmao; any other value, including 0, selects ic_taobao.
        if (item.getUser_type() == 1) {
            view.setImageResource(R.drawable.ic_tianmao);
        } else {
            view.setImageResource(R.drawable.ic_taobao);
        }
        //计算商品的券后价
        if (TextUtils.isEmpty(item.getZk_final_price())) {
            item.setZk_final_price("0");
        }
        if (TextUtils.isEmpty(item.getCoupon_amount())) {
            item.setCoupon_amount("0");
        }
        if (TextUtils.isEmpty(item.getCommission_rate())) {
            item.setCommission_rate("0");
        }
        // Float.parseFloat throws on empty or null strings, so blanks were first set to "0" on the
        // bean itself, where later binds also see it. Example: price "30" and coupon "5" give
        // 25.0. The shown value is rounded half-up to two places and turned back into a float, so
        // 24.999 displays as ¥25.0.
        Float goodsNowPrice = Float.parseFloat(item.getZk_final_price()) - Float.parseFloat(item.getCoupon_amount());

        //券后价
        helper.setText(R.id.tv_goods_now_price, "¥" + String.valueOf((new BigDecimal(goodsNowPrice).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue()));
        TextView tv = helper.getView(R.id.tv_goods_price);
        tv.getPaint().setAntiAlias(true);
        // The flag is ORed in, so rebinding a recycled view keeps the strike-through without
        // stacking anything.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        //原价
        helper.setText(R.id.tv_goods_price, "¥" + item.getZk_final_price());
        helper.setText(R.id.tv_goods_sale_num, "月销" + item.getVolume());
        helper.setText(R.id.tv_coupon_amount, "劵:" + item.getCoupon_amount() + "元");
        Float rate = Float.parseFloat(item.getCommission_rate());
        // Continuing the example, 25.0 with a commission_rate of "2000" gives 25 × 2000 / 10000 =
        // 5.0.
        Float earning = goodsNowPrice * rate;
        earning = earning / 10000;
        double commission = CommissionUtils.getCommission(MyApplication.getAppContext());
        // If CommissionUtils returned 0.5, the shown earning would be 5.0 × 0.5 = 2.5. The
        // reminder text below always uses earning × 0.4, which is 2.0 here.
        float myEarning = new BigDecimal(earning * commission).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        //当前收益
        helper.setText(R.id.tv_commission_rate, "当前收益:" + myEarning + "元");
        //权限提醒文字
        helper.setText(R.id.tv_tixing, "联系专属客服免费升级vip立赚" + (new BigDecimal(earning * 0.4f).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue() + "元");

        // Only grades 1 to 4 are handled. For any other grade, the background and label visibility
        // stay as the recycled holder last left them.
        if (SPUtils.contains(MyApplication.getAppContext(), Constant.LOGINUSERINFO)) {
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(MyApplication.getAppContext());
            if (userInfoBean.getUserinfo().getGrade() == 1) {
                //普通会员权限
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn_nopermission);
                // setVisible(false) leaves the view INVISIBLE, so it keeps its space.
                // setGone(false) removes the view from layout.
                helper.setVisible(R.id.tv_tixing, true);
                float upgradeEarning = earning * 0.4f;
                // In BaseViewHolder the boolean means "visible", so true shows the upgrade label.
                // Grade 1 uses earning × 0.4, which is 2.0 in the example.
                helper.setGone(R.id.tv_upgrade_commission_rate, true);
                helper.setText(R.id.tv_upgrade_commission_rate, "升级收益" + (new BigDecimal(upgradeEarning).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue() + "元");
            } else if (userInfoBean.getUserinfo().getGrade() == 2) {
                //高级会元权限
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                // Grade 2 scales by 0.6, so the upgrade label shows 3.0 in the example.
                float upgradeEarning = earning * 0.6f;
                helper.setGone(R.id.tv_upgrade_commission_rate, true);
                helper.setText(R.id.tv_upgrade_commission_rate, "升级收益" + (new BigDecimal(upgradeEarning).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue() + "元");
            } else if (userInfoBean.getUserinfo().getGrade() == 3) {
                //sv会员权限
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                // Grade 3 scales by 0.9, so the upgrade label shows 4.5 in the example.
                float upgradeEarning = earning * 0.9f;
                helper.setGone(R.id.tv_upgrade_commission_rate, true);
                helper.setText(R.id.tv_upgrade_commission_rate, "升级收益" + (new BigDecimal(upgradeEarning).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue() + "元");
            } else if (userInfoBean.getUserinfo().getGrade() == 4) {
                //分公司
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                // Grade 4 removes the upgrade label from layout and sets no text for it.
                helper.setGone(R.id.tv_upgrade_commission_rate, false);
            }
        } else {
            //未登录无权限
            helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn_nopermission);
            helper.setVisible(R.id.tv_tixing, true);
            // Without a login record the upgrade figure uses 0.6, which gives 3.0 in the example.
            float upgradeEarning = earning * 0.6f;
            helper.setText(R.id.tv_upgrade_commission_rate, "升级收益" + (new BigDecimal(upgradeEarning).setScale(2, BigDecimal.ROUND_HALF_UP)).floatValue() + "元");
        }
    }

}
