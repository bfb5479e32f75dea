/*
 * Shows a paged, sortable list of goods for a search term taken from the launching Intent. Pages
 * are fetched through the presenter and the parsed results are appended to a list that the adapter
 * displays. initData maps the incoming label to a keyword and an optional material id, then
 * auto-refreshes. Refresh clears the list and resets the page to 1, load-more asks for the current
 * page, and searchByKeyWordsResult appends items and advances the page. The sort tabs set
 * sortString and start a fresh refresh, so every request reads search, sortString, currentPage and
 * material_id as shared state.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.adapter.SearchDataAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.contact.SearchActivityContact;
import com.galdador.www.presenter.SearchActivityPresenter;
import com.galdador.www.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class SearchUsedActivity extends BaseActivity<SearchActivityContact.presenter> implements SearchActivityContact.view,View.OnClickListener{

    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvAll;
    private TextView mTvSales;
    private TextView mTvprice;
    private ImageView mIvPriceDes;
    private ImageView mIvBack;
    /**
     * Next page to request; reset to 1 on refresh and incremented only after a successful result,
     * so a failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Sent with every search request; stays null for any label that has no entry in the mapping in
     * initData.
     */
    private String material_id = null;
    private String search;
    /**
     * Backing list shared with searchDataAdapter; it is cleared and filled in place, so the
     * adapter and the click handler always see the same items.
     */
    private List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> map_data;
    private SearchDataAdapter searchDataAdapter;
    /**
     * Sort key sent with each request: null for the default tab, otherwise "total_sales",
     * "price_asc" or "price_desc".
     */
    private String sortString;
    /**
     * Direction of the price sort, flipped on every tap of the price tab; starting at false makes
     * the first tap ascending.
     */
    private boolean price_order = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_search_used;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAll = findViewById(R.id.tv_all);
        mTvSales = findViewById(R.id.tv_sales);
        mTvprice = findViewById(R.id.tv_price);
        mIvPriceDes = findViewById(R.id.iv_price_des);
        mIvBack = findViewById(R.id.iv_back);

        mIvBack.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more reuses the current keyword, sort and material id, with currentPage already
        // pointing past the last page that loaded successfully.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.searchByKeyWordsNet(search, Constant.ANDROID, sortString, currentPage,material_id);
            }
        });
        map_data = new ArrayList<>();
        searchDataAdapter = new SearchDataAdapter(R.layout.item_goods, map_data);
        mRecyclerView.setAdapter(searchDataAdapter);
        // position indexes map_data directly, which lines up because the adapter was built on this
        // same list.
        searchDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With an empty USERID the tap opens MyStartActivity instead of the detail screen,
                // and the item is not passed on.
                if (TextUtils.isEmpty(MyApplication.USERID)) {
                    Intent intent = new Intent(SearchUsedActivity.this, MyStartActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SearchUsedActivity.this, DetailSearchActivity.class);
                    intent.putExtra("goods", map_data.get(position));
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is cleared, and the adapter told so, before the request.
                map_data.clear();
                searchDataAdapter.notifyDataSetChanged();
                // Resetting the page here means the first reply is appended as page 1 and moves
                // currentPage to 2.
                currentPage = 1;
                mPresenter.searchByKeyWordsNet(search, Constant.ANDROID, sortString, currentPage,material_id);
            }
        });
        // Known labels map to a fixed keyword and material id, and several labels send a shorter
        // keyword than the title shows. Any other text is searched as given with no material id.
        // With no text, no request is made when the screen opens.
        String searchcontent = getIntent().getStringExtra(Constant.SEARCHCONTENT);
        if (!TextUtils.isEmpty(searchcontent)) {
            mTvTitle.setText(searchcontent);
            if ("女装".equals(searchcontent)) {
                search = searchcontent;
                material_id="3767";
            } else if ("潮流女装".equals(searchcontent)) {
                search = "女装";
                material_id="3767";
            } else if ("气质男装".equals(searchcontent)) {
                search = "男装";
                material_id="13372";
            } else if ("鞋包配饰".equals(searchcontent)) {
                search = "鞋包配饰";
                material_id="13370";
            } else if ("美妆个护".equals(searchcontent)) {
                search = "美妆个护";
                material_id="13371";
            } else if ("数码家电".equals(searchcontent)) {
                search = "数码家电";
                material_id="13369";
            } else if ("母婴专区".equals(searchcontent)) {
                search = "母婴";
                material_id="13374";
            } else if ("食品专区".equals(searchcontent)) {
                search = "食品";
                material_id="13375";
            } else if ("户外运动".equals(searchcontent)) {
                search = "户外运动";
                material_id="13376";
            } else if ("家居家装".equals(searchcontent)) {
                search = "家居家装";
                material_id="13368";
            } else if ("有好货".equals(searchcontent)) {
                search = "有好货";
                material_id="4092";
            } else if ("潮流范".equals(searchcontent)) {
                search = "潮流范";
                material_id="4093";
            } else if ("特惠".equals(searchcontent)) {
                search = "特惠";
                material_id="4094";
            } else if ("品质内衣".equals(searchcontent)) {
                search = "内衣";
                material_id="13373";
            } else {
                search = searchcontent;
                material_id = null;
            }
            // autoRefresh fires the refresh listener set above, which makes the first request.
            mRefreshLayout.autoRefresh();
        }

        // Status bar setup: dark font on the primary colour, with the content kept clear of the
        // system bars.
        ImmersionBar.with(SearchUsedActivity.this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public SearchActivityContact.presenter initPresenter() {
        return new SearchActivityPresenter(this);
    }

    /**
     * The contract's other result callbacks are not used by this screen.
     */
    @Override
    public void searchByIdNetResult(MyServerResultBean myServerResultBean) {

    }

    @Override
    public void tpwd_convertNetResult(TbCopeToIDBean tbCopeToIDBean) {

    }

    @Override
    public void onClick(View v) {
        // Each sort tab goes through textColorChange, which also reloads the list; the back icon
        // just closes the screen.
        switch (v.getId()){
            case R.id.tv_all:
                textColorChange(0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sales:
                textColorChange(1);
                break;
            case R.id.tv_price:
                textColorChange(2);
                break;
        }
    }

    @Override
    public void searchByKeyWordsResult(MyServerResultBean myServerResultBean) {
        // Both loaders are stopped first, so the spinner ends whatever the reply holds, including
        // an unsuccessful one that adds nothing.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        try {
            // Items are added, and the page advances, only when the success flag is set and the
            // message equals this exact text.
            if (myServerResultBean.getSuccess() && "查询成功".equals(myServerResultBean.getMessage())) {
                currentPage++;
                // The entity arrives as a plain Object, so it is written back to JSON and read
                // again as SearchContentBean to reach the typed item list.
                Object entity = myServerResultBean.getEntity();
                String json = new Gson().toJson(entity);
                SearchContentBean searchContentBean = new Gson().fromJson(json, SearchContentBean.class);
                SearchContentBean.Tbk_dg_material_optional_response.Result_list result_list = searchContentBean.getTbk_dg_material_optional_response().getResult_list();
                // A missing response or result list makes this chain throw, which sends control to
                // the empty-view branch below.
                map_data.addAll(result_list.getMap_data());
                searchDataAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while parsing lands here. The adapter is handed the current list
            // again, and an empty view with a no-results message is attached.
            searchDataAdapter.setNewData(map_data);
            // The adapter is bound to the list once.
            if (searchDataAdapter.getEmptyView() == null) {
                searchDataAdapter.bindToRecyclerView(mRecyclerView);
            }
            // A fresh empty view is inflated on each failure and replaces the previous one.
            View emptyView = View.inflate(SearchUsedActivity.this, R.layout.empty_layout, null);
            TextView tvDes = emptyView.findViewById(R.id.tv_des);
            tvDes.setText("未搜索到相关数据");
            searchDataAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Resets all three tabs and the price arrow to their normal look, then highlights the chosen
     * tab and sets sortString: 0 is the default order, 1 sorts by sales, 2 sorts by price. It ends
     * by auto-refreshing, so the list reloads from page 1 with the new sort.
     */
    private void textColorChange(int option) {
        mTvAll.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvSales.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvprice.setTextColor(getResources().getColor(R.color.text_select_normal));
        mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_normal);
        switch (option) {
            case 0:
                mTvAll.setTextColor(getResources().getColor(R.color.colorPrimary2));
                sortString = null;
                break;
            case 1:
                mTvSales.setTextColor(getResources().getColor(R.color.colorPrimary2));
                sortString = "total_sales";
                break;
            case 2:
                mTvprice.setTextColor(getResources().getColor(R.color.colorPrimary2));
                // Example: the first price tap turns false into true and gives "price_asc" with
                // the up arrow; the next gives "price_desc" with the down arrow. Choosing another
                // tab leaves price_order as it is, so coming back to price carries on the
                // alternation.
                price_order = !price_order;
                if (price_order) {
                    // 升序(asc) 降序(desc)
                    sortString = "price_asc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_up);
                } else {
                    sortString = "price_desc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_down);
                }
                break;
        }
        mRefreshLayout.autoRefresh();
    }
}
