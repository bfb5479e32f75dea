/*
 * Shows the detail screen for one goods record passed in the launching Intent under
 * "superSearchGoods". intiLayout reads that record into mGoods, and initData fills the views from
 * it: banner and detail images, the price after the coupon, and commission and share estimates.
 * initData also asks the presenter for the shop icon, which comes back through
 * getShopIconNetResult. Clicks go through onClick; the buy button stores a page in alibcPage
 * before isDIalogUpgrade either shows a dialog or calls jumpAliBCsdk, which reads that page. User
 * grade, adzone id and bound user id are read from SPUtils each time they are needed.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.adapter.DemoTradeCallback;
import com.galdador.www.adapter.GoodsDetailImageAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.ShopIconBean;
import com.galdador.www.contact.DetailSearchActivityContact;
import com.galdador.www.presenter.ShopDetailActivityPresenter;
import com.galdador.www.utils.CommissionUtils;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.HaveAppUtils;
import com.galdador.www.utils.ImageUtils;
import com.galdador.www.utils.ImgDonwload;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @describe 根据淘宝客接口查找的商品的详情页
 */

public class NewSuperSearchActivity extends BaseActivity<DetailSearchActivityContact.presenter> implements View.OnClickListener, DetailSearchActivityContact.view {


    private TextView mTvShopname;
    private ImageView mIvGoodsFrom;
    private PopupWindow pop;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsNowPrice;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsSaleNum;
    private TextView mTvGoodsCommission;
    private TextView mTvGradeDes;
    private TextView mTvGradeTo;
    private ImageView mIvSaveImage;
    private TextView mTvGoodsIntro;
    private TextView mTvGoHome;
    private ImageView mIvBack;
    private TextView mTvBuy;
    private ImageView mIvShopIcon;
    private TextView mTvShareEarnMoney;
    private RecyclerView mRvImageContain;
    /**
     * The goods record from the Intent. initData overwrites its coupon_info, zk_final_price and
     * commission_rate in place when they are empty, so the share screen later receives these
     * normalized values.
     */
    private NewSuperSearchBean.Data mGoods;
    private Banner mBanner;
    /**
     * Images for the detail list: the banner URLs, followed by a drawable resource id turned into
     * a string.
     */
    private ArrayList<String> detailImagLists;
    /**
     * Set by the buy click just before isDIalogUpgrade runs; jumpAliBCsdk reads it without a null
     * check, so it must be assigned first.
     */
    private AlibcBasePage alibcPage;
    /**
     * Replaced on every isDIalogUpgrade call; the dialog's two button listeners dismiss it through
     * this field.
     */
    private AlertDialog alertDialog;
    /**
     * Main picture URL; it is the banner fallback when there are no small images, and it is the
     * image the save button downloads.
     */
    private String mGoodsPict_url;

    @Override
    public int intiLayout() {
        // The launcher must put a NewSuperSearchBean.Data under "superSearchGoods"; initData
        // dereferences mGoods without a null check.
        mGoods = (NewSuperSearchBean.Data) getIntent().getSerializableExtra("superSearchGoods");

        return R.layout.activity_search_details;
    }

    @Override
    public void initView() {

        mBanner = findViewById(R.id.banner_header);
        mTvShopname = findViewById(R.id.tv_shopname);
        mIvGoodsFrom = findViewById(R.id.iv_goods_from);
        mTvGoodsTitle = findViewById(R.id.tv_goods_title);
        mTvGoodsNowPrice = findViewById(R.id.tv_goods_now_price);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mTvGoodsSaleNum = findViewById(R.id.tv_goods_sale_num);
        mTvGoodsCommission = findViewById(R.id.tv_goods_commission);
        mTvGradeDes = findViewById(R.id.tv_grade_des);
        mTvGradeTo = findViewById(R.id.tv_grade_to);
        mIvSaveImage = findViewById(R.id.iv_save_image);
        mTvGoodsIntro = findViewById(R.id.tv_goods_intro);
        mTvGoHome = findViewById(R.id.tv_gohome);
        mIvBack = findViewById(R.id.iv_back);
        mTvBuy = findViewById(R.id.tv_buy);
        mIvShopIcon = findViewById(R.id.iv_shop_icon);
        mTvShareEarnMoney = findViewById(R.id.tv_share_earn_money);
        mRvImageContain = findViewById(R.id.rv_image_contain);

        mTvBuy.setOnClickListener(this);
        mIvSaveImage.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvGoHome.setOnClickListener(this);
        mTvShareEarnMoney.setOnClickListener(this);
        mTvGradeTo.setOnClickListener(this);
        mTvGoodsTitle.setOnClickListener(this);

    }

