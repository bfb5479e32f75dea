/*
 * Shows a paged, sortable list of goods for one category picked by the "type" argument.
 * getContentLayout maps type to a material id and keyword before the layout is returned. The
 * refresh listener set in refreshNetData clears the list, goes back to page 1 and asks the
 * presenter for data. setNewTaobaoApiData appends each returned page and advances currentPage, and
 * load-more asks for the next page. The sort tabs change sortString and trigger a refresh, so the
 * list reloads from page 1 in the new order.
 */
package com.galdador.www.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.adapter.SearchDataAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseFragment;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.contact.TaobaoApiContact;
import com.galdador.www.presenter.TaobaoApiPresenter;
import com.galdador.www.utils.Constant;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends BaseFragment<TaobaoApiContact.presenter> implements TaobaoApiContact.view, View.OnClickListener {


    /**
     * Built over map_data itself, so every clear or addAll on that list must be followed by a
     * notify call to keep the adapter in step.
     */
    private SearchDataAdapter searchDataAdapter;
    /**
     * 物料Id
     */
    private String material_id = "13367";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number for the next request: starts at 1, a refresh resets it to 1, and it is
     * incremented only after a page has been appended.
     */
    private int currentPage = 1;
    /**
     * Together with the default material id, this keyword stays in use when type matches no case,
     * e.g. 0 when the fragment has no arguments.
     */
    private String keyword = "综合";
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Flipped on every tap of the price tab: true gives ascending order, false gives descending.
     */
    private boolean price_order = false;
    private TextView mTvAll;
    private TextView mTvSales;
    private TextView mTvprice;
    private ImageView mIvPriceDes;
    /**
     * List the adapter shows. The item click handler also reads it by position, so it must stay in
     * the same order as the adapter.
     */
    private List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> map_data;
    private int type;
    private ImageView mIvToTop;
    /**
     * Sort key sent with every request: null for the default order, otherwise "total_sales",
     * "price_asc" or "price_desc".
     */
    private String sortString;


    @Override
    protected int getContentLayout(Bundle savedInstanceState) {
        // Without arguments, type is 0. That falls to the default case, so the field defaults are
        // kept.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        } else {
            type = 0;
        }

        // Each case sets the material id sent to the server and the keyword sent as search text.
        // For example, type 2 gives "13372" and "男装".
        switch (type) {
            case 1:
                //女装
                material_id = "13367";
                keyword = "女装";
                break;
            case 2:
                //男装
                material_id = "13372";
                keyword = "男装";
                break;
            case 3:
                //内衣
                material_id = "13373";
                keyword = "内衣";
                break;
            case 4:
                //数码家电
                material_id = "13369";
                keyword = "数码家电";
                break;
            case 5:
                //家居家装
                material_id = "13368";
                keyword = "家居家装";
                break;
            case 6:
                //食品
                material_id = "13375";
                keyword = "食品";
                break;
            case 7:
                //美妆个护
                material_id = "13371";
                keyword = "美妆个护";
                break;
            case 8:
                //母婴
                material_id = "13374";
                keyword = "母婴";
                break;
            case 9:
                //鞋包饰品
                material_id = "13370";
                keyword = "鞋包饰品";
                break;
            case 10:
                //运动户外
                material_id = "13376";
                keyword = "运动户外";
                break;
            default:
                break;
        }
        // The same layout is used for every category; only the request parameters differ.
        return R.layout.fragment_commond_recycler;
    }

    @Override
    protected void initView() {
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        mTvAll = mContentView.findViewById(R.id.tv_all);
        mTvSales = mContentView.findViewById(R.id.tv_sales);
        mTvprice = mContentView.findViewById(R.id.tv_price);
        mIvPriceDes = mContentView.findViewById(R.id.iv_price_des);
        // Starts a refresh through the layout. The loading itself is done by the refresh listener
        // installed in refreshNetData.
        mRefreshLayout.autoRefresh();
        mIvToTop = mContentView.findViewById(R.id.iv_to_top);
        mIvToTop.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Kept in a field because the scroll listeners ask it for the first visible position.
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        map_data = new ArrayList<>();

        searchDataAdapter = new SearchDataAdapter(R.layout.item_goods, map_data);
        mRecyclerView.setAdapter(searchDataAdapter);
        // A user with no USERID is sent to MyStartActivity. Otherwise the tapped item goes to the
        // detail screen as the "goods" extra, and the cast needs that item type to be Serializable
        // or it throws ClassCastException.
        searchDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(MyApplication.USERID)) {
                    Intent intent = new Intent(mActivity, MyStartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, DetailSearchActivity.class);
                    intent.putExtra("goods", (Serializable) map_data.get(position));
                    startActivity(intent);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The to-top button appears once the first visible index reaches 3: index 2 hides
                // it and 3 shows it. On an empty list the position is -1, so it stays hidden.
                if (3 > linearLayoutManager.findFirstVisibleItemPosition()) {
                    mIvToTop.setVisibility(View.GONE);
                } else {
                    mIvToTop.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void initEvent() {
        // Only installs the refresh listener; no request is sent until a refresh is triggered.
        refreshNetData();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses currentPage as already advanced by the last page added, so this requests the
                // next page.
                mPresenter.getNewApiData(keyword, Constant.ANDROID, sortString, currentPage, material_id);
            }
        });
        // Applies the same visibility rule for the to-top button as the listener added in
        // initData.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (3 > linearLayoutManager.findFirstVisibleItemPosition()) {
                    mIvToTop.setVisibility(View.GONE);
                } else {
                    mIvToTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // The three sort tabs share onClick, which maps them to indices 0, 1 and 2.
        mTvAll.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        mTvprice.setOnClickListener(this);


    }

    /**
     * Every refresh starts over: the list is emptied and the adapter notified before page 1 is
     * requested, so new results are not appended after the old ones.
     */
    private void refreshNetData() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                map_data.clear();
                searchDataAdapter.notifyDataSetChanged();
                currentPage = 1;
                mPresenter.getNewApiData(keyword, Constant.ANDROID, sortString, currentPage, material_id);
            }
        });
    }

    @Override
    public TaobaoApiContact.presenter initPresenter() {
        return new TaobaoApiPresenter(this);
    }

    @Override
    public void setNewTaobaoApiData(MyServerResultBean bean) {
        // Both finish calls run on every result, because this one callback serves both refresh and
        // load-more requests.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        try {
            // Only a result with the success flag and exactly this message is used; any other
            // result leaves the list and page unchanged. The entity is turned back into JSON and
            // parsed as SearchContentBean to get typed items.
            if (bean.getSuccess() && "查询成功".equals(bean.getMessage())) {
                String json = new Gson().toJson(bean.getEntity());
                SearchContentBean.Tbk_dg_material_optional_response.Result_list result_list = new Gson().fromJson(json, SearchContentBean.class).getTbk_dg_material_optional_response().getResult_list();
                map_data.addAll(result_list.getMap_data());
                searchDataAdapter.notifyDataSetChanged();
                // Advanced only when a page was added, so the next load-more asks again for one
                // that failed. Only a refresh puts it back to 1.
                currentPage++;
            }
        } catch (Exception e) {
            // Reached on any exception during parsing. For example, a missing result list makes
            // addAll throw NullPointerException, and the screen then shows an empty view with a
            // "no data" message.
            searchDataAdapter.setNewData(map_data);
            // The adapter is bound to the list once.
            if (searchDataAdapter.getEmptyView() == null) {
                searchDataAdapter.bindToRecyclerView(mRecyclerView);
            }
            // A new empty view is inflated on each failure and replaces the previous one.
            View emptyView = View.inflate(mActivity, R.layout.empty_layout, null);
            TextView tv_des = emptyView.findViewById(R.id.tv_des);
            tv_des.setText("未搜索到相关数据");
            searchDataAdapter.setEmptyView(emptyView);


        }

    }

    @Override
    public void onClick(View v) {
        // Tab taps go to textColorChange with their index; the to-top button scrolls straight to
        // the first item.
        switch (v.getId()) {

            case R.id.tv_all:
                textColorChange(0);
                break;
            case R.id.tv_sales:
                textColorChange(1);
                break;
            case R.id.tv_price:
                textColorChange(2);
                break;
            case R.id.iv_to_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the normal colour and the price icon to neutral, then highlights
     * the chosen tab and sets sortString. Two price taps in a row give "price_asc" with the up
     * icon, then "price_desc" with the down icon. price_order is never reset, so after other tabs
     * the toggle continues from its last state.
     */
    private void textColorChange(int position) {
        mTvAll.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvSales.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvprice.setTextColor(getResources().getColor(R.color.text_select_normal));
        mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_normal);
        switch (position) {
            case R.id.iv_to_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case 0:
                mTvAll.setTextColor(getResources().getColor(R.color.colorPrimary2));
                //综合排序
                sortString = null;
                break;
            case 1:
                mTvSales.setTextColor(getResources().getColor(R.color.colorPrimary2));
                //销量排序
                sortString = "total_sales";
                break;
            case 2:
                mTvprice.setTextColor(getResources().getColor(R.color.colorPrimary2));
                //价格升序/降序切换
                price_order = !price_order;
                if (price_order) {
                    sortString = "price_asc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_up);
                } else {
                    sortString = "price_desc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_down);
                }
                break;
            default:
                break;
        }

        // Reloads from page 1 with the new sort, even when the same tab is tapped again.
        mRefreshLayout.autoRefresh();
    }


    /**
     * These contract callbacks have empty bodies here; this screen fills its list only through
     * setNewTaobaoApiData.
     */
    @Override
    public void setAPIdata(List<GetTaobaoBean.Data> data) {

    }

    @Override
    public void setAPIdataFailed() {

    }

    @Override
    public void getNoticeResult(MyServerResultBean myServerResultBean) {

    }

    @Override
    public void getBannerListResult(MyServerResultBean result) {

    }

    @Override
    public void showLoadingDialog(String des) {

    }

    @Override
    public void dismissLoadingDialog(String des) {

    }

    /**
     * Banner image loader that passes the path straight to Glide for loading into the given view.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }


}
