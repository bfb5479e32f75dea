/*
 * Shows a back button and three fixed tabs, "全部", "榜眼" and "探花", in that order. The screen has no
 * presenter and loads no data, and this class sets no handler for tab selection.
 */
package com.galdador.www.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.net.BasePresenter;

public class MyVipManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TabLayout mTabLayout;

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tabLayout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String[] mTitles = new String[]{"全部", "榜眼", "探花"};
        for (String title : mTitles) {
            // Tabs are added in array order, so "全部" comes first.
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_my_vip_management;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, since nothing in this class makes requests or reads a presenter.
        return null;
    }
}
