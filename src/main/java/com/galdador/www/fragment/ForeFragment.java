/*
 * Fills a header screen with a fixed image banner and a scrolling list of text lines, all set in
 * initData. It sends no network requests and has no presenter.
 */
package com.galdador.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;
import com.galdador.www.R;
import com.galdador.www.base.BaseFragment;
import com.galdador.www.utils.net.BasePresenter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForeFragment extends BaseFragment {


    private Banner banner;
    private MarqueeView marqueeView;

    @Override
    protected int getContentLayout(Bundle savedInstanceState) {
        return R.layout.item_goods_header;
    }

    @Override
    protected void initView() {
        banner = mContentView.findViewById(R.id.banner);
        marqueeView = mContentView.findViewById(R.id.marqueeView);

    }

    @Override
    protected void initData() {
        // The banner gets four entries, all with the same image address.
        List<String>images=new ArrayList<>();
        images.add("https://dpic.tiankong.com/d1/kd/QJ8128775622.jpg?x-oss-process=style/670ws");
        images.add("https://dpic.tiankong.com/d1/kd/QJ8128775622.jpg?x-oss-process=style/670ws");
        images.add("https://dpic.tiankong.com/d1/kd/QJ8128775622.jpg?x-oss-process=style/670ws");
        images.add("https://dpic.tiankong.com/d1/kd/QJ8128775622.jpg?x-oss-process=style/670ws");
        // start() displays each entry through the loader set here.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();

        // Six fixed lines are handed to the marquee, which cycles through them in list order.
        List<String> info = new ArrayList<>();
        info.add("1. 大家好，我是李明。");
        info.add("2. 欢迎大家关注我哦！");
        info.add("3. GitHub帐号：demo_user01");
        info.add("4. 新浪微博：李明微博");
        info.add("5. 个人博客：blog.example");
        info.add("6. 微信公众号：李明");
        marqueeView.startWithList(info);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void showLoadingDialog(String des) {

    }

    @Override
    public void dismissLoadingDialog(String des) {

    }

    /**
     * No presenter is created, so this screen has no contract callbacks.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Loads each banner entry by passing its path directly to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }

}
