/*
 * Provides BaseActivity's hooks for a page that sends no requests: a layout id, a back button that
 * closes the page, and status bar styling. Subclasses change only the layout by overriding
 * intiLayout and keep the rest.
 */
package com.galdador.www.activity;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.net.BasePresenter;

/**
 * Static page with the user agreement text. The other text pages show their own layout through it.
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int intiLayout() {
        // A subclass's layout must still contain an iv_back view, or findViewById returns null and
        // initView throws a NullPointerException.
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
