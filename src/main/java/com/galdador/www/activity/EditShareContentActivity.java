/*
 * Lets the user edit a share text template and stores the result under Constant.EDITREVISECONTENT
 * through SPUtils. The default template comes in the Constant.EDITSHARECONTENTDEMO extra, the
 * product in "goods" and the ready share code in "shareContentStringUrl". Preview fills the
 * template's title, original price, after-coupon price and share code placeholders and shows the
 * result in a dialog. That dialog's save button stores the raw template and closes the screen, and
 * the main save button does the same without a preview. Empty input and the recover button both
 * restore the default text and remove the stored template.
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
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.net.BasePresenter;

import java.math.BigDecimal;

public class EditShareContentActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private EditText mEtShareContent;
    private TextView mTvContentPrrview;
    private TextView mTvContentSave;
    private TextView mTvContentRecover;
    /**
     * Default template from the intent; replaceState puts it back into the editor.
     */
    private String shareContent;
    private SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data mGoods;
    private TextView mTvGoodsTitle;
    /**
     * Replacement text for the {淘口令} placeholder.
     */
    private String taoPassword;
    /**
     * Preview dialog; its buttons check it for null before dismissing.
     */
    private Dialog mDialog;

    @Override
    public int intiLayout() {
        // Read before the layout is returned so the preview can use it; the preview reads it
        // without a null check.
        mGoods = (SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data) getIntent().getSerializableExtra("goods");
        return R.layout.activity_edit_share_content;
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

        //状况栏颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public void initData() {
        shareContent = getIntent().getStringExtra(Constant.EDITSHARECONTENTDEMO);
        //已经替换的口令
        taoPassword = getIntent().getStringExtra("shareContentStringUrl");
        mEtShareContent.setText(shareContent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_content_prrview:
                //预览效果
                final String shareText = mEtShareContent.getText().toString().trim();
                if (TextUtils.isEmpty(shareText)){
                    ToastUtils.showShortToast("自定义内容不能为空,已恢复默认值");
                    replaceState();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditShareContentActivity.this, R.style.BDAlertDialog);
                    View inflate = View.inflate(EditShareContentActivity.this, R.layout.dialog_share_content, null);
                    mTvGoodsTitle = inflate.findViewById(R.id.tv_goods_title);
                    TextView tvDialogCancle = inflate.findViewById(R.id.tv_dialog_cancle);
                    TextView tvDialogSave = inflate.findViewById(R.id.tv_dialog_save);

                    //处理空判断
                    if (TextUtils.isEmpty(mGoods.getCoupon_amount())){
                        mGoods.setCoupon_amount("0");
                    }
                    if (TextUtils.isEmpty(mGoods.getZk_final_price())){
                        mGoods.setZk_final_price("0");
                    }

                    tvDialogCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDialog!=null){
                                mDialog.dismiss();
                            }
                        }
                    });

                    tvDialogSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog!=null){
                                mDialog.dismiss();
                                // Stores the raw template with its placeholders, not the filled
                                // preview text, and then closes the screen.
                                SPUtils.put(EditShareContentActivity.this,Constant.EDITREVISECONTENT,shareText);
                                finish();
                            }
                        }
                    });

                    // After-coupon price, e.g. 59.9 - 10 = 49.9, rounded half-up to two decimals
                    // for the {券后价} placeholder.
                    Float goodsNowPrice = Float.parseFloat(mGoods.getZk_final_price()) - Float.parseFloat(mGoods.getCoupon_amount());
                    // String.replace throws NullPointerException if the title, price or
                    // taoPassword is null.
                    String text = shareText
                            .replace("{标题}", mGoods.getTitle())
                            .replace("{商品原价}", mGoods.getZk_final_price())
                            .replace("{券后价}", String.valueOf(new BigDecimal(goodsNowPrice).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()))
                            .replace("{淘口令}", taoPassword);
                    mTvGoodsTitle.setText(text);

                    builder.setView(inflate);
                    builder.setCancelable(false);
                    mDialog = builder.create();
                    // setCanceledOnTouchOutside(true) is applied after setCancelable(false), so
                    // the created dialog can be closed by tapping outside it.
                    mDialog.setCanceledOnTouchOutside(true);
                    if (!mDialog.isShowing()){
                        mDialog.show();
                    }
                }
                break;
            case R.id.tv_content_save:
                //保存
                final String revisshareText = mEtShareContent.getText().toString().trim();
                // Only non-empty trimmed text is saved, and the screen closes right after.
                if (!TextUtils.isEmpty(revisshareText)){
                    SPUtils.put(this,Constant.EDITREVISECONTENT,revisshareText);
                    finish();
                }else {
                    ToastUtils.showShortToast("自定义内容不能为空,已恢复默认值");
                    replaceState();
                }
                break;
            case R.id.tv_content_recover:
                replaceState();
                break;
        }
    }

    /**
     * Puts the default template back in the editor and removes the saved custom template if there
     * is one.
     */
    private void replaceState() {
    //恢复
                mEtShareContent.setText(shareContent);
                if (SPUtils.contains(this,Constant.EDITREVISECONTENT)){
                    SPUtils.remove(this,Constant.EDITREVISECONTENT);
                }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; everything this screen does is local.
        return null;
    }
}
