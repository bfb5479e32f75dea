/*
 * Shows product detail images, treating the last list entry as a drawable resource id and every
 * other entry as an image URL string.
 */
package com.galdador.www.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;

import java.util.List;

/**
 * 商品详情图片列表的adapter
 */
public class GoodsDetailImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final List<String> data;

    public GoodsDetailImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // 最后一项是本地资源id
        if (helper.getPosition() == data.size() - 1) {
            // The last entry must be a decimal int string or parseInt throws. The holder position
            // is compared with the list size, so with three items only position 2 is parsed.
            Glide.with(mContext).load(Integer.parseInt(item)).error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.item_goods_detail_img));
        } else {
            // Other entries go to Glide unchanged, with the default image on failure.
            Glide.with(mContext).load(item).error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.item_goods_detail_img));
        }
    }
}
