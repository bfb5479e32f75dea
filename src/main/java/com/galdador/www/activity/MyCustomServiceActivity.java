/*
 * Shows the user's assigned service contact: a wx account text and a QR image. On start it asks
 * the presenter for the data using the user id, and the presenter's callback fills the text and
 * loads the image, keeping the image address in avator. The copy action puts the displayed account
 * text on the clipboard. The save action first requests storage-write permission, then downloads
 * the image from avator, or opens the permission settings page when permission is denied. An image
 * address is used as given when it starts with http, and otherwise has a fixed host prefixed, both
 * for display and for saving.
 */
package com.galdador.www.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.CustomerServiceBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyCustomerServiceApiContact;
import com.galdador.www.presenter.MyCustomServicePresenter;
import com.galdador.www.utils.ImgDonwload;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.PermissionPageUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 专属核桃商务
 */
public class MyCustomServiceActivity extends BaseActivity<MyCustomerServiceApiContact.presenter>
        implements MyCustomerServiceApiContact.view, View.OnClickListener {


    private TextView mTvCunstomwx;
    private ImageView iv_back;
    private ImageView ivWxImg;
    private TextView mTvSaveImg;
    /**
     * QR image address from the last successful reply. It is null until then, and saveImageToLocal
     * reports that case as a data error.
     */
    private String avator;

    @Override
    public int intiLayout() {
        return R.layout.activity_custom_service;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        mTvCunstomwx = findViewById(R.id.tv_cunstomwx);
        ivWxImg = findViewById(R.id.iv_wx_img);
        // Kept as a local variable because only its click listener needs it.
        TextView mTvCopeWxId = findViewById(R.id.tv_cope_wxid);
        mTvSaveImg = findViewById(R.id.tv_save_img);

        iv_back.setOnClickListener(this);
        mTvCopeWxId.setOnClickListener(this);
        mTvSaveImg.setOnClickListener(this);
    }

    @Override
    public void initData() {

        //查询专属核桃商务数据
        mPresenter.customerService(MyApplication.USERID);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();
    }

    @Override
    public MyCustomerServiceApiContact.presenter initPresenter() {
        return new MyCustomServicePresenter(this);
    }

    /**
     * View.OnClick
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_cope_wxid:// 复制微信号
                // Copies the text currently shown in the account view rather than a stored field.
                SystemCopeString.copeTextToSystem(this, mTvCunstomwx.getText().toString());
                ToastUtils.showShortToast("专属客服微信号已复制到剪切板");
                break;

            case R.id.tv_save_img:// 保存图片微信号要录入保存图片权限
                // Permission is requested on every tap. The download runs only after the grant
                // result arrives in the callback.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    saveImageToLocal();
                                } else {
                                    ToastUtils.showLongToastCenter("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限");
                                    // After the toast explaining the denial, the user is taken to
                                    // the permission settings page so the grant can be given
                                    // there.
                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                    permissionPageUtils.jumpPermissionPage();

                                }
                            }
                        });

                break;
            default:
                break;
        }
    }

    private void saveImageToLocal() {

        if (!TextUtils.isEmpty(avator)) {
            // A full address is downloaded as it is. A relative path such as /qr/a.png gets the
            // fixed image host put in front, the same rule used when the image is displayed.
            if (avator.startsWith("http")) {
                ImgDonwload.donwloadImg(this, avator);
            } else {
                ImgDonwload.donwloadImg(this, "http://images.example" + avator);
            }

        } else {
            ToastUtils.showShortToast("数据异常,请稍后重试");
        }

    }

    /**
     * 请求网络获取的专属核桃商务数据
     */

    @Override
    public void setCustomerServiceData(MyServerResultBean customerServiceResultBean) {
        LogUtils.e("", customerServiceResultBean.toString());
        if (customerServiceResultBean.getSuccess()) {
            // Converts the untyped entity to a CustomerServiceBean by serialising it to JSON and
            // parsing it back.
            String json = new Gson().toJson(customerServiceResultBean.getEntity());
            CustomerServiceBean customerServiceBean = new Gson().fromJson(json, CustomerServiceBean.class);
            mTvCunstomwx.setText(customerServiceBean.getWx_account());
            avator = customerServiceBean.getqR_image();
            // An empty address leaves the image view as it is. avator is still overwritten, so a
            // later save reports the data error.
            if (!TextUtils.isEmpty(avator)) {
                if (avator.startsWith("http")) {
                    // Corners are rounded with radius 15 and margin 0, and the launcher icon is
                    // shown if loading fails.
                    Glide.with(this).load(avator).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                            .error(R.mipmap.ic_launcher).into(ivWxImg);
                } else {
                    Glide.with(this).load("http://images.example" + avator).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                            .error(R.mipmap.ic_launcher).into(ivWxImg);
                }
            }
        } else {
            // On failure the server's message is shown, and the views and avator keep their
            // earlier state.
            ToastUtils.showShortToast(customerServiceResultBean.getMessage());
        }
    }
}
