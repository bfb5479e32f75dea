/*
 * Lists the current user's fans from the server and lets the user demote one of them. A pull on
 * the refresh layout is the only path to a fetch: the listener registered in refreshNetData calls
 * the presenter's getMyFans, and the outcome arrives in getMyFansResult or getMyFansFail. Each
 * successful result rebuilds the adapter and resets changePosition. Tapping a row's level switch
 * records that row in changePosition and sends gradeupdateNet, and gradeupdateNetResult then
 * patches that same row in place. The patch relies on myFans and changePosition still matching the
 * list the tap came from.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.adapter.MyFansAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyFansBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyFansActivityContact;
import com.galdador.www.presenter.MyFansActivityPresenter;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.List;

/**
 * //我的粉丝
 */
public class MyTeamActivity extends BaseActivity<MyFansActivityContact.presenter> implements MyFansActivityContact.view, View.OnClickListener {
    private ImageView mIvBack;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyFansAdapter myFansAdapter;
    private TextView mTvFensinum;
    private TabLayout mTabLayout;
    private TextView mTvSeartPerple;
    private List<MyFansBean.MyFans> myFans;
    /**
     * Row index of the pending grade change; -1 means none, and gradeupdateNetResult ignores
     * results while it is negative.
     */
    private int changePosition;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mTvFensinum = findViewById(R.id.tv_fensinum);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvSeartPerple = findViewById(R.id.tv_seart_perple);
        mTvSeartPerple.setOnClickListener(this);
        // Starts the refresh that fires onRefresh; a fetch happens only if refreshNetData has
        // registered its listener by then.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Registers the pull-to-refresh listener only; it fetches nothing by itself.
        refreshNetData();
        //查找隐藏运营商
        if (SPUtils.getUserInfoBean(this).getUserinfo().getGrade() == 4) {
            mTvSeartPerple.setVisibility(View.VISIBLE);
        }else {
            mTvSeartPerple.setVisibility(View.GONE);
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
        return R.layout.activity_my_team;
    }

    @Override
    public MyFansActivityContact.presenter initPresenter() {
        return new MyFansActivityPresenter(this);
    }

    private void refreshNetData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Fetches the fans of MyApplication.USERID; every pull repeats the request, and
                // the reply replaces the whole list.
                mPresenter.getMyFans(MyApplication.USERID);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_seart_perple:
                // Reachable only while the label is visible, which initData allows only for grade
                // 4 users.
                startActivity(new Intent(this, MyFenSiManagerActivity.class));
                break;
        }
    }


    /**
     * A new adapter is built on every result, and myFans is replaced. Positions stored later
     * always index into the latest list; one stored before is dropped.
     */
    @Override
    public void getMyFansResult(MyFansBean bean) {
        mRefreshLayout.finishRefresh();
        myFans = bean.getMyFans();
        changePosition = -1;
        // item_myteam is the row layout used for each fan.
        myFansAdapter = new MyFansAdapter(R.layout.item_myteam, myFans);
        myFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the level switch in a row reacts; clicks on other child views fall through.
                if (view.getId() == R.id.level_switch) {
                    UserInfoBean userInfoBean = SPUtils.getUserInfoBean(MyTeamActivity.this);
                    String token = userInfoBean.getToken();
                    changePosition = position;
                    if (myFans != null && myFans.size() > 0) {
                        // Sends the fan's subordinate user id as a string, along with the current
                        // user's mobile, the stored token and USERID; the reply comes back in
                        // gradeupdateNetResult.
                        mPresenter.gradeupdateNet(myFans.get(position).getSubordinate_userid() + "", userInfoBean.getUserinfo().getMobile(), token, MyApplication.USERID);
                    }
                }

            }
        });
        mRecyclerView.setAdapter(myFansAdapter);
        // The count text is set only for a non-empty list. An empty result hides the label.
        if (bean.getMyFans().size() > 0) {
            mTvFensinum.setVisibility(View.VISIBLE);
            mTvFensinum.setText("哇,您有" + bean.getMyFans().size() + "个粉丝啦");
        } else {
            mTvFensinum.setVisibility(View.GONE);
        }

    }

    @Override
    public void getMyFansFail(String message) {
        // Stops the spinner and toasts the message in the centre; the previous list and adapter
        // stay on screen.
        mRefreshLayout.finishRefresh();
        ToastUtils.showShortToastCenter(message);
    }

    //降级为会员
    @Override
    public void gradeupdateNetResult(MyServerResultBean bean) {
        // On success the row's grade is set to 2 locally and only that row is redrawn. For
        // example, after tapping row 3, a success updates myFans[3] and calls notifyItemChanged(3)
        // with no refetch. A failed result changes nothing.
        if (bean.getSuccess() && changePosition >= 0){
            MyFansBean.MyFans fan = myFans.get(changePosition);
            fan.setGrade(2);
            myFans.set(changePosition,fan);
            myFansAdapter.notifyItemChanged(changePosition);
        }

    }
}
