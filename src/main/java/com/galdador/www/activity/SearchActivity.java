/*
 * Runs a goods search from typed or passed-in text and lists the results with pull-to-refresh and
 * load-more. Every new search starts with a refresh. Text that looks like a link or contains 【 or
 * 】 is first converted to an item id, the id is then looked up to get the item's title, and that
 * title is searched by keyword; other text is searched by keyword directly. Each presenter
 * callback starts the next step and falls back to a plain keyword search when its step fails. When
 * an id was found, a result page that contains that item opens the detail screen instead of being
 * listed. Sort tabs change the sort key and start a new refresh.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.galdador.www.bean.SearchByIdBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.contact.SearchActivityContact;
import com.galdador.www.presenter.SearchActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchActivityContact.presenter> implements SearchActivityContact.view, View.OnClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvNoGoods;
    private TextView mTvAll;
    private TextView mTvSales;
    private TextView mTvprice;
    private ImageView mIvPriceDes;
    /**
     * Starts at 1 and goes up by one after every successful keyword-search result. Only a
     * pull-to-refresh resets it.
     */
    private int currentPage = 1;
    /**
     * Trimmed current text of the search field, kept up to date by the text watcher; refresh and
     * the Enter key refuse to search while it is empty.
     */
    private String search;
    private SearchDataAdapter searchDataAdapter;
    /**
     * Backing list for the results: refresh clears it and each successful page appends to it.
     */
    private List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> map_data;
    /**
     * Set when the id conversion returns an id, and cleared by each refresh. Until then every
     * keyword result page is scanned for this item.
     */
    private String num_iid;
    /**
     * The title that id resolved to; load-more searches it, as the first page did. Cleared by
     * each refresh.
     */
    private String idTitle;
    /**
     * Sort key passed to every keyword search; null means the default order.
     */
    private String sortString;
    /**
     * Never assigned in this class, so every search passes null.
     */
    private String material_id = null;
    /**
     * Flips on each price-tab tap; true selects ascending order.
     */
    private boolean price_order = false;
    private ClearEditText mCetSearchContent;
    private Button mBtnSureSearch;

    @Override
    public void initView() {

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvNoGoods = findViewById(R.id.tv_nogoods);
        mTvAll = findViewById(R.id.tv_all);
        mTvSales = findViewById(R.id.tv_sales);
        mTvprice = findViewById(R.id.tv_price);
        mIvPriceDes = findViewById(R.id.iv_price_des);

        mCetSearchContent = findViewById(R.id.cet_search_content);

        mBtnSureSearch = findViewById(R.id.btn_sure_search);
        mBtnSureSearch.setOnClickListener(this);


        mTvAll.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        mTvprice.setOnClickListener(this);

    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        /**
         * 上拉加载
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number was already advanced by the last successful result, so after
                // page 1 this asks for page 2. A search that started from an id keeps paging by
                // that item's title instead of the typed text.
                mPresenter.searchByKeyWordsNet(TextUtils.isEmpty(idTitle) ? SystemCopeString.subString(search, "【", "】") : idTitle, Constant.ANDROID, sortString, currentPage, material_id);
            }
        });
        map_data = new ArrayList<>();
        // The adapter shows this same list, so clearing or appending to map_data and then calling
        // notifyDataSetChanged updates the view.
        searchDataAdapter = new SearchDataAdapter(R.layout.item_goods, map_data);
        mRecyclerView.setAdapter(searchDataAdapter);

        // Opening a result needs a logged-in user. Without a user id the start screen opens
        // instead of the detail screen.
        searchDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //没有登陆前往登陆跳转到注册界面
                if (TextUtils.isEmpty(MyApplication.USERID)) {
                    Intent intent = new Intent(SearchActivity.this, MyStartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, DetailSearchActivity.class);
                    // The position indexes the same list the adapter displays.
                    SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data goods = map_data.get(position);
                    intent.putExtra("goods", goods);
                    startActivity(intent);
                }

            }
        });
        /**
         * 下拉刷新搜索页面数据
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every search goes through here, including the autoRefresh calls from the Enter
                // key, the sort tabs and the intent extra.
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.showLongToastCenter("搜索的内容不能为空");
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // All per-search state is reset before the first request, so pages, results and an
                // id match from an earlier search do not carry over.
                mTvNoGoods.setVisibility(View.GONE);
                map_data.clear();
                searchDataAdapter.notifyDataSetChanged();
                currentPage = 1;
                num_iid = null;
                idTitle = null;
                // Text with a link or the 【】 brackets is treated as shared item text and converted
                // to an item id first; any other text is a keyword search.
                if (search.contains("http") || search.contains("【") || search.contains("】")) {
                    mPresenter.tpwd_convertNet("YOUR_TPWD_KEY", search);
                } else {
                    mPresenter.searchByKeyWordsNet(SystemCopeString.subString(search, "【", "】"), Constant.ANDROID, sortString, currentPage, material_id);
                }
            }
        });
        // Text passed in by the opening screen starts a search at once.
        String searchcontent = getIntent().getStringExtra(Constant.SEARCHCONTENT);
        if (!TextUtils.isEmpty(searchcontent)) {
            //有东西才进行设置
            mCetSearchContent.setText(searchcontent);
            // Set by hand because the text watcher that normally updates search is added later in
            // this method.
            search = searchcontent;
            mRefreshLayout.autoRefresh();

        }
        /**
         * 点击键盘搜索
         */
        mCetSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hides the keyboard, then starts the search through a refresh. Returning false
                // lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    EditTextKeyword.hintKeyBoard(SearchActivity.this);
                    if (TextUtils.isEmpty(search)) {
                        ToastUtils.showLongToastCenter("搜索的内容不能为空");
                    } else {
                        mRefreshLayout.autoRefresh();
                    }

                }
                return false;
            }
        });
        initstatbar();

        mCetSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every keystroke, so later listeners read the current trimmed text.
                search = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public SearchActivityContact.presenter initPresenter() {
        return new SearchActivityPresenter(this);
    }

    private void initstatbar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_search:
                // This button closes the screen rather than starting a search.
                finish();
                break;
            case R.id.tv_all:
                textColorChange(0);
                break;
            case R.id.tv_sales:
                textColorChange(1);
                break;
            case R.id.tv_price:
                textColorChange(2);
                break;
        }
    }

    /**
     * 修改过滤的状态
     */
    private void textColorChange(int index) {
        // All three tabs and the price arrow are reset first, so only the chosen tab stays
        // highlighted.
        mTvAll.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvSales.setTextColor(getResources().getColor(R.color.text_select_normal));
        mTvprice.setTextColor(getResources().getColor(R.color.text_select_normal));
        mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_normal);

        switch (index) {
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
                //单数上，双数下

                price_order = !price_order;
                if (price_order) {
                    sortString = "price_asc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_up);
                } else {
                    sortString = "price_desc";
                    mIvPriceDes.setImageResource(R.drawable.ic_fragment_price_down);
                }
                break;
        }
        // Any tab change re-runs the current search from page 1 with the new sort; with empty text
        // the refresh only shows a toast.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void searchByKeyWordsResult(MyServerResultBean result) {
          // Both indicators are stopped first, whichever one started the request, so neither keeps
          // spinning if the result fails.
          mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        try {
            // Only a success flag with this exact message counts. Any other result adds nothing
            // and leaves the page number unchanged.
            if (result.getSuccess() && "查询成功".equals(result.getMessage())) {
                currentPage++;
                //得到搜索的内容
                String json = new Gson().toJson(result.getEntity());
                SearchContentBean searchContentBean = new Gson().fromJson(json, SearchContentBean.class);
                SearchContentBean.Tbk_dg_material_optional_response.Result_list result_list = searchContentBean.getTbk_dg_material_optional_response().getResult_list();
                //如果num_iid不为空，使用数据到DetailSearchActivity中显示
                if (!TextUtils.isEmpty(num_iid)) {
                    // The id is compared as text, because num_iid is a string and the item's id is
                    // turned into a string by joining it to an empty string.
                    for (int i = 0; i < result_list.getMap_data().size(); i++) {
                        SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data goods = result_list.getMap_data().get(i);
                        if (num_iid.equals("" + goods.getNum_iid())) {
                            Intent intent = new Intent(this, DetailSearchActivity.class);
                            intent.putExtra("goods", goods);
                            startActivity(intent);
                            // The matching page is not added to the list; the detail screen opens
                            // instead, although the page number has already advanced.
                            return;
                        }
                    }
                    // When this page has no match, the no-goods label shows but the page is still
                    // listed, and later load-more pages are checked as well.
                    mTvNoGoods.setVisibility(View.VISIBLE);
                }
                map_data.addAll(result_list.getMap_data());
                searchDataAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while parsing, such as a missing nested object, shows the empty view
            // over the current list. The adapter is bound to the list once.
            searchDataAdapter.setNewData(map_data);
            if (searchDataAdapter.getEmptyView() == null) {
                searchDataAdapter.bindToRecyclerView(mRecyclerView);
            }
            View emptyView = View.inflate(this, R.layout.empty_layout, null);
            TextView tv_des = emptyView.findViewById(R.id.tv_des);
            tv_des.setText("未搜索到相关数据");
            searchDataAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void tpwd_convertNetResult(TbCopeToIDBean tbCopeToIDBean) {
        LogUtils.e(",tpwd_convertNetResult", tbCopeToIDBean.toString());
        // An empty id means the conversion found no item, so the raw text is searched by keyword
        // instead.
        if (TextUtils.isEmpty(tbCopeToIDBean.getNum_iid())) {
            mTvNoGoods.setVisibility(View.VISIBLE);
            //使用文本搜索
            mPresenter.searchByKeyWordsNet(SystemCopeString.subString(search, "【", "】"), Constant.ANDROID, sortString, currentPage, material_id);
        } else {
            mTvNoGoods.setVisibility(View.GONE);
            //将id转 换成商品名称，再根据名称查询
            mPresenter.searchByIdNet("YOUR_APP_KEY", tbCopeToIDBean.getNum_iid());
            num_iid = tbCopeToIDBean.getNum_iid();
        }
    }

    @Override
    public void searchByIdNetResult(MyServerResultBean myserver) {
        // Only the refresh indicator is stopped here; the keyword search started below reports
        // through searchByKeyWordsResult.
        mRefreshLayout.finishRefresh();

        if (myserver.getSuccess()) {
            //通过
            try {
                String json = new Gson().toJson(myserver.getEntity());
                SearchByIdBean searchByIdBean = new Gson().fromJson(json, SearchByIdBean.class);
                // Only the first returned item's title is used. An empty list or a missing nested
                // object throws and falls back to the raw-text search, and an empty title sends no
                // further request.
                List<SearchByIdBean.N_tbk_item> n_tbk_item = searchByIdBean.getTbk_item_info_get_response().getResults().getN_tbk_item();
                //得到名称
                String title = n_tbk_item.get(0).getTitle();
                //根据名称搜索
                if (!TextUtils.isEmpty(title)) {
                    idTitle = title;
                    mPresenter.searchByKeyWordsNet(title, Constant.ANDROID, sortString, currentPage, material_id);
                }
            } catch (Exception e) {
                // A parsing failure falls back to searching the text that was typed or pasted.
                mPresenter.searchByKeyWordsNet(SystemCopeString.subString(search, "【", "】"), Constant.ANDROID, sortString, currentPage, material_id);
            }
        } else {
            //未通过，使用原来的搜索
            mPresenter.searchByKeyWordsNet(SystemCopeString.subString(search, "【", "】"), Constant.ANDROID, sortString, currentPage, material_id);
        }

    }
}
