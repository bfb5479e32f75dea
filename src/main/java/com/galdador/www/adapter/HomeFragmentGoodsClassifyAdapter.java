/*
 * Binds each home-page category entry to a row with its image cropped to a circle and its title
 * text.
 */
package com.galdador.www.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.bean.HomeGoodsClassifyBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

// 首页的商品分类adapter
public class HomeFragmentGoodsClassifyAdapter extends BaseQuickAdapter<HomeGoodsClassifyBean, BaseViewHolder> {
    /**
     * The list may be null, as the annotation allows, and is handed straight to BaseQuickAdapter.
     */
    public HomeFragmentGoodsClassifyAdapter(int layoutResId, @Nullable List<HomeGoodsClassifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsClassifyBean item) {
        // CropCircleTransformation crops the loaded bitmap to a circle, and the default image
        // replaces it if the load fails.
        Glide.with(mContext).load(item.getImageSrc()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).
                error(R.drawable.ic_default_img).into((ImageView) helper.getView(R.id.iv_goods_classify));
        helper.setText(R.id.tv_goods_classify, item.getTitle());
    }
}