    @Override
    public void initData() {

        // Each time the screen loads, a fixed string is written to the clipboard, replacing
        // whatever was there.
        SystemCopeString.copeTextToSystem(this, "甜心嗨购");

        detailImagLists = new ArrayList<>();

        mGoodsPict_url = mGoods.getPict_url();

        // A non-null small_images list feeds both the banner and the detail list; otherwise a
        // one-item list holding pict_url is used for both.
        if (mGoods.getSmall_images() != null) {

            if (mGoods.getSmall_images() != null) {
                //设置banner样式
                mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
                //设置图片集合
                mBanner.setImages(mGoods.getSmall_images());
                detailImagLists.addAll(mGoods.getSmall_images());
                mBanner.start();
            }

        } else {

            ArrayList<String> bannerImage = new ArrayList<>();
            bannerImage.add(mGoodsPict_url);
            //设置banner样式
            mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
            //设置图片集合
            mBanner.setImages(bannerImage);
            detailImagLists.add(mGoods.getPict_url());
            mBanner.start();
        }

        //请求店铺头像
        mPresenter.getShopIconNet(Constant.ANDROID, mGoods.getNick());

        // A user_type of "1" picks one source badge; any other value, null included, picks the
        // other.
        if ("1".equals(mGoods.getUser_type())) {
            mIvGoodsFrom.setImageResource(R.drawable.ic_tianmao);
        } else {
            mIvGoodsFrom.setImageResource(R.drawable.ic_taobao);
        }
        mTvGoodsTitle.setText(mGoods.getTitle());
        mTvShopname.setText(mGoods.getNick());

        if (TextUtils.isEmpty(mGoods.getCoupon_info()) || !mGoods.getCoupon_info().contains("减")) {

            // A coupon-free item, or one whose text names no reduction, gets "减0元" so the
            // substring and parse below yield 0 instead of failing.
            mGoods.setCoupon_info("减0元");

        }
        // An empty price or commission rate becomes "0" so Float.parseFloat does not throw.
        if (TextUtils.isEmpty(mGoods.getZk_final_price())) {

            mGoods.setZk_final_price("0");

        }
        if (TextUtils.isEmpty(mGoods.getCommission_rate())) {

            mGoods.setCommission_rate("0");

        }
        //截取优惠卷面额 以减开头 以元结束
        String couponPrice = mGoods.getCoupon_info().substring(mGoods.getCoupon_info().indexOf("减") + 1, mGoods.getCoupon_info().length() - 1);

        //计算完优惠卷后的优惠金额
        Float nowPrice = Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(couponPrice);
        // Worked example: price "39.9" and coupon "满30减5元". The substring runs from after 减 up to
        // but not including the last character, which gives "5". nowPrice is 34.9, rounded half-up
        // to two places, and floatValue drops the trailing zero, so the text is "¥34.9". The
        // coupon text must end with exactly one character after the amount.
        mTvGoodsNowPrice.setText("\u00A5" + String.valueOf(new BigDecimal(nowPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
        mTvGoodsSaleNum.setText("月销:" + mGoods.getVolume());
        //佣金 = 计算后优惠的价格 * 佣金的百分比/100
        Float commssionPrice = (nowPrice * Float.parseFloat(mGoods.getCommission_rate()) / 100);

        //收益
        double commisson = commssionPrice * CommissionUtils.getCommission(MyApplication.getAppContext());
        // With rate "20", commssionPrice is 34.9 × 20 / 100 = 6.98. That is multiplied by the
        // factor from CommissionUtils, and the result is rounded half-up to two decimals.
        mTvGoodsCommission.setText("收益:" + new BigDecimal(commisson).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
        //分享赚预估佣金 = 佣金 * 0.9
        double shareMonry = commssionPrice * 0.9F;
        // Continuing the example, 6.98 × 0.9 = 6.282, which is shown as 6.28.
        mTvShareEarnMoney.setText("分享赚\n" + "预估佣金" + new BigDecimal(shareMonry).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
        // Shows the amount cut from the coupon text; a record normalized to "减0元" shows 0.
        mTvBuy.setText("领券" + couponPrice + "元");
        mTvGoodsIntro.setText(mGoods.getTitle());

        //原始价钱
        mTvGoodsPrice.getPaint().setAntiAlias(true);//抗锯齿
        mTvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The struck-through price is zk_final_price before the coupon is taken off.
        mTvGoodsPrice.setText("\u00A5" + mGoods.getZk_final_price());


        //加个末尾图
        detailImagLists.add(String.valueOf(R.drawable.ic_default_img));


        // The adapter receives the list with the resource-id string as its last entry, after the
        // product images.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvImageContain.setLayoutManager(manager);
        GoodsDetailImageAdapter mGoodsDetailImageAdapter =
                new GoodsDetailImageAdapter(R.layout.goods_detail_item_image, detailImagLists);
        mRvImageContain.setAdapter(mGoodsDetailImageAdapter);

        //处理状态条
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();

        // Passes the commission before the CommissionUtils factor is applied, so the grade text is
        // based on the raw commission.
        initGradeUserDes(commssionPrice);
    }

    private void initGradeUserDes(Float commssionPrice) {

        // Grade 4 gets the top-earnings text and a view link. Every other grade sees
        // commssionPrice × 0.9 rounded to two places (6.98 gives 6.28) and an upgrade link.
        int grade = SPUtils.getUserInfoBean(this).getUserinfo().getGrade();

        if (grade == 4) {

            mTvGradeDes.setText("您已享受最高收益");
            mTvGradeTo.setText("查看");
        } else {
            mTvGradeDes.setText("最高可获收益" +
                    new BigDecimal(commssionPrice * 0.9F).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
            mTvGradeTo.setText("去升级");
        }


    }

    @Override
    public DetailSearchActivityContact.presenter initPresenter() {
        // The presenter gets this activity as its view, and getShopIconNetResult is its callback.
        return new ShopDetailActivityPresenter(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_save_image:

                // A null or empty picture URL shows a toast and returns without starting a
                // download.
                if (TextUtils.isEmpty(mGoodsPict_url)) {
                    ToastUtils.showShortToast("图片异常,清稍后重试");
                    return;
                }
                //点击下载图片
                ImgDonwload.donwloadImg(this, mGoodsPict_url);
                break;

            case R.id.tv_buy:
                String itemUrl = mGoods.getCoupon_click_url();
                // The pid and item id are added with '&', so they extend the query string of the
                // coupon click URL.
                String url = itemUrl + "&pid=mm_YOUR_PID&itemId=" + mGoods.getNum_iid();
                // The page is stored before the dialog opens, because either dialog path can reach
                // jumpAliBCsdk, which reads it.
                alibcPage = new AlibcPage(url);
                //弹窗显示是否领取
                isDIalogUpgrade();
                break;

            case R.id.tv_gohome:

                startActivity(new Intent(this, MainActivity.class));

                break;

            case R.id.tv_goods_title:
                SystemCopeString.copeTextToSystem(this, mGoods.getTitle());
                ToastUtils.showShortToastCenter("商品标题复制成功");
                break;

            case R.id.tv_grade_to:

                startActivity(new Intent(this, UserPermissionGuideActivity.class));

                break;

            case R.id.tv_share_earn_money:

                //检测用户是否绑定了淘宝
                String adzoneId = SPUtils.getUserInfoBean(this).getUserinfo().getAdzone_id();

                // An empty adzone id sends the user to MyWaterPicActivity and skips the share
                // screen.
                if (TextUtils.isEmpty(adzoneId)) {
                    startActivity(new Intent(this, MyWaterPicActivity.class));
                    return;
                }
                //分享赚
                Intent intent = new Intent(this, SuperSearchShareGoodsActivity.class);

                // Passes the same record, including the fields initData normalized.
                intent.putExtra("goods", mGoods);
                startActivity(intent);
                break;
        }

    }


    /*
     * 根据用户权限分判断是否升级
     * */
    private void isDIalogUpgrade() {

        // A new dialog is built on every buy click, with its layout inflated fresh each time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        View inflate = View.inflate(this, R.layout.dialog_permissionis1, null);
        builder.setView(inflate);

        TextView mTvBuyRightaway = inflate.findViewById(R.id.tv_buy_rightaway);
        TextView mTvApplyPremission = inflate.findViewById(R.id.tv_apply_premission);

        // Buy now opens the trade page first and then closes the dialog.
        mTvBuyRightaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jumpAliBCsdk();
                alertDialog.dismiss();
            }
        });
        // The other button opens MyCustomServiceActivity instead of the trade page.
        mTvApplyPremission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewSuperSearchActivity.this, MyCustomServiceActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(true);
        alertDialog = builder.create();

        //用户未升级
        int grade = SPUtils.getUserInfoBean(this).getUserinfo().getGrade();
        // The dialog appears only for grade 1; every other grade goes straight to the trade page
        // without any prompt.
        if (grade == 1) {
            alertDialog.show();
        } else {

            jumpAliBCsdk();
        }
    }


    private void jumpAliBCsdk() {

        // An empty generated URL shows a toast and stops before the user check.
        if (TextUtils.isEmpty(alibcPage.genOpenUrl())) {
            ToastUtils.showShortToast("异常出错,请稍后重试");
            return;
        }

        String userId = SPUtils.getUserInfoBean(this).getUserinfo().getTb_user_id();

        // Without a bound user id, the bind screen opens and no trade page is shown.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, MyBindTBOrderActivity.class));
            return;
        }

        Map<String, String> exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams;
        //装了淘宝则用淘宝打开,否则用H5
        if (HaveAppUtils.isInstallAliApp(this)) {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        }
        // Opens alibcPage with the chosen show parameters and the isv_code extra; the result goes
        // to DemoTradeCallback.
        AlibcTrade.show(this, alibcPage, alibcShowParams, null, exParams, new DemoTradeCallback());

    }

    @Override
    protected void onDestroy() {

        // The trade SDK is torn down before the activity's own teardown.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }


    @Override
    public void getShopIconNetResult(MyServerResultBean bean) {
        // Converts the untyped entity into a ShopIconBean by a Gson round trip. An unsuccessful
        // result leaves the icon unchanged.
        if (bean.getSuccess()) {

            String json = new Gson().toJson(bean.getEntity());
            ShopIconBean shopIconBean = new Gson().fromJson(json, ShopIconBean.class);

            // Without a shop result the icon is left as it is.
            if (shopIconBean.getTbk_shop_get_response().getResults().getN_tbk_shop().isEmpty()) {
                return;
            }
            ShopIconBean.Tbk_shop_get_response.Results.N_tbk_shop n_tbk_shop = shopIconBean.getTbk_shop_get_response()
                    .getResults().getN_tbk_shop().get(0);

            // Loads the first shop's picture cropped to a circle, and shows white if loading
            // fails.
            Glide.with(this)
                    .load(n_tbk_shop.getPict_url()) //
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())) //
                    .error(R.color.white).into(mIvShopIcon);


        }
    }
}
