/*
 * Binds each Taobao order row: title, paid price, one commission amount, order id, creation time
 * and a status line. Which commission and which badge icon are shown comes from the static
 * MyOrderActivity.isMyOrFensi. Every row in the list therefore follows whatever mode that field
 * holds when the row is bound.
 */
package com.galdador.www.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.activity.MyOrderActivity;
import com.galdador.www.bean.MyOrderBean;

import java.util.List;

/**
 * 我的订单adapter
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList, BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, List<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList item) {
        helper.setText(R.id.tv_goods_title, item.getItem_title());
        //商品价格
        if (TextUtils.isEmpty(item.getAlipay_total_price())) {
            // An empty or null price is written back as "0" on the item itself, so the bean
            // changes as well as the view. A price of 12.5 then shows as ¥12.50.
            item.setAlipay_total_price("0");
        }
        helper.setText(R.id.tv_goods_price, "¥" + String.format("%.2f", Double.valueOf(item.getAlipay_total_price())));
        //用户返佣金额.
        if (TextUtils.isEmpty(item.getMy_commission())) {
            // The three commission fields get the same default, so whichever one is displayed is
            // never empty.
            item.setMy_commission("0");
        }
        //团队佣金.
        if (TextUtils.isEmpty(item.getSenior_commission())) {
            item.setSenior_commission("0");
        }
        //总监返佣金额.
        if (TextUtils.isEmpty(item.getSuperior_commission())) {
            item.setSuperior_commission("0");
        }
        //tv_usergetprice
        if (MyOrderActivity.isMyOrFensi == 1) {
            // Mode 1 shows the user's own commission, 2 the superior commission and 3 the senior
            // one. Any other value leaves this text and icon as they were.
            helper.setText(R.id.tv_usergetprice, "佣金:¥" + item.getMy_commission());
            Glide.with(mContext).load(R.drawable.ic_order_fragment_person_order).into((ImageView) helper.getView(R.id.iv_goods_from));

        } else if (MyOrderActivity.isMyOrFensi == 2) {
            helper.setText(R.id.tv_usergetprice, "佣金:¥" + item.getSuperior_commission());
            Glide.with(mContext).load(R.drawable.ic_myorder_diector).into((ImageView) helper.getView(R.id.iv_goods_from));
            // 团队佣金
        } else if (MyOrderActivity.isMyOrFensi == 3) {
            helper.setText(R.id.tv_usergetprice, "佣金:¥" + item.getSenior_commission());
            Glide.with(mContext).load(R.drawable.ic_myorder_diector).into((ImageView) helper.getView(R.id.iv_goods_from));
        }
        //订单id.
        helper.setText(R.id.tv_goods_order, "订单:" + item.getTrade_id());
        //订单创建时间.
        helper.setText(R.id.tv_goods_date, "下单时间:" + item.getCreate_time());
        //状态(3-订单结算,12-订单付款, 13-订单失效,14-订单成功).
        if (Integer.parseInt(item.getTk_status()) == 3) {
            // The status is parsed as an int, so a null or non-numeric status throws. Code 3 shows
            // the settlement time, 12, 13 and 14 show fixed messages, and other codes leave the
            // line unchanged.
            helper.setText(R.id.tv_closeaccount, "结算时间:" + item.getEarning_time());
        } else if (Integer.parseInt(item.getTk_status()) == 12) {
            helper.setText(R.id.tv_closeaccount, "订单已付款");
        } else if (Integer.parseInt(item.getTk_status()) == 13) {
            helper.setText(R.id.tv_closeaccount, "订单已失效");
        } else if (Integer.parseInt(item.getTk_status()) == 14) {
            helper.setText(R.id.tv_closeaccount, "订单成功");
        }
    }
}
