package com.galdador.www.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.net.BasePresenter;

/**
 * Static about page with one link, to the user agreement screen.
 */
public class MyAboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_about_us;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);
        mIvBack.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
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

    /**
     * This screen makes no requests and has no presenter, so mPresenter is null here and must not
     * be used.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id, since one listener serves both the back icon and the agreement
        // link.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_user_agreement) {
//          用户协议界面
            startActivity(new Intent(this,UserAgreementActivity.class));
        }
    }
}
