/*
 * Binds each new-user reward order to a row with its title, order time, reward amount and an image
 * view loaded through Glide with rounded corners.
 */
package com.galdador.www.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.bean.NewPersonWelfareBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewPersonWelfareAdapter extends BaseQuickAdapter<NewPersonWelfareBean.UserActiveTbOrderList, BaseViewHolder> {
    private final List<NewPersonWelfareBean.UserActiveTbOrderList> data;

    public NewPersonWelfareAdapter(int layoutResId, @Nullable List<NewPersonWelfareBean.UserActiveTbOrderList> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPersonWelfareBean.UserActiveTbOrderList item) {
        helper.setText(R.id.tv_item_newperson_title, item.getItem_title());
        helper.setText(R.id.tv_order_time, "下单时间:" + item.getCreate_time());
        // The reward is appended as the raw once_price string with no parsing or rounding, so
        // whatever text the item holds is shown as is.
        helper.setText(R.id.tv_order_money, "奖励金¥" + item.getOnce_price());
        // Uses the same rounded-corner transformation as the product list, radius 15 and no
        // margin, with the default image on failure.
        Glide.with(mContext).load("").apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0))).error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.iv_goods_img));
    }
}
