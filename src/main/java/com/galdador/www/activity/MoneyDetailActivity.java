package com.galdador.www.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.adapter.MoneyDetailAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MoneyDetailBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MoneyDetailActivityContact;
import com.galdador.www.presenter.MoneyDetailActivityPresenter;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Lists the user's account order records and reloads them on pull-to-refresh.
 */
public class MoneyDetailActivity extends BaseActivity<MoneyDetailActivityContact.presenter> implements MoneyDetailActivityContact.view, View.OnClickListener {

    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int intiLayout() {
        return R.layout.activity_money_detail;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // refreshNetData only registers the refresh listener. The request itself is sent when a
        // refresh fires.
        mRefreshLayout.autoRefresh();
        refreshNetData();


        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public MoneyDetailActivityContact.presenter initPresenter() {
        return new MoneyDetailActivityPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void getMyAccountOrderData(MyServerResultBean myServerResultBean) {
        LogUtils.e("getMyAccountOrderData", myServerResultBean.toString());
        // The entity goes through a JSON round trip to become a typed list. Each successful
        // refresh sets a new adapter in place of the old one; a refused one shows its message.
        if (myServerResultBean.getSuccess()) {
            String json = new Gson().toJson(myServerResultBean.getEntity());
            // The anonymous TypeToken subclass keeps the generic ArrayList<MoneyDetailBean> type,
            // so Gson can build typed elements.
            ArrayList<MoneyDetailBean> moneyDetailBeans = new Gson().fromJson(json, new TypeToken<ArrayList<MoneyDetailBean>>() {
            }.getType());
            mRefreshLayout.finishRefresh();
            MoneyDetailAdapter moneyDetailAdapter = new MoneyDetailAdapter(R.layout.item_money_detail, moneyDetailBeans);
            mRecyclerView.setAdapter(moneyDetailAdapter);

        } else {
            mRefreshLayout.finishRefresh();
            ToastUtils.showShortToastCenter(myServerResultBean.getMessage());
        }
    }

    private void refreshNetData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the current USERID at the moment of each refresh, not the value seen at
                // setup.
                mPresenter.getMyAccountOrderNet(MyApplication.USERID, "1", "4");

            }
        });
    }
}
