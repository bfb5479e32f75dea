/*
 * Binds each fan record to a row showing phone, join time, a grade label with a message, and a
 * circular avatar. The viewing user's own grade, read from SPUtils on each bind, decides whether
 * the level switch appears. Taps on that switch are registered as child clicks for the list's
 * owner to handle.
 */
package com.galdador.www.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.bean.MyFansBean;
import com.galdador.www.utils.SPUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFansAdapter extends BaseQuickAdapter<MyFansBean.MyFans, BaseViewHolder> {
    public MyFansAdapter(int layoutResId, List<MyFansBean.MyFans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.MyFans item) {
        // The current user's grade is read again from SPUtils for every row bound.
        int myGrade = SPUtils.getUserInfoBean(mContext).getUserinfo().getGrade();
        helper.setText(R.id.user_phone, item.getMobile());
        helper.setText(R.id.tv_creattime, item.getCreate_time());
        // The switch is hidden first so a recycled row never keeps it from an earlier item. It is
        // shown again only for a grade 1 fan when the viewer is grade 4.
        helper.setVisible(R.id.level_switch, false);
        if (item.getGrade() == 1) {
            helper.setText(R.id.tv_grade, "VIP会员");
            helper.setText(R.id.tv_usermessage, "可开通佣金权限");
            if (myGrade==4){
                helper.setVisible(R.id.level_switch, true);
            }
        } else if (item.getGrade() == 2) {
            helper.setText(R.id.tv_grade, "VIP会员");
            helper.setText(R.id.tv_usermessage, "邀请3个有效直属粉丝可升级超级VIP");
        } else if (item.getGrade() == 3) {
            helper.setText(R.id.tv_grade, "超级VIP");
            helper.setText(R.id.tv_usermessage, "邀请500个有效粉丝可升级为运营商");
        } else {
            // Any grade other than 1, 2 or 3, including 0, gets the top-tier label and message.
            helper.setText(R.id.tv_grade, "运营商");
            helper.setText(R.id.tv_usermessage, "已享受最高权益");
        }

        String avator = item.getAvator();
        if (!TextUtils.isEmpty(avator)) {
            // Absolute http addresses load as given and other non-empty paths get a fixed host
            // prefix. An empty or null value shows the launcher icon, still cropped to a circle.
            if (avator.startsWith("http")) {
                Glide.with(mContext).load(avator).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_header));
            } else {
                Glide.with(mContext).load("http://static.example"+avator).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_header));
            }
        }else {
            Glide.with(mContext).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_header));
        }
        // Registers level_switch as a child view so the adapter's child-click listener receives
        // taps on it.
        helper.addOnClickListener(R.id.level_switch);
    }
}
