/*
 * Builds the share page for one goods item taken from the "goods" extra. initData shows an
 * estimated earning and then issues two requests one after the other: getshareImg, whose result
 * sets picUrl and the preview image, and getsharegoodid, whose result sets taoPassword and only
 * then asks for getshareContent. getshareContentResult stores the bulletin templates and renders
 * the text through initShareValue, preferring a template saved under EDITREVISECONTENT. The copy,
 * edit and image buttons do nothing or show a toast until the field they check has been filled.
 */
package com.galdador.www.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.ShareContentBean;
import com.galdador.www.bean.ShareGoodIdbean;
import com.galdador.www.bean.SharePIcImgBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.ShareGoodActivityContact;
import com.galdador.www.presenter.ShareGoodsActivityPresenter;
import com.galdador.www.utils.CommissionUtils;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.HaveAppUtils;
import com.galdador.www.utils.ImgDonwload;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Shows the estimated earning, the share image and the share text for one goods item. The text
 * needs two chained server calls: getsharegoodid's result fills taoPassword, then
 * getshareContent's result supplies the template.
 */
public class ShareGoodsActivity extends BaseActivity<ShareGoodActivityContact.presenter> implements View.OnClickListener,
        ShareGoodActivityContact.view {
    private ImageView mIvBack;
    private TextView mTvUserEarn;
    private TextView mTvContent;
    private TextView mTvCopeGoodsShare;
    private ImageView mIvImgShare;
    private TextView mTvEditShareContent;
    private TextView mTvShareImg;
    private TextView mTvShareWxImg;
    private TextView mTvShareWx;
    /**
     * Goods item read from the intent in intiLayout. initData writes "0" into its empty coupon and
     * price fields, and initShareValue reads those fields again.
     */
    private SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data mGoods;
    private String picUrl;
    /**
     * Share password from getsharegoodidResult with every "￥" removed. It stays null until that
     * result arrives, which is why onRestart checks it before rendering.
     */
    private String taoPassword;
    /**
     * Holds the parsed bulletin list. Its first entry's title is the copy template and its content
     * is the editable text template.
     */
    private ShareContentBean shareContentBean;
    private Disposable delayedShare;
    /**
     * Content of the first bulletin. A non-empty value is the gate for copy and edit, and it also
     * guarantees shareContentBean is set, because both come from the same parse.
     */
    private String shareContentDemo;
    /**
     * Progress dialog shown while an image share runs. Any share callback closes it, and so does
     * onResume.
     */
    private ProgressDialog mShareDialog;

    @Override
    public int intiLayout() {
        // mGoods is read from the extra before the layout id is returned, and initData and
        // initShareValue use it directly.
        mGoods = (SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data) getIntent().getSerializableExtra("goods");
        return R.layout.activity_sharegoods;
    }

    @Override
    public void initView() {

        mIvBack = findViewById(R.id.iv_back);
        mTvUserEarn = findViewById(R.id.tv_user_earn);
        mTvContent = findViewById(R.id.tv_content);
        mTvCopeGoodsShare = findViewById(R.id.tv_cope_goods_share);
        mIvImgShare = findViewById(R.id.iv_imgShare);
        mTvEditShareContent = findViewById(R.id.tv_edit_sharecontent);
        mTvShareImg = findViewById(R.id.tv_share_img);
        mTvShareImg.setOnClickListener(this);

        mTvShareWxImg = findViewById(R.id.tv_share_wx_img);
        mTvShareWxImg.setOnClickListener(this);

        mTvShareWx = findViewById(R.id.tv_share_wx);
        mTvCopeGoodsShare.setOnClickListener(this);
        mTvShareWx.setOnClickListener(this);
        mTvEditShareContent.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();
    }

    @Override
    public void initData() {
        // Empty coupon or price becomes "0" so the parseFloat calls here and in initShareValue get
        // a number. For example, a missing coupon makes the post-coupon price equal to
        // zk_final_price.
        if (TextUtils.isEmpty(mGoods.getCoupon_amount())) {
            mGoods.setCoupon_amount("0");
        }
        if (TextUtils.isEmpty(mGoods.getZk_final_price())) {
            mGoods.setZk_final_price("0");
        }
        // 商品原价与优惠券面额的差值
        Float goodsNowPrice = (Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(mGoods.getCoupon_amount()));
        // The earning is (price minus coupon) times commission_rate divided by 10000, times the
        // factor from CommissionUtils.getCommission. For example, price "100", coupon "20" and
        // rate "1500" give 80 × 1500 / 10000 = 12 before that factor. The label rounds half up to
        // two places but prints a float, so 12.5 shows as "12.5" and 12 as "12.0".
        double earn = Float.valueOf(goodsNowPrice * Float.parseFloat(mGoods.getCommission_rate()) / 10000) * CommissionUtils.getCommission(MyApplication.getAppContext());
        /**
         * 收益
         */
        mTvUserEarn.setText("预估收入: ¥" + new BigDecimal(earn).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");
        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
        // adzone_id from the stored user info is both the pid in the coupon link and an argument
        // to getshareImg.
        String adzone_id = userInfoBean.getUserinfo().getAdzone_id();
        String shareurl = "https://uland.taobao.com/coupon/edetail?activityId=" + mGoods.getCoupon_id() + "&pid=" + adzone_id + "&itemId=" + mGoods.getItem_id();
        String appkey = "YOUR_APP_KEY";
        // The image request is independent of the text chain, so its result may arrive before or
        // after the text is rendered.
        mPresenter.getshareImg(appkey, mGoods.getItem_id() + "", "3", adzone_id, "http://static.shop.example/upload/share/manual/logo.png", "自购就用示例商城");
        mPresenter.getsharegoodid(Constant.ANDROID, MyApplication.USERID, mGoods.getTitle(), shareurl, mGoods.getPict_url());
        // The loading drawable stays until getshareImgResult loads picUrl into the same view; that
        // later Glide load replaces this one.
        Glide.with(this).load(R.drawable.shareimg_loading).error(R.drawable.ic_default_img).into(mIvImgShare);
    }


    @Override
    public ShareGoodActivityContact.presenter initPresenter() {
        return new ShareGoodsActivityPresenter(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Before the password has arrived, getshareContentResult applies the edited template.
        if (SPUtils.contains(this, Constant.EDITREVISECONTENT) && !TextUtils.isEmpty(taoPassword)) {
            // For example, after returning from EditShareContentActivity, a template saved there
            // is rendered straight away with the known password.
            initShareValue((String) SPUtils.get(this, Constant.EDITREVISECONTENT, ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cope_goods_share://复制口令
                // The copy template is the first bulletin's title, so this waits, as editing does,
                // until getshareContentResult has read the template.
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    // Every "{淘口令}" in the title template is replaced by taoPassword before the
                    // text goes to the clipboard.
                    SystemCopeString.copeTextToSystem(this, shareContentBean.getBulletinList().get(0).getTitle().replace("{淘口令}", taoPassword));
                    ToastUtils.showShortToastCenter("淘口令已复制到剪切板");
                }
                break;
            case R.id.tv_edit_sharecontent://编辑分享内容
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    Intent intent = new Intent(this, EditShareContentActivity.class);
                    // The editor gets the raw template, the goods item and the password. When this
                    // activity comes back, onRestart reads EDITREVISECONTENT.
                    intent.putExtra(Constant.EDITSHARECONTENTDEMO, shareContentDemo);
                    intent.putExtra("goods", mGoods);
                    intent.putExtra("shareContentStringUrl", taoPassword);
                    startActivity(intent);
                }
                break;
            case R.id.tv_share_img://分享给微信好友图片和文字
                /**
                 * 分享图文
                 */
                //1.复制口令到剪切板
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    SystemCopeString.copeTextToSystem(this, shareContentBean.getBulletinList().get(0).getTitle().replace("{淘口令}", taoPassword));
                    ToastUtils.showShortToastCenter("淘口令已复制到剪切板");
                }

                //2.图片分享到微信,
                if (!TextUtils.isEmpty(picUrl)) {
                    // The WeChat share opens two seconds after the copy, on the main thread. A new
                    // tap cancels the pending share, and onDestroy cancels the last one.
                    if (delayedShare != null) {
                        delayedShare.dispose();
                    }
                    delayedShare = Observable.just("Amit").delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String s) throws Exception {
                            shareimg();
                        }
                    });
                } else {
                    // picUrl stays empty until getshareImgResult receives a non-null bean, so taps
                    // before then only show this toast.
                    ToastUtils.showShortToast("分享图片正在加载,请稍后");
                }
                break;
            case R.id.tv_share_wx://分享给微信好友文字
                if (!HaveAppUtils.isInstallWeixinApp(this)) {
                    ToastUtils.showShortToast("抱歉,您手机里没有装微信");
                    return;
                }
                // Shares the rendered text now in mTvContent, so the placeholders are already
                // filled once initShareValue has run.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(mTvContent.getText().toString().trim())
                        .share();
                break;
            case R.id.tv_share_wx_img://下载分享图片
                if (!TextUtils.isEmpty(picUrl)) {
                    ImgDonwload.donwloadImg(this, picUrl);
                } else {
                    ToastUtils.showShortToast("分享图片正在加载,请稍后");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayedShare != null) {
            delayedShare.dispose();
        }
    }

    /**
     * 延迟两秒后执行的
     */
    private void shareimg() {
        // The install check happens here, after the delay, so the copy step in onClick still runs
        // when the app is missing.
        if (!HaveAppUtils.isInstallWeixinApp(this)) {
            ToastUtils.showShortToast("抱歉,您手机里没有装微信");
            return;
        }
        // The share image is built from picUrl, and the text sent with it is fixed.
        UMImage image = new UMImage(this, picUrl);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("商品展示")
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Shown as non-cancellable, so only the callbacks below or onResume close
                        // it.
                        mShareDialog = ProgressDialog.show(context, "分享中", "图片正在分享中，请稍等...", true);
                        mShareDialog.setCancelable(false);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (mShareDialog != null) {
                            mShareDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (mShareDialog != null) {
                            mShareDialog.cancel();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (mShareDialog != null) {
                            mShareDialog.cancel();
                        }
                    }
                })
                .share();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a share progress dialog that is still open when the user comes back to this
        // screen, whether or not a share callback has fired.
        if (mShareDialog != null) {
            mShareDialog.cancel();
        }
    }

    @Override
    public void getsharegoodidResult(MyServerResultBean result) {
        try {
            // Serializing the entity and parsing the JSON again maps it onto ShareGoodIdbean.
            String json = new Gson().toJson(result.getEntity());
            ShareGoodIdbean shareGoodIdbean = new Gson().fromJson(json, ShareGoodIdbean.class);
            // Reads tbk_tpwd_create_response, then data, then model, and strips every "￥"; for
            // example "￥xyz￥" becomes "xyz". Content is requested only after this, so
            // initShareValue always has a password to substitute. Any exception on this path lands
            // in the catch, which shows a toast and skips the content request, leaving copy and
            // edit inert.
            taoPassword = shareGoodIdbean.getTbk_tpwd_create_response().getData().getModel().replaceAll("￥","");
            mPresenter.getshareContent("1", "3", "3");
        } catch (Exception e) {
            //server error
            ToastUtils.showShortToast("服务器异常,请稍后重试");
        }
    }


    @Override
    public void getshareContentResult(MyServerResultBean result) {
        try {
            String json = new Gson().toJson(result.getEntity());
            // Same round trip as getsharegoodidResult. An empty bulletin list or a missing field
            // throws into the catch, which leaves shareContentDemo empty.
            shareContentBean = new Gson().fromJson(json, ShareContentBean.class);
            shareContentDemo = shareContentBean.getBulletinList().get(0).getContent();
            // A template saved under EDITREVISECONTENT takes priority over the server one. Only
            // whether the key is present decides this, not its value.
            if (SPUtils.contains(this, Constant.EDITREVISECONTENT)) {
                initShareValue((String) SPUtils.get(this, Constant.EDITREVISECONTENT, ""));
            } else {
                initShareValue(shareContentDemo);
            }
        } catch (Exception e) {
            //server error
            ToastUtils.showShortToast("服务器异常,请稍后重试");

        }
    }

    @Override
    public void getshareImgResult(SharePIcImgBean bean) {
        if (bean != null) {
            // A null bean leaves picUrl and the loading image as they were.
            picUrl = bean.getPic();
            Glide.with(this).load(picUrl).error(R.drawable.ic_default_img).into(mIvImgShare);
        }

    }

    @Override
    public void getNewSuperSearchShareIdResult(NewSuperSearchShareIdBean bean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share library can finish shares started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化分享的内容
     */
    private void initShareValue(String shareValue) {
        // Same post-coupon price as in initData. For example, 99.9 minus 10 is about 89.9 as a
        // float; BigDecimal rounds that half up to 89.90, and floatValue prints "89.9".
        Float goodsNowPrice = (Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(mGoods.getCoupon_amount()));

        // String.replace substitutes every literal occurrence of each placeholder. A placeholder
        // missing from the template simply changes nothing, and any other brace text stays as
        // typed.
        String shareResult = shareValue.replace("{标题}", mGoods.getTitle())
                .replace("{商品原价}", mGoods.getZk_final_price())
                .replace("{券后价}", String.valueOf(new BigDecimal(goodsNowPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()))
                .replace("{淘口令}", taoPassword);
        mTvContent.setText(shareResult);
    }
}
