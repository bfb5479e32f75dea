/*
 * Binds one coupon-discounted product per list row: image, title, shop badge, discounted price,
 * struck-through original price, monthly sales, coupon value and commission figures. The
 * commission comes from the discounted price times the item's commission rate, scaled by a
 * coefficient from CommissionUtils. Row styling and the upgrade amount then depend on whether
 * login user info is stored in SPUtils, and on that user's grade. All numbers start as string
 * fields on the item and are parsed as floats on every bind.
 */
package com.galdador.www.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.utils.CommissionUtils;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommonTaobaoDataAdapter extends BaseQuickAdapter<GetTaobaoBean.Data, BaseViewHolder> {
    public CommonTaobaoDataAdapter(int layoutResId, List<GetTaobaoBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTaobaoBean.Data item) {
        // Corners are rounded with radius 15 and no margin, and the default image is shown if the
        // load fails.
        Glide.with(mContext).load(item.getGoods_pic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0))).error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_goods_title, item.getGoods_intro());
        ImageView view = helper.getView(R.id.iv_goods_from);
        // Only the exact string "1" selects the Tmall badge; any other value, including null,
        // falls back to the Taobao badge.
        if ("1".equals(item.getIs_tmall())) {
            view.setImageResource(R.drawable.ic_tianmao);
        } else {
            view.setImageResource(R.drawable.ic_taobao);
        }
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        // Both prices are strings, so a null or non-numeric value makes parseFloat throw and the
        // row fails to bind. Example: price 30.00 minus coupon 10 gives 20.0.
        Float goodsNowPrice = Float.parseFloat(item.getGoods_price()) - Float.parseFloat(item.getCoupon_amount());
        BigDecimal decimal = new BigDecimal(goodsNowPrice);
        // The value is rounded half-up to two places, but floatValue then drops trailing zeros, so
        // a price of 20 shows as ¥20.0 rather than ¥20.00.
        helper.setText(R.id.tv_goods_now_price, "¥" + String.valueOf(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
        TextView priceView = helper.getView(R.id.tv_goods_price);
        priceView.getPaint().setAntiAlias(true);//抗锯齿
        // OR-ing keeps the paint's existing flags, so binding a recycled view again only adds
        // strike-through and clears nothing else.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_goods_price, "¥" + item.getGoods_price());
        helper.setText(R.id.tv_goods_sale_num, "月销:" + item.getGoods_sale_num());
        helper.setText(R.id.tv_coupon_amount, "劵:" + item.getCoupon_amount() + "元");
        // rate%
        Float rate = (Float.parseFloat(item.getCommission_rate()) * goodsNowPrice / 100);

        // 系数
        double coefficient = CommissionUtils.getCommission(MyApplication.getAppContext());
        // 返佣
        double money = rate * coefficient;
        // 显示两位小数点
        BigDecimal moneyDecimal = new BigDecimal(money);
        // With rate "20" and a discounted price of 20.0, rate is 20 * 20 / 100 = 4.0, and a
        // coefficient of 0.5 would show 2.0 here. The reminder line below repeats the same figure.
        helper.setText(R.id.tv_commission_rate, "当前收益:" + moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
        helper.setText(R.id.tv_tixing, "联系专属客服免费升级vip立赚" + moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");

        // 用户等级
        if (SPUtils.contains(MyApplication.getAppContext(), Constant.LOGINUSERINFO)) {
            // This is reached only when the login user info key exists in SPUtils.
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(MyApplication.getAppContext());
            // vip会员
            if (userInfoBean.getUserinfo().getGrade() == 1) {
                // Grade 1 gets the no-permission background and the reminder line, and its upgrade
                // amount is 40% of the raw commission, for example 4.0 * 0.4 = 1.6.
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn_nopermission);
                helper.setVisible(R.id.tv_tixing, true);
                double money40 = rate * 0.4f;
                BigDecimal decimal40 = new BigDecimal(money40);
                helper.setText(R.id.tv_upgrade_commission_rate, decimal40.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
            } else if (userInfoBean.getUserinfo().getGrade() == 2) {
                // Grades 2 and 3 differ only in the multiplier, 0.6 or 0.9, and both hide the
                // reminder line.
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                double money60 = rate * 0.6f;
                BigDecimal decimal60 = new BigDecimal(money60);
                helper.setText(R.id.tv_upgrade_commission_rate, decimal60.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
            } else if (userInfoBean.getUserinfo().getGrade() == 3) {
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                double money90 = rate * 0.9f;
                BigDecimal decimal90 = new BigDecimal(money90);
                helper.setText(R.id.tv_upgrade_commission_rate, decimal90.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
                // 运营商
            } else if (userInfoBean.getUserinfo().getGrade() == 4) {
                // Grade 4 changes only the background and visibility. A grade outside 1 to 4
                // changes none of these views.
                helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn);
                helper.setVisible(R.id.tv_tixing, false);
                helper.setVisible(R.id.tv_upgrade_commission_rate, true);
            }
            // 未登录
        } else {
            // Without stored user info, the row is styled like grade 1 but the upgrade amount uses
            // the 0.6 multiplier.
            helper.setBackgroundRes(R.id.tv_commission_rate, R.drawable.shape_text_goods_earn_nopermission);
            helper.setVisible(R.id.tv_tixing, true);
            double money60 = rate * 0.6f;
            BigDecimal decimal60 = new BigDecimal(money60);
            helper.setText(R.id.tv_upgrade_commission_rate, decimal60.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
        }
    }
}
