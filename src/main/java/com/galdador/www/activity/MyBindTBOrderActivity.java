package com.galdador.www.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyBinTbOrderActivityContact;
import com.galdador.www.presenter.MyBindTBOrderPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

/**
 * Binds an order number to the current user. Only its last six characters are sent and stored.
 */
public class MyBindTBOrderActivity extends BaseActivity<MyBinTbOrderActivityContact.presenter> implements MyBinTbOrderActivityContact.view, View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEdTborder;
    private Button mBtnBindorder;
    private String endOrder;

    @Override
    public int intiLayout() {

        return R.layout.activity_bintborder;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEdTborder = findViewById(R.id.ed_tborder);
        mBtnBindorder = findViewById(R.id.btn_bindorder);

        mIvBack.setOnClickListener(this);
        mBtnBindorder.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public MyBinTbOrderActivityContact.presenter initPresenter() {
        return new MyBindTBOrderPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_bindorder) {
            String trim = mEdTborder.getText().toString().trim();
            // Input shorter than six characters after trimming is rejected. Otherwise the last six
            // are kept, so "1234567890" sends "567890".
            if (trim.length()<6) {
                ToastUtils.showShortToastCenter("淘宝订单输入有误,请重新输入");
            }else {
                // Kept in a field so the result callback stores the same value that was sent.
                endOrder = trim.substring(trim.length() - 6);
                mPresenter.bindingTbUserIdNet(MyApplication.USERID, endOrder);
            }

        }
    }

    @Override
    public void bindingTbUserIdNetResult(MyServerResultBean bindTBOrderBean) {
        if (bindTBOrderBean.getSuccess()) {
            ToastUtils.showShortToast(bindTBOrderBean.getMessage());
            // On success the cached login info gets the new value and is written back under the
            // same key, so later reads see it without a new login.
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            userInfoBean.getUserinfo().setTb_user_id(endOrder);
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));

            finish();
        } else {
            ToastUtils.showShortToast(bindTBOrderBean.getMessage());
        }
    }
}
