/*
 * Shows one search-result product from the "goods" intent extra: an image banner, the price after
 * the coupon, monthly sales, commission-based earnings and a list of detail images. intiLayout
 * reads the product, initView binds the views and routes their clicks to onClick, and initData
 * fills the views. initData also asks the presenter for the shop icon, which comes back later in
 * getShopIconNetResult. Tapping the coupon button builds a Baichuan page for that coupon. A grade
 * 1 user then sees a dialog, while any other grade goes straight to jumpAliBCsdk. The user's
 * grade, adzone id and Taobao user id are all read from the user info bean stored through SPUtils.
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
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.ShopIconBean;
import com.galdador.www.contact.DetailSearchActivityContact;
import com.galdador.www.presenter.ShopDetailActivityPresenter;
import com.galdador.www.utils.CommissionUtils;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.HaveAppUtils;
import com.galdador.www.utils.ImageUtils;
import com.galdador.www.utils.ImgDonwload;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DetailSearchActivity extends BaseActivity<DetailSearchActivityContact.presenter> implements DetailSearchActivityContact.view ,View.OnClickListener{

    private RecyclerView mRvImageContain;
    private TextView mTvShopname;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsNowPrice;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsSaleNum;
    private Banner mBanner;
    private TextView mTvGoHome;
    private TextView mTvGoodsCommission;
    private TextView mTvBuy;
    private ImageView mIvGoodsFrom;
    /**
     * Built again from the coupon URL on every tap of the buy button; jumpAliBCsdk reads it, so it
     * must be set before that method runs.
     */
    private AlibcBasePage alibcPage;
    private ImageView mIvSaveImage;
    private ImageView mIvBack;
    /**
     * Product passed in through the "goods" extra; initData may overwrite its empty coupon, price
     * and commission strings with "0".
     */
    private SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data mGoods;
    /**
     * Main picture URL: it is the only banner image when there are no small images, and it is the
     * image the save icon downloads.
     */
    private String mGoodsPict_url;
    private TextView mTvGoodsIntro;
    /**
     * Image sources for the detail list: the banner images, followed by the default drawable's
     * resource id as a string.
     */
    private ArrayList<String> detailImagLists;
    private PopupWindow pop;
    private ImageView mIvShopIcon;
    private TextView mTvShareEarnMoney;
    private TextView mTvGradeTo;
    private TextView mTvGradeDes;
    /**
     * Dialog built in isDIalogUpgrade; its two button handlers dismiss it through this field.
     */
    private AlertDialog alertDialog;

    @Override
    public int intiLayout() {
        // Read before the layout is returned, so the product is ready for initView and initData;
        // callers must put a Map_data under "goods", because initData uses it without a null
        // check.
        mGoods = (SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data) getIntent().getSerializableExtra("goods");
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
        // Every click-enabled view shares this activity as its listener, and onClick tells them
        // apart by view id.
        mTvBuy.setOnClickListener(this);
        mIvSaveImage.setOnClickListener(this);
        mTvGoodsTitle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvGoHome.setOnClickListener(this);
        mTvShareEarnMoney.setOnClickListener(this);
        mTvGradeTo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Copies the fixed app text to the clipboard each time this screen's data is set up.
        SystemCopeString.copeTextToSystem(this,"甜心嗨购");

        detailImagLists = new ArrayList<String>();
        mGoodsPict_url = mGoods.getPict_url();
        // Banner source: with no small_images, the main picture is the only image; with a non-null
        // list, those images are used. If small_images exists but its list is null, neither branch
        // runs, the banner is not started and the detail list starts empty.
        if (mGoods.getSmall_images() == null) {
            ArrayList<String> imgUrl = new ArrayList<>();
            imgUrl.add(mGoodsPict_url);
            mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
            mBanner.setImages(imgUrl);
            detailImagLists.add(mGoods.getPict_url());
            mBanner.start();
        }else if (mGoods.getSmall_images().getString() != null){
            mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
            mBanner.setImages(mGoods.getSmall_images().getString());
            detailImagLists.addAll(mGoods.getSmall_images().getString());
            mBanner.start();
        }
        //请求网络获取头像
        mPresenter.getShopIconNet(Constant.ANDROID,mGoods.getShop_title());
        // user_type 1 picks the ic_tianmao badge; any other value picks ic_taobao.
        if (mGoods.getUser_type()==1){
            mIvGoodsFrom.setImageResource(R.drawable.ic_tianmao);
        }else {
            mIvGoodsFrom.setImageResource(R.drawable.ic_taobao);
        }
        mTvGoodsTitle.setText(mGoods.getTitle());
        mTvShopname.setText(mGoods.getShop_title());
        // Empty coupon, price or commission rate strings become "0" so the parseFloat calls below
        // do not throw. This also changes mGoods, which is later passed on to ShareGoodsActivity.
        if (TextUtils.isEmpty(mGoods.getCoupon_amount())){
            mGoods.setCoupon_amount("0");
        }
        if (TextUtils.isEmpty(mGoods.getZk_final_price())){
            mGoods.setZk_final_price("0");
        }
        if (TextUtils.isEmpty(mGoods.getCommission_rate())){
            mGoods.setCommission_rate("0");
        }
        // Price after the coupon is the final price minus the coupon amount, e.g. 59.9 - 10 =
        // 49.9; a coupon larger than the price gives a negative value.
        Float goodsNowPrice = Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(mGoods.getCoupon_amount());
        // Rounded half-up to two decimals through BigDecimal and then turned back into a float, so
        // trailing zeros drop: 49.90 prints as 49.9.
        mTvGoodsNowPrice.setText("¥"+String.valueOf(new BigDecimal(goodsNowPrice).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()));
        mTvGoodsSaleNum.setText("月销:"+mGoods.getVolume());
        // Example: a rate of "1500" on 49.9 gives 1500 * 49.9 / 10000 = 7.485.
        Float Commission = Float.parseFloat(mGoods.getCommission_rate())*goodsNowPrice/10000f;
        // The earnings shown are the commission scaled by the factor from
        // CommissionUtils.getCommission; for example, 7.485 with a factor of 0.5 gives 3.7425,
        // which shows as 3.74.
        double goodsShouyi = Commission* CommissionUtils.getCommission(MyApplication.getAppContext());
        mTvGoodsCommission.setText("收益:"+new BigDecimal(goodsShouyi).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"元");
        // Share earnings use a fixed 0.9 share of the commission, so 7.485 gives about 6.74;
        // initGradeUserDes shows the same figure for users below grade 4.
        double earnMoney = Commission*0.9f;
        mTvShareEarnMoney.setText("分享赚\n预估佣金"+new BigDecimal(earnMoney).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"元");
        // Math.round turns the coupon into a whole number, so "4.5" shows as 5.
        mTvBuy.setText("领券"+Math.round(Float.parseFloat(mGoods.getCoupon_amount()))+"元");
        mTvGoodsIntro.setText(mGoods.getTitle());
        mTvGoodsPrice.getPaint().setAntiAlias(true);
        mTvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Original price is printed as the raw string, with no rounding.
        mTvGoodsPrice.setText("¥"+mGoods.getZk_final_price());
        // The default drawable's id is added last, so it follows all the product images in the
        // list.
        detailImagLists.add(String.valueOf(R.drawable.ic_default_img));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvImageContain.setLayoutManager(linearLayoutManager);
        // LinearLayoutManager is vertical by default, so the detail images are stacked one per
        // row.
        GoodsDetailImageAdapter goodsDetailImageAdapter = new GoodsDetailImageAdapter(R.layout.goods_detail_item_image, detailImagLists);
        mRvImageContain.setAdapter(goodsDetailImageAdapter);
        //状况栏颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
        //根据等级设置权限相关描述
        initGradeUserDes(Commission);
    }

    /**
     * Grade 4 gets a fixed text and a view button; any other grade sees 0.9 of the commission with
     * an upgrade button. Both buttons open UserPermissionGuideActivity through onClick.
     */
    private void initGradeUserDes(Float Commission) {
        int grade = SPUtils.getUserInfoBean(this).getUserinfo().getGrade();
        if (grade == 4) {
            mTvGradeDes.setText("您已享受最高收益");
            mTvGradeTo.setText("查看");
        }else {
            double earnMoney = Commission*0.9f;
            mTvGradeDes.setText("最高可获收益"+new BigDecimal(earnMoney).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"元");
            mTvGradeTo.setText("去升级");
        }
    }

    @Override
    public DetailSearchActivityContact.presenter initPresenter() {
        // The shop detail presenter serves this view's contract, including getShopIconNet and its
        // result callback.
        return new ShopDetailActivityPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gohome:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_buy:
                // Coupon URL built from the coupon id and item id; the page is only stored here
                // and is opened later by jumpAliBCsdk, either directly or from the dialog.
                String urlString = "http://uland.taobao.com/coupon/edetail?activityId="+mGoods.getCoupon_id()+"&pid=mm_YOUR_PID&itemId="+mGoods.getItem_id();
                alibcPage = new AlibcPage(urlString);
                LogUtils.e("普通跳转url",mGoods.getCoupon_id());
                //判断是否为vip
                isDIalogUpgrade();
                break;
            case  R.id.tv_goods_title:
                //复制标题到剪贴板
                SystemCopeString.copeTextToSystem(this,mGoods.getTitle());
                ToastUtils.showShortToastCenter("商品标题复制成功");
                break;
            case R.id.tv_grade_to:
                startActivity(new Intent(this,UserPermissionGuideActivity.class));
                break;
            case R.id.tv_share_earn_money:
                // A user without an adzone id is sent to MyWaterPicActivity instead, and the break
                // inside the if skips the share intent.
                if (TextUtils.isEmpty(SPUtils.getUserInfoBean(this).getUserinfo().getAdzone_id())) {
                    startActivity(new Intent(this, MyWaterPicActivity.class));
                    break;
                }
                Intent intent = new Intent(this, ShareGoodsActivity.class);
                // mGoods goes out as Serializable, carrying any "0" values set in initData.
                intent.putExtra("goods",mGoods);
                startActivity(intent);
                break;
            case R.id.iv_save_image:
                //下载图片
                if (TextUtils.isEmpty(mGoodsPict_url)){
                    ToastUtils.showShortToast("图片异常,清稍后重试");
                } else {
                    ImgDonwload.donwloadImg(this,mGoodsPict_url);
                }
                break;
            default:
        }
    }

    /**
     * Builds the dialog on every buy tap but shows it only for grade 1. Its first button opens the
     * trade page and its second opens MyCustomServiceActivity. Any other grade skips the dialog
     * and calls jumpAliBCsdk right away.
     */
    private void isDIalogUpgrade(){
        AlertDialog.Builder buider = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        View inflate = View.inflate(this, R.layout.dialog_permissionis1, null);
        buider.setView(inflate);
        TextView tvBuyRightaway = inflate.findViewById(R.id.tv_buy_rightaway);
        TextView tvApplyPremission = inflate.findViewById(R.id.tv_apply_premission);

        tvBuyRightaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is assigned below before the dialog is shown, so the field is set by
                // the time a button can be clicked.
                jumpAliBCsdk();
                alertDialog.dismiss();
            }
        });

        tvApplyPremission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailSearchActivity.this, MyCustomServiceActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        //设置属性
        buider.setCancelable(true);
        // Kept in the field so the button handlers above can dismiss it.
        alertDialog = buider.create();

        int grade = SPUtils.getUserInfoBean(this).getUserinfo().getGrade();
        if (grade==1){
            alertDialog.show();
        }else {
            jumpAliBCsdk();
        }

    }

    @Override
    protected void onDestroy() {
        // Calls the Baichuan SDK's destory before the base class's onDestroy.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    /**
     * 百川跳转
     */
    private void jumpAliBCsdk() {
        // Checks run in order: the page must give a non-empty open URL, and the user must have a
        // bound Taobao user id, or MyBindTBOrderActivity opens and nothing is shown. Only then is
        // the trade page opened, natively when HaveAppUtils reports the app installed and as H5
        // otherwise.
        if (TextUtils.isEmpty(alibcPage.genOpenUrl())){
            ToastUtils.showShortToast("异常出错,请稍后重试");
            return;
        }
        //绑定淘宝账号
        String bindTBOrderId = SPUtils.getUserInfoBean(this).getUserinfo().getTb_user_id();
        if (TextUtils.isEmpty(bindTBOrderId)){
            Intent intent = new Intent(this, MyBindTBOrderActivity.class);
            startActivity(intent);
            return;
        }
        Map<String,String> exParams = new HashMap<>();
        exParams.put("isv_code","appisvcode");
        //先获取配置
        AlibcShowParams alibcShowParams;
        alibcShowParams = HaveAppUtils.isInstallAliApp(this)? new AlibcShowParams(OpenType.Native, false):
        new AlibcShowParams(OpenType.H5, false);
        DemoTradeCallback demoTradeCallback = new DemoTradeCallback();
        // Trade results are delivered to DemoTradeCallback; exParams carries the isv_code entry.
        AlibcTrade.show(this, alibcPage,alibcShowParams, null, exParams, demoTradeCallback);
    }

    @Override
    public void getShopIconNetResult(MyServerResultBean result) {
        // The generic entity is round-tripped through Gson to read it as ShopIconBean. Only the
        // first shop result is used. On a failed result or no shop the icon is left unset.
        if (result.getSuccess()){
            Gson gson = new Gson();
            String json = gson.toJson(result.getEntity());
            ShopIconBean shopIconBean = gson.fromJson(json, ShopIconBean.class);
            if (shopIconBean.getTbk_shop_get_response().getResults().getN_tbk_shop().isEmpty()){
                return;
            }
            // The first shop's picture is loaded cropped to a circle; if loading fails, the white
            // colour resource is shown.
            Glide.with(this).load(shopIconBean.getTbk_shop_get_response().getResults().getN_tbk_shop().get(0).getPict_url()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.color.white).into(mIvShopIcon);
        }
    }
}
