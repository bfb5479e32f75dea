/*
 * Shows a share screen for one search-result product passed in the Intent, with its estimated
 * earnings, a generated share image and share text. initData fires two presenter requests. The
 * image request fills picUrl. The share-id request sets taoPassword and then asks for the text
 * template. That template reply fills shareContentBean and shareContentDemo and renders the text
 * through initShareValue. The click handlers depend on those fields: they do nothing or show a
 * loading toast until the matching reply has arrived.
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
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.ShareContentBean;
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

public class SuperSearchShareGoodsActivity extends BaseActivity<ShareGoodActivityContact.presenter> implements ShareGoodActivityContact.view, View.OnClickListener {

    private TextView mTvShareImg;
    private TextView mTvShareWxImg;
    private TextView mTvCopeGoodsShare;
    private TextView mTvEditShareContent;
    private TextView mTvShareWx;
    private ImageView mIvBack;
    private TextView mTvUserEarn;
    private ImageView mIvImgShare;
    /**
     * Read from the "goods" extra in intiLayout, before initView and initData run. initData fills
     * in an empty coupon or price in place, so later price parsing always sees a value.
     */
    private NewSuperSearchBean.Data mGoods;
    private TextView mTvContent;
    /**
     * Parsed template reply. Only the first bulletin entry is used: its content becomes the
     * template and its title becomes the copied text.
     */
    private ShareContentBean shareContentBean;
    /**
     * Share token with every "￥" removed, substituted for the {淘口令} placeholder. It is null until
     * getNewSuperSearchShareIdResult succeeds.
     */
    private String taoPassword;
    private ProgressDialog mShareDialog;
    /**
     * Unedited template text. An empty value means the template has not arrived, and the copy,
     * edit and image-copy actions are skipped until it does.
     */
    private String shareContentDemo;
    private String picUrl;
    /**
     * Pending two-second timer that triggers the image share. It is held so it can be disposed.
     */
    private Disposable delayedShare;

    @Override
    public int intiLayout() {
        mGoods = (NewSuperSearchBean.Data) getIntent().getSerializableExtra("goods");
        return R.layout.activity_sharegoods;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvUserEarn = findViewById(R.id.tv_user_earn);
        mIvImgShare = findViewById(R.id.iv_imgShare);
        mTvContent = findViewById(R.id.tv_content);
        //点击事件
        mTvShareImg = findViewById(R.id.tv_share_img);
        mTvShareWxImg = findViewById(R.id.tv_share_wx_img);
        mTvShareImg.setOnClickListener(this);
        mTvShareWxImg.setOnClickListener(this);
        //复制商品分享
        mTvCopeGoodsShare = findViewById(R.id.tv_cope_goods_share);
        //修改分享内容
        mTvEditShareContent = findViewById(R.id.tv_edit_sharecontent);
        //微信文字分享
        mTvShareWx = findViewById(R.id.tv_share_wx);

        mTvCopeGoodsShare.setOnClickListener(this);
        mTvShareWx.setOnClickListener(this);
        mTvEditShareContent.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000")
                .init();

    }

    @Override
    public void initData() {
        // Defaults make the parsing below work for goods without a coupon: "减0元" yields a coupon
        // amount of "0".
        if (TextUtils.isEmpty(mGoods.getCoupon_info())) {
            mGoods.setCoupon_info("减0元");
        }
        if (TextUtils.isEmpty(mGoods.getZk_final_price())) {
            mGoods.setZk_final_price("0");
        }
        // Takes the text between the first "减" and the last character. For "满20元减5元" this gives
        // "5". The text must contain "减" and end with one unit character, or the parse fails.
        String couponAmount = mGoods.getCoupon_info().substring(mGoods.getCoupon_info().indexOf("减") + 1, mGoods.getCoupon_info().length() - 1);
        //券后价
        Float goodsNowPrice = Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(couponAmount);
        //预估收入(券后价*佣金比例/100)*会员返利率
        double earn = Float.valueOf((Float.parseFloat(mGoods.getCommission_rate()) * goodsNowPrice / 100)) * (CommissionUtils.getCommission(MyApplication.getAppContext()));
        // Worked example: price "29.9" minus coupon 5 gives 24.9. A rate "20" gives 24.9*20/100 =
        // 4.98, which is then multiplied by the CommissionUtils factor. With a factor of 0.5 that
        // is 2.49, rounded half-up to two decimals for display.
        mTvUserEarn.setText("预估收入: ¥" + new BigDecimal(earn).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "元");

        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
        String shareUrl = mGoods.getCoupon_click_url() + "&pid=" + userInfoBean.getUserinfo().getAdzone_id() + "&itemId=" + mGoods.getNum_iid();
        String apiKey = "YOUR_API_KEY";
        //调用我们自己接口
        mPresenter.getshareImg(apiKey, mGoods.getNum_iid() + "", "3", userInfoBean.getUserinfo().getAdzone_id(),
                "http://static.example/upload/shop/manual/txhg.png", "自购就用甜心嗨购");
        // Its result sets taoPassword and only then requests the share template. So the
        // token is in place before initShareValue substitutes {淘口令}.
        mPresenter.getNewSuperSearchShareId(apiKey, mGoods.getNum_iid(), userInfoBean.getUserinfo().getAdzone_id());
        // Shows a loading placeholder until getshareImgResult swaps in the real image.
        Glide.with(this).load(R.drawable.shareimg_loading).error(R.drawable.ic_default_img).into(mIvImgShare);
    }

    @Override
    public ShareGoodActivityContact.presenter initPresenter() {
        return new ShareGoodsActivityPresenter(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies the edited template whenever the screen comes back into view and the key is
        // present. Before the token has arrived, getshareContentResult applies it.
        if (SPUtils.contains(this, Constant.EDITREVISECONTENT) && !TextUtils.isEmpty(taoPassword)) {
            initShareValue((String) SPUtils.get(this, Constant.EDITREVISECONTENT, ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cope_goods_share:
                //复制商品分享
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    // The copied text is the first bulletin's title with the token filled in, not
                    // the displayed template content.
                    SystemCopeString.copeTextToSystem(this, shareContentBean.getBulletinList().get(0).getTitle().replace("{淘口令}", taoPassword));
                    ToastUtils.showShortToastCenter("淘口令已复制到剪切板");
                }
                break;
            case R.id.tv_edit_sharecontent:
                //修改分享内容
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    // The editor receives the unedited template, the goods and the token. After it
                    // returns, onRestart re-renders from the edited text saved under
                    // EDITREVISECONTENT.
                    Intent intent = new Intent(this, SuperSearchEditShareContentActivity.class);
                    intent.putExtra(Constant.EDITSHARECONTENTDEMO, shareContentDemo);
                    intent.putExtra("goods", mGoods);
                    intent.putExtra("shareContentStringUrl",taoPassword);
                    startActivity(intent);
                }
                break;
            case R.id.tv_share_img:
                //商品图片分享
                if (!TextUtils.isEmpty(shareContentDemo)) {
                    // Same copy as the copy button, done first so the text is on the clipboard
                    // before the share opens two seconds later.
                    SystemCopeString.copeTextToSystem(this, shareContentBean.getBulletinList().get(0).getTitle().replace("{淘口令}", taoPassword));
                    ToastUtils.showShortToastCenter("淘口令已复制到剪切板");
                }
                if (!TextUtils.isEmpty(picUrl)) {
                    // The WeChat share runs on the main thread two seconds after the copy. A new
                    // tap disposes the pending timer, and onDestroy the last one.
                    if (delayedShare != null) {
                        delayedShare.dispose();
                    }
                    delayedShare = Observable.just("Amit")
                            .delay(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(@NonNull String s) throws Exception {
                                    shareimg();
                                }
                            });

                } else {
                    ToastUtils.showShortToast("分享图片正在加载,请稍后");
                }

                break;
            case R.id.tv_share_wx:
                //微信文字分享
                if (!HaveAppUtils.isInstallWeixinApp(this)) {
                    ToastUtils.showShortToast("抱歉,您手机里没有装微信");
                    return;
                }
                // Shares the text exactly as rendered in mTvContent, so any edited template is
                // included. This works even before the template arrives, when the view still holds
                // its layout text.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(mTvContent.getText().toString().trim())
                        .share();

                break;
            case R.id.tv_share_wx_img:
                //保存图片
                if (!TextUtils.isEmpty(picUrl)) {
                    // Saves the generated share image, not the product's own picture.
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

    private void shareimg() {

        // Checked again at fire time, since the delayed call bypasses any check at tap time.
        if (!HaveAppUtils.isInstallWeixinApp(this)) {
            ToastUtils.showShortToast("抱歉,您手机里没有装微信");
            return;
        }

        UMImage image = new UMImage(this, picUrl);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("商品展示")
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The dialog cannot be cancelled by the user. It closes only from the
                        // result, error or cancel callbacks or from onResume.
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
        // Returning from the share app also dismisses the progress dialog, in case no share
        // callback fired.
        if (mShareDialog != null) {
            mShareDialog.cancel();
        }
    }

    @Override
    public void getshareContentResult(MyServerResultBean bean) {
        try {


            // Round-trips the untyped entity through Gson to turn it into a ShareContentBean. Any
            // failure, such as a missing entity or an empty bulletin list, lands in the catch and
            // shows a generic server-error toast.
            String json = new Gson().toJson(bean.getEntity());
            shareContentBean = new Gson().fromJson(json, ShareContentBean.class);
            shareContentDemo = shareContentBean.getBulletinList().get(0).getContent();
            // A previously edited template saved under EDITREVISECONTENT takes priority over the
            // server default.
            if (SPUtils.contains(SuperSearchShareGoodsActivity.this, Constant.EDITREVISECONTENT)) {
                initShareValue((String) SPUtils.get(SuperSearchShareGoodsActivity.this, Constant.EDITREVISECONTENT, ""));
            } else {
                initShareValue(shareContentDemo);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast("服务器异常,请稍后重试");
        }

    }

    @Override
    public void getsharegoodidResult(MyServerResultBean bean) {

    }

    @Override
    public void getNewSuperSearchShareIdResult(NewSuperSearchShareIdBean bean) {
        try {
            // Requesting the template only after the token is stored keeps initShareValue from
            // running with a null token. If the token is missing, the exception skips the template
            // request and the share text is never rendered.
            taoPassword = bean.getData().getTbk_pwd().replaceAll("￥", "");
            mPresenter.getshareContent("1", "3", "3");
        } catch (Exception e) {
            ToastUtils.showShortToast("服务器异常,请稍后重试");
        }

    }

    @Override
    public void getshareImgResult(SharePIcImgBean bean) {

        // A null reply leaves picUrl empty, so both image buttons keep showing the loading toast.
        if (bean != null) {
            picUrl = bean.getPic();
            Glide.with(this).load(picUrl).error(R.drawable.ic_default_img).into(mIvImgShare);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so it can finish share flows that return through
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the coupon and price again the same way as initData, then fills the {标题}, {商品原价},
     * {券后价} and {淘口令} placeholders. The after-coupon price is rounded half-up to two decimals, so
     * 24.9 stays 24.9. Requires taoPassword to be set, which both callers ensure.
     */
    private void initShareValue(String shareValue) {
        String couponAmount = mGoods.getCoupon_info().substring(mGoods.getCoupon_info().indexOf("减") + 1, mGoods.getCoupon_info().length() - 1);
        //券后价
        Float goodsNowPrice = Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(couponAmount);
        String replaceTitle = shareValue.replace("{标题}", mGoods.getTitle());
        String realSharecontentPrice = replaceTitle.replace("{商品原价}", mGoods.getZk_final_price());
        String realSharecontentCoupprice = realSharecontentPrice.replace("{券后价}", String.valueOf(new BigDecimal(goodsNowPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
        String shareContent = realSharecontentCoupprice.replace("{淘口令}", taoPassword);
        mTvContent.setText(shareContent);
    }

}
