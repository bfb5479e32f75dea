/*
 * Builds a customer-service guide screen. It shows the logged-in user's name, grade label and
 * circular avatar from stored login info, and asks the presenter for the assigned service contact.
 * setCustomerServiceData fills in the contact's WeChat account and QR image and keeps the QR path
 * in the avator field. The buttons copy that account, save the QR image once storage-write
 * permission is granted, scroll to the bottom, or close the screen.
 */
package com.galdador.www.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.CustomerServiceBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyCustomerServiceApiContact;
import com.galdador.www.presenter.MyCustomServicePresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.ImgDonwload;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.PermissionPageUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserPermissionGuideActivity extends BaseActivity<MyCustomerServiceApiContact.presenter> implements MyCustomerServiceApiContact.view, View.OnClickListener {

    private ImageView iv_back;
    private TextView mTvUserName;
    private TextView mTvUserGrade;
    private ImageView mIvHeader;
    private TextView mTvCunstomwx;
    private ImageView ivWxImg;
    private TextView mTvSaveImg;
    private ScrollView mSvContain;
    /**
     * Holds the QR image path from the customer-service reply, not the user's avatar. It stays
     * null until that reply succeeds, so saving before then shows an error toast.
     */
    private String avator;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_permission_guide;
    }

    @Override
    public void initView() {
        mTvUserName = findViewById(R.id.tv_username);
        mTvUserGrade = findViewById(R.id.tv_user_grade);
        mIvHeader = findViewById(R.id.iv_user_header);

        mTvCunstomwx = findViewById(R.id.tv_cunstomwx);
        iv_back = findViewById(R.id.iv_back);
        ImageView iv_scroll_bottom = findViewById(R.id.iv_scroll_bottom);
        ivWxImg = findViewById(R.id.iv_wx_img);
        mTvSaveImg = findViewById(R.id.tv_save_img);
        TextView tv_cope_wxid = findViewById(R.id.tv_cope_wxid);
        mSvContain = findViewById(R.id.sv_contain);
        mTvSaveImg.setOnClickListener(this);
        iv_scroll_bottom.setOnClickListener(this);
        tv_cope_wxid.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Sent before the local profile is rendered. The reply arrives later through
        // setCustomerServiceData.
        mPresenter.customerService(MyApplication.USERID);
        ImmersionBar.with(this).statusBarDarkFont(false).flymeOSStatusBarFontColor("#000000")
                .init();

        // Without stored login info the name, grade and avatar keep their layout defaults.
        if (SPUtils.contains(this, Constant.LOGINUSERINFO)) {
            UserInfoBean loginuserinfo = SPUtils.getUserInfoBean(this);
            String mobile = loginuserinfo.getUserinfo().getMobile();
            // Keeps the last four characters of the mobile number, so "13800001234" gives "1234".
            // The fallback name is "甜心" followed by those digits. The number must have at least
            // four characters.
            String phone = mobile.substring(mobile.length() - 4);
            if (TextUtils.isEmpty(loginuserinfo.getUserinfo().getNick_name())) {
                mTvUserName.setText("甜心" + phone);
            } else {
                mTvUserName.setText(loginuserinfo.getUserinfo().getNick_name());
            }
            // Grades 1 and 2 show the same VIP label and 3 shows the super-VIP label. Any other
            // value, including 0, falls through to the operator label.
            int grade = loginuserinfo.getUserinfo().getGrade();
            if (grade == 1) {
                mTvUserGrade.setText("VIP会员");
            } else if (grade == 2) {
                mTvUserGrade.setText("VIP会员");
            } else if (grade == 3) {
                mTvUserGrade.setText("超级VIP");
            } else {
                mTvUserGrade.setText("运营商");
            }


            // This local variable shadows the avator field, so the user's avatar never overwrites
            // the stored QR path.
            String avator = loginuserinfo.getUserinfo().getAvator();
            if (!TextUtils.isEmpty(avator)) {
                if (avator.startsWith("http")) {
                    Glide.with(this)
                            .load(avator)
                            .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                            .error(R.mipmap.ic_launcher)
                            .into(mIvHeader);

                } else {
                    // Paths without an "http" prefix are treated as relative and joined to the
                    // fixed static host. The QR image and the save action use the same rule.
                    Glide.with(this)
                            .load("http://static.example" + avator)
                            .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                            .error(R.mipmap.ic_launcher)
                            .into(mIvHeader);
                }

            }

        }
    }

    @Override
    public MyCustomerServiceApiContact.presenter initPresenter() {
        return new MyCustomServicePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scroll_bottom:
                mSvContain.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.tv_cope_wxid:
                // Strips the label that setCustomerServiceData prepends, so only the account is
                // copied. Before the reply arrives, this copies whatever text the layout holds.
                SystemCopeString.copeTextToSystem(this, mTvCunstomwx.getText().toString().replace("专属客服微信:", ""));
                ToastUtils.showShortToast("专属客服微信号已复制到剪切板");
                break;
            case R.id.tv_save_img:
                //保存图片
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // A refusal shows a long toast and opens the system permission
                                // page, and no download is attempted.
                                if (granted) {
                                    saveImageToLocal();
                                } else {
                                    ToastUtils.showLongToastCenter("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限");
                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                    permissionPageUtils.jumpPermissionPage();
                                }
                            }
                        });

                break;
        }
    }

    @Override
    public void setCustomerServiceData(MyServerResultBean bean) {
        LogUtils.e("", bean.toString());
        // A failed reply shows the server's message and leaves the account text and the QR path
        // unchanged.
        if (bean.getSuccess()) {
            // Converts the untyped entity to a CustomerServiceBean by serialising it and parsing
            // it again with Gson.
            String entity = new Gson().toJson(bean.getEntity());
            CustomerServiceBean customerServiceBean = new Gson().fromJson(entity, CustomerServiceBean.class);
            //返回专属客服
            mTvCunstomwx.setText("专属客服微信:" + customerServiceBean.getWx_account());
            avator = customerServiceBean.getqR_image();
            if (!TextUtils.isEmpty(avator)) {
                if (avator.startsWith("http")) {
                    // Rounded corners use radius 15 and margin 5. On a load error the launcher
                    // icon is shown.
                    Glide.with(this)
                            .load(avator)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 5)))
                            .error(R.mipmap.ic_launcher)
                            .into(ivWxImg);
                } else {
                    Glide.with(this)
                            .load("http://static.example" + avator)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 5)))
                            .error(R.mipmap.ic_launcher)
                            .into(ivWxImg);
                }

            }

        } else {
            ToastUtils.showShortToast(bean.getMessage());
        }
    }

    /**
     * Downloads the QR image stored by setCustomerServiceData, making a relative path absolute in
     * the same way as when the image was displayed.
     */
    private void saveImageToLocal() {
        if (!TextUtils.isEmpty(avator)) {
            if (avator.startsWith("http")) {
                ImgDonwload.donwloadImg(this, avator);
            } else {
                ImgDonwload.donwloadImg(this, "http://static.example" + avator);
            }
        } else {
            ToastUtils.showShortToast("数据异常,请稍后重试");
        }

    }
}
