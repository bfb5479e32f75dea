/*
 * Shows the new-user welfare page: a header with balance, validity and totals above a list of
 * orders. initData asks the presenter for open activities. getOpenActiveResult takes the first
 * activity, shows its end time and requests the user's data for that activity id.
 * getUserActiveData then fills the header amounts and appends the orders to the list that backs
 * the adapter. The header is inflated in intiLayout and its views are looked up in initView, so
 * intiLayout must run first; initData then attaches the header to the adapter.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.adapter.NewPersonWelfareAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewPersonWelfareBean;
import com.galdador.www.bean.WelfareItemBean;
import com.galdador.www.contact.NewPersonWelfareActivityContact;
import com.galdador.www.presenter.NewPersonWelfareActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description::::::新人福利页面
 */

public class NewPersonWelfareActivity extends BaseActivity<NewPersonWelfareActivityContact.presenter> implements NewPersonWelfareActivityContact.view, View.OnClickListener {

    /**
     * Inflated in intiLayout, its views are bound in initView and the whole view is added to the
     * adapter as a header in initData.
     */
    private View header;
    private ImageView mIvBack;
    private RecyclerView mRvPersonWelfare;
    private TextView mTvMoneyBalance;
    private TextView mTvTime;
    private TextView mTvMoneyAll;
    private TextView mTvMoneyHaveUsed;
    private TextView mTvRule;
    private TextView mTvEarnmonryPage;
    private NewPersonWelfareAdapter newPersonWelfareAdapter;
    /**
     * The same list instance is passed to the adapter, so it must be appended to in place, never
     * replaced.
     */
    private List<NewPersonWelfareBean.UserActiveTbOrderList> mUserActiveTbOrderList;

    @Override
    public int intiLayout() {
        // Inflated without a parent because the adapter inserts it as the list's header.
        header = View.inflate(this, R.layout.header_newperson_welfare, null);
        return R.layout.activity_newperson_welfare;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mRvPersonWelfare = findViewById(R.id.rv_person_welfare);
        mTvMoneyBalance = header.findViewById(R.id.tv_money_balance);  //余额
        mTvTime = header.findViewById(R.id.tv_time);  //有效时间
        mTvMoneyAll = header.findViewById(R.id.tv_money_all); //总福利
        mTvMoneyHaveUsed = header.findViewById(R.id.tv_money_have_used); //已领取
        mTvRule = header.findViewById(R.id.tv_rule); //规则
        mTvEarnmonryPage = header.findViewById(R.id.tv_earnmonry_page); //赚钱分页
        mIvBack.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        mTvEarnmonryPage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
        //获取福利项目接口
        mPresenter.getOpenActive();
        //实例化布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvPersonWelfare.setLayoutManager(layoutManager);
        //实例化可到账list
        mUserActiveTbOrderList = new ArrayList<>();
        newPersonWelfareAdapter = new NewPersonWelfareAdapter(R.layout.item_newperson_welfare, mUserActiveTbOrderList);
        // The header is added before the adapter is set, so it is shown even while the order list
        // is empty.
        newPersonWelfareAdapter.addHeaderView(header);
        //设置适配器
        mRvPersonWelfare.setAdapter(newPersonWelfareAdapter);

    }

    @Override
    public NewPersonWelfareActivityContact.presenter initPresenter() {
        return new NewPersonWelfareActivityPresenter(this);
    }

    @Override
    public void getUserActiveData(MyServerResultBean bean) {
        if (bean.getSuccess()) {
            String json = new Gson().toJson(bean.getEntity());
            NewPersonWelfareBean newPersonWelfareBean = new Gson().fromJson(json, NewPersonWelfareBean.class);
            // Balance is the detail price minus the used price, e.g. price 20 and used 5 show 15
            // after the ¥ sign, in Java's default number-to-text form.
            mTvMoneyBalance.setText("¥" + (newPersonWelfareBean.getDetail().getPrice() - newPersonWelfareBean.getUsePrice()));
            mTvMoneyAll.setText("¥" + newPersonWelfareBean.getDetail().getPrice());
            // The used amount is shown as a bare number, without the ¥ sign.
            mTvMoneyHaveUsed.setText(newPersonWelfareBean.getUsePrice() + "");
            List<NewPersonWelfareBean.UserActiveTbOrderList> userActiveTbOrderListX = newPersonWelfareBean.getUserActiveTbOrderList();
            // Orders are appended, not replaced, so a repeated call would add the same orders
            // again.
            if (userActiveTbOrderListX.size() > 0) {
                mUserActiveTbOrderList.addAll(userActiveTbOrderListX);
                newPersonWelfareAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(bean.getMessage());
        }
    }

    @Override
    public void getOpenActiveResult(MyServerResultBean bean) {
        LogUtils.e("获取福利项目接口", bean.toString());
        // On failure, the server message is shown and no user data is requested.
        if (!bean.getSuccess()) {
            ToastUtils.showShortToast(bean.getMessage());
            return;
        }
        String json = new Gson().toJson(bean.getEntity());
        WelfareItemBean welfareItemBean = new Gson().fromJson(json, WelfareItemBean.class);

        // Only the first open activity is used; its id as text and MyApplication.USERID go to
        // getUserActive.
        if(welfareItemBean.getOpenActiveList().size()>0){
            WelfareItemBean.OpenActiveList openActiveList = welfareItemBean.getOpenActiveList().get(0);
            mTvTime.setText("有效期："+openActiveList.getParticipant_end_time());
            mPresenter.getUserActive(MyApplication.USERID,openActiveList.getId()+"");
        }else{
            // An empty activity list leaves the header amounts and the order list unfilled.
            ToastUtils.showShortToast("活动异常请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_rule: //规则
                startActivity(new Intent(NewPersonWelfareActivity.this, NewPersonWelfareRuleActivity.class));
                break;
            case R.id.tv_earnmonry_page: //赚钱页面
                Intent mIntent = new Intent(NewPersonWelfareActivity.this, MainActivity.class);
                // The constant is used as both the extra's key and its value, so the main screen
                // can check for it to tell that it was opened from this page.
                mIntent.putExtra(Constant.WELFAREINTOMAINACTIVITY,Constant.WELFAREINTOMAINACTIVITY); //新人福利进入
                startActivity(mIntent);
                break;
        }
    }
}
