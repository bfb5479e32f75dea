/*
 * Shows a paged list of orders for the signed-in user. Tabs filter the list by status, and a popup
 * under the title switches between the user's own orders, direct-fan orders and indirect-fan
 * orders. A tab or popup choice only changes the query fields and calls autoRefresh. The refresh
 * listener then resets the page, clears the list and asks the presenter for data. The presenter
 * answers through getMyOrderAPIdata or setAPIdataFailed, and load-more reuses the same query
 * fields with the next page number. initData relies on the views that initView looks up, so
 * initView has to run first.
 */
package com.galdador.www.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.adapter.MyOrderAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.FensiOrderBean;
import com.galdador.www.bean.MyOrderBean;
import com.galdador.www.contact.MyOrderApiContact;
import com.galdador.www.presenter.MyOrderApiPresenter;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, and the presenter reports results back through the two contract
 * callbacks below.
 */
public class MyOrderActivity extends BaseActivity<MyOrderApiContact.presenter> implements MyOrderApiContact.view, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Sent as the first request argument, and onClick switches it between these two values.
     */
    private String orderType = "getMyOrder";//getMyOrder我的订单    getUserFansOrder查看粉丝订单
    /**
     * Read from MyApplication.USERID when the activity is built, and set to null in both fan
     * modes.
     */
    private String userid = MyApplication.USERID;//当orderType = getMyOrder时，该参数不能为空
    /**
     * Null means no status filter, as on the first tab, and the other tabs set a fixed code
     * string.
     */
    private String tk_status = null;
    /**
     * One-based. Refresh resets it to 1, load-more adds one before sending, and a failed request
     * takes that one back.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList> map_data;
    private MyOrderAdapter myOrderAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Static, so it is shared by every instance and keeps its value after the activity closes. The
     * response parser reads it when a reply arrives to choose which bean shape to parse.
     */
    public static int isMyOrFensi = 1;//点击弹框按钮 判断当前点击的是那个    1为我的订单   2 为粉丝订单  3为间粉丝订单
    private PopupWindow window;
    /**
     * Each popup choice sets at most one of these two ids to the user id and clears the other.
     */
    private String superior_user_id = null;
    private String senior_user_id = null;

    @Override
    public MyOrderApiContact.presenter initPresenter() {
        return new MyOrderApiPresenter(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tabLayout);
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recyclerView);
        mIvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the title order in initData, and any other position keeps the
                // previous filter.
                switch (tab.getPosition()) {
                    case 0://全部
                        tk_status = null;
                        break;
                    case 1://已付款
                        tk_status = "12";
                        break;
                    case 2://已结算
                        tk_status = "3";
                        break;
                    case 3://已失效
                        tk_status = "13";
                        break;
                }
                // Goes through the refresh listener, so a new filter always starts again from page
                // 1 with an empty list.
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        // Reset here because the static value may still hold a fan mode left by an earlier
        // instance.
        isMyOrFensi = 1;
        // The order of these titles sets the tab positions that onTabSelected switches on.
        String[] titles = new String[]{"全部", "已付款", "已结算", "已失效"};
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        map_data = new ArrayList<>();
        myOrderAdapter = new MyOrderAdapter(R.layout.item_my_order, map_data);
        mRecyclerView.setAdapter(myOrderAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the request because the response appends to it.
                // Notifying now removes stale rows right away.
                currentPage = 1;
                map_data.clear();
                myOrderAdapter.notifyDataSetChanged();
                mPresenter.getOrderApiData(orderType, userid, tk_status, currentPage + "", pageSize + "", superior_user_id, senior_user_id);
            }
        });
        // Starts the first load when the screen opens.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after two pages this sends page 3, and if that request fails,
                // setAPIdataFailed sets the page back to 2.
                currentPage++;
                mPresenter.getOrderApiData(orderType, userid, tk_status, currentPage + "", pageSize + "", superior_user_id, senior_user_id);
            }
        });
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000") // 修改flyme OS状态栏字体颜色
                .init();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                //弹出选择框
                showPopSelect();
                break;
            // The three popup items share this listener with the title and the back button.
            case R.id.tv_myorder:
                mTvTitle.setText("我的订单");
                orderType = "getMyOrder";
                superior_user_id = null;
                senior_user_id = null;
                // Restored here because both fan modes set userid to null.
                userid = MyApplication.USERID;//当orderType = getMyOrder时，该参数不能为空
                //刷新数据
                window.dismiss();
                mRefreshLayout.autoRefresh();
                // This must agree with orderType, because it decides how the reply is parsed.
                isMyOrFensi = 1;
                break;
            case R.id.tv_fensiorder://直接粉丝 superior_user_id
                mTvTitle.setText("直粉订单");
                orderType = "getUserFansOrder";
                superior_user_id = MyApplication.USERID;//以邀请人的身份查看粉丝订单
                senior_user_id = null;
                // Fan queries name the user through superior_user_id or senior_user_id, not
                // through userid.
                userid = null;
                //刷新数据
                window.dismiss();
                mRefreshLayout.autoRefresh();
                isMyOrFensi = 2;
                break;
            case R.id.tv_jianfensiorder://粉丝  就是所谓的间接粉丝  应该是 senior_user_id
                mTvTitle.setText("间粉订单");
                orderType = "getUserFansOrder";
                superior_user_id = null;
                // Indirect fans are queried by senior_user_id, with the other two ids left null.
                senior_user_id = MyApplication.USERID;
                userid = null;
                //刷新数据
                window.dismiss();
                mRefreshLayout.autoRefresh();
                isMyOrFensi = 3;
                break;
        }

    }


    /**
     * Both indicators are stopped first, whatever the mode or outcome. The parse shape follows
     * isMyOrFensi: in mode 1 the entity is a list and only its first element is read; in modes 2
     * and 3 it is a single object. A parse exception is reported with a toast and handled as a
     * failed request, and the finally block still redraws the list.
     */
    @Override
    public void getMyOrderAPIdata(JsonObject jsonObject) {
        String json = jsonObject.toString();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        try {
            List<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList> userTbOrderList;
            if (isMyOrFensi == 1) {
                MyOrderBean myOrderBean = new Gson().fromJson(json, MyOrderBean.class);
                // An empty entity list makes get(0) throw, and the catch block handles it like any
                // failed request.
                MyOrderBean.OrderDataList entityOrder = myOrderBean.getEntity().get(0);
                MyOrderBean.OrderDataList.UserTbOrder userTbOrder = entityOrder.getUserTbOrder();
                userTbOrderList = userTbOrder.getUserTbOrderList();
            } else {
                FensiOrderBean fensiOrderBean = new Gson().fromJson(json, FensiOrderBean.class);
                FensiOrderBean.FensiOrderData entityOrder = fensiOrderBean.getEntity();
                FensiOrderBean.FensiOrderData.FensiOrder userTbOrder = entityOrder.getUserTbOrder();
                userTbOrderList = userTbOrder.getUserTbOrderList();

            }
            if (userTbOrderList != null && userTbOrderList.size() > 0) {
                // Results are appended, so page n follows the rows already loaded from earlier
                // pages.
                map_data.addAll(userTbOrderList);
            } else {
                //没有更多数据了
                if (map_data.size() > 0) {
                    ToastUtils.showShortToastCenter("没有更多数据了");
                } else {
                    ToastUtils.showShortToastCenter("没有数据");
                }
            }
        } catch (Exception e) {
            ToastUtils.showShortToastCenter("数据异常,请稍后重试");
            // Called mainly to give back a page taken by load-more, since both indicators were
            // already stopped above.
            setAPIdataFailed();
        } finally {
            myOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAPIdataFailed() {
        // Without this, a failed request would leave the refresh or load-more indicator spinning.
        // A failed load-more gives its page back, so the next one asks for it again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Page 1 is never rolled back, so the counter stays at 1 or above.
        if (currentPage > 1) {
            currentPage--;
        }
    }


    private void showPopSelect() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_order_item, null, false);
        TextView tv_myorder = inflate.findViewById(R.id.tv_myorder);
        TextView tv_fensiorder = inflate.findViewById(R.id.tv_fensiorder);
        TextView tv_jianfensiorder = inflate.findViewById(R.id.tv_jianfensiorder);
        tv_myorder.setOnClickListener(this);
        tv_fensiorder.setOnClickListener(this);
        tv_jianfensiorder.setOnClickListener(this);
        // A new popup is built on every open. Its size is 240 by 300 pixels, and it is focusable
        // so it takes input while shown.
        window = new PopupWindow(inflate, 240, 300, true);
        LogUtils.w("aaa", inflate.getWidth() + "=========" + inflate.getHeight());
        // Outside-touch dismissal only works when a background is set, so a transparent one is
        // given.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(inflate, Gravity.TOP, 0, 180);
        window.showAsDropDown(mTvTitle, 0, 0, Gravity.CENTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open so it does not outlive its activity's window.
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
