/*
 * Lets the user edit the share text template received in EDITSHARECONTENTDEMO, preview it with one
 * goods item's values and the password from "shareContentStringUrl", and keep it. Both the save
 * button and the preview dialog's save write the trimmed text under EDITREVISECONTENT and close
 * the screen. ShareGoodsActivity reads that key in getshareContentResult and onRestart. Restoring
 * the default, or saving or previewing empty text, puts the received template back into the editor
 * and removes the key.
 */
package com.galdador.www.activity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.net.BasePresenter;

import java.math.BigDecimal;

public class SuperSearchEditShareContentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private EditText mEtShareContent;
    private TextView mTvContentPrrview;
    private TextView mTvContentSave;
    private TextView mTvContentRecover;
    /**
     * Template as received; replaceState puts it back into the editor.
     */
    private String shareContent;
    private Dialog mDialog;
    /**
     * Goods item from the "goods" extra, read in intiLayout. The preview writes defaults into its
     * empty coupon_info and zk_final_price.
     */
    private NewSuperSearchBean.Data mGoods;
    private String taoPassword;
    private TextView mTvGoodsTitle;

    @Override
    public int intiLayout() {
        mGoods = (NewSuperSearchBean.Data) getIntent().getSerializableExtra("goods");
        return R.layout.activity_edit_share_content;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtShareContent = findViewById(R.id.et_sharecontent);
        mTvContentPrrview = findViewById(R.id.tv_content_prrview);
        mTvContentSave = findViewById(R.id.tv_content_save);
        mTvContentRecover = findViewById(R.id.tv_content_recover);

        mIvBack.setOnClickListener(this);
        mTvContentRecover.setOnClickListener(this);
        mTvContentPrrview.setOnClickListener(this);
        mTvContentSave.setOnClickListener(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();
    }

    @Override
    public void initData() {
        shareContent = getIntent().getStringExtra(Constant.EDITSHARECONTENTDEMO);
        taoPassword = getIntent().getStringExtra("shareContentStringUrl");
        mEtShareContent.setText(shareContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_content_save://点击保存
                // The text is trimmed, so text of only spaces counts as empty and triggers the
                // reset instead of a save.
                String sharecontent = mEtShareContent.getText().toString().trim();
                if (!TextUtils.isEmpty(sharecontent)) {
                    SPUtils.put(this, Constant.EDITREVISECONTENT, sharecontent);
                    finish();
                } else {
                    ToastUtils.showShortToast("自定义内容不能为空,已恢复默认值");
                    replaceState();
                }
                break;
            case R.id.tv_content_recover://点击恢复默认
                replaceState();
                break;
            case R.id.tv_content_prrview://点击预览
                String sharecontentPrview = mEtShareContent.getText().toString().trim();
                if (!TextUtils.isEmpty(sharecontentPrview)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
                    View inflate = View.inflate(SuperSearchEditShareContentActivity.this, R.layout.dialog_share_content, null);
                    mTvGoodsTitle = inflate.findViewById(R.id.tv_goods_title);
                    TextView mTvDialogCencle = inflate.findViewById(R.id.tv_dialog_cancle);
                    TextView mTvDialogSave = inflate.findViewById(R.id.tv_dialog_save);
                    // These defaults keep the substring and parseFloat below from failing on empty
                    // fields; "减0元" yields a coupon amount of "0".
                    if (TextUtils.isEmpty(mGoods.getCoupon_info())) {
                        mGoods.setCoupon_info("减0元");
                    }
                    if (TextUtils.isEmpty(mGoods.getZk_final_price())) {
                        mGoods.setZk_final_price("0");
                    }
                    mTvDialogCencle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    });
                    mTvDialogSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                // Saves the text that was previewed, not what the editor holds at
                                // the time of this tap.
                                SPUtils.put(SuperSearchEditShareContentActivity.this, Constant.EDITREVISECONTENT, sharecontentPrview);
                                finish();
                            }
                        }
                    });
                    //获取优惠券满减金额,截取字符串，根据"减"字，和"元"字，截取中间内容
                    String couponAmount = mGoods.getCoupon_info().substring(mGoods.getCoupon_info().indexOf("减") + 1, mGoods.getCoupon_info().length() - 1);
                    Float goodsNowPrice = (Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(couponAmount));
                    // Each placeholder is replaced literally in every place it occurs, so the
                    // preview matches what ShareGoodsActivity renders from the same template.
                    String shareResult = sharecontentPrview.replace("{标题}", mGoods.getTitle())
                            .replace("{商品原价}", mGoods.getZk_final_price())
                            .replace("{券后价}", String.valueOf(new BigDecimal(goodsNowPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()))
                            .replace("{淘口令}", taoPassword);
                    mTvGoodsTitle.setText(shareResult);
                    builder.setView(inflate);
                    builder.setCancelable(false);
                    // Each preview builds a new dialog and replaces mDialog, so the cancel and
                    // save listeners dismiss the latest one.
                    mDialog = builder.create();
                    mDialog.setCanceledOnTouchOutside(true);
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                } else {
                    ToastUtils.showShortToast("自定义内容不能为空,已恢复默认值");
                    replaceState();
                }
                break;
        }
    }


    /**
     * 恢复默认状态
     */
    private void replaceState() {
        mEtShareContent.setText(shareContent);
        // Removing the key makes ShareGoodsActivity fall back to the server template the next time
        // it renders.
        if (SPUtils.contains(this, Constant.EDITREVISECONTENT)) {
            SPUtils.remove(this, Constant.EDITREVISECONTENT);
        }
    }

}
