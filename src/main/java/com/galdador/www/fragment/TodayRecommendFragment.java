/*
 * Builds a scrolling home feed: a header with a banner carousel, three shortcut images, a
 * ten-category grid and a notice marquee, above a paged goods list fed by the presenter.
 * Pull-to-refresh clears the shared list and asks for page 1, and each successful result appends
 * its items and advances currentPage, which load-more then reuses. Presenter callbacks fill the
 * banner and the marquee, and the lists they store are later indexed by click position to decide
 * where to navigate. Goods clicks go to the login screen while no user id is set, shortcut and
 * category clicks open the search screen with a fixed keyword, and banner links of jump type 5
 * open through the trade SDK. An EventBus message scrolls the list to the top and refreshes it.
 */
package com.galdador.www.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.galdador.www.R;
import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.activity.SearchActivity;
import com.galdador.www.activity.SearchUsedActivity;
import com.galdador.www.activity.SplashActivity;
import com.galdador.www.adapter.DemoTradeCallback;
import com.galdador.www.adapter.HomeFragmentGoodsClassifyAdapter;
import com.galdador.www.adapter.SearchDataAdapter;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseFragment;
import com.galdador.www.bean.BannerListBean;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.HomeGoodsClassifyBean;
import com.galdador.www.bean.MessageWrap;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NoticeBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.contact.TaobaoApiContact;
import com.galdador.www.presenter.TaobaoApiPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.HaveAppUtils;
import com.galdador.www.utils.ImageUtils;
import com.galdador.www.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 今日推荐  页面
 */
public class TodayRecommendFragment extends BaseFragment<TaobaoApiContact.presenter>
        implements TaobaoApiContact.view, View.OnClickListener {


    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvSearch;
    private ImageView mIvToTop;
    private ImageView mIvMessage;
    private MarqueeView mMarqueeView;

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh and is incremented only after
     * a successful append, so after pages 1 and 2 have loaded it holds 3.
     */
    private int currentPage = 1;
    private SearchDataAdapter searchDataAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list instance the adapter was built with, so clearing or appending here and then
     * calling notifyDataSetChanged is how the feed changes; goods clicks read from it by position.
     */
    private List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> map_data;
    /**
     * Inflated on its own in initView and added as the adapter's header in initData, so the
     * banner, grid and marquee scroll together with the goods.
     */
    private View mGoodsHeader;
    private Banner mBanner;
    private RecyclerView mRvGoodsClassify;
    /**
     * Set by a banner click just before jumpAliBCsdk reads it.
     */
    private AlibcBasePage alibcPage;

    private String material_id = null;

    @Override
    protected int getContentLayout(Bundle savedInstanceState) {
        // Sets the base-class visibility flag at the moment the layout is requested.
        isFragmentVisible = true;
        return R.layout.fragment_today_recommend;
    }


    @Override
    protected void initView() {
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        mIvToTop = mContentView.findViewById(R.id.iv_to_top);
        mTvSearch = mContentView.findViewById(R.id.tv_search);
        mIvMessage = mContentView.findViewById(R.id.iv_message);
        //加载刷新
        mRefreshLayout.autoRefresh();
        mIvToTop.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);

        // The header views are looked up in mGoodsHeader rather than mContentView because they
        // live in this separately inflated layout.
        mGoodsHeader = View.inflate(mActivity, R.layout.item_goods_header, null);
        mBanner = mGoodsHeader.findViewById(R.id.banner);
        ImageView ivYouHaoHuo = mGoodsHeader.findViewById(R.id.iv_youhaohuo);
        ImageView ivChaoLiu = mGoodsHeader.findViewById(R.id.iv_chaoliu);
        ImageView ivTeHui = mGoodsHeader.findViewById(R.id.iv_tehui);
        mRvGoodsClassify = mGoodsHeader.findViewById(R.id.rv_goods_classify);
        mMarqueeView = mGoodsHeader.findViewById(R.id.marqueeView);


        ivYouHaoHuo.setOnClickListener(this);
        ivChaoLiu.setOnClickListener(this);
        ivTeHui.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; without this registration onMessageEvent is
        // never delivered.
        EventBus.getDefault().register(this);
        //设置适配器
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        map_data = new ArrayList<>();
        searchDataAdapter = new SearchDataAdapter(R.layout.item_goods, map_data);
        mRecyclerView.setAdapter(searchDataAdapter);

        searchDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty USERID is treated as not logged in, so the login screen opens instead
                // of the detail screen, which gets the tapped item as a Serializable under
                // "goods".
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
        // The header is added after the item listener is set, and setAdapter is called a second
        // time afterwards.
        searchDataAdapter.addHeaderView(mGoodsHeader);
        mRecyclerView.setAdapter(searchDataAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header counts as position 0. For example, a first visible position of 2
                // hides the button and 3 shows it, so it appears once the header and the goods at
                // positions 1 and 2 have scrolled away.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (3 > firstVisibleItemPosition) {
                    mIvToTop.setVisibility(View.GONE);
                } else {
                    mIvToTop.setVisibility(View.VISIBLE);
                }

            }
        });


        // Ten fixed categories shown five per row by the grid below, giving two rows; each title
        // doubles as a search keyword.
        final ArrayList<HomeGoodsClassifyBean> homeGoodsClassifyList = new ArrayList<>();
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("潮流女装", R.drawable.home_goodclassify1));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("鞋包配饰", R.drawable.home_goodclassify2));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("品质内衣", R.drawable.home_goodclassify3));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("母婴专区", R.drawable.home_goodclassify4));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("户外运动", R.drawable.home_goodclassify5));

        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("气质男装", R.drawable.home_goodclassify6));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("美妆个护", R.drawable.home_goodclassify7));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("数码家电", R.drawable.home_goodclassify8));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("食品专区", R.drawable.home_goodclassify9));
        homeGoodsClassifyList.add(new HomeGoodsClassifyBean("家居家装", R.drawable.home_goodclassify10));
        mRvGoodsClassify.setLayoutManager(new GridLayoutManager(mActivity, 5));
        HomeFragmentGoodsClassifyAdapter homeFragmentGoodsClassifyAdapter = new HomeFragmentGoodsClassifyAdapter(R.layout.item_home_goods_classify, homeGoodsClassifyList);
        mRvGoodsClassify.setAdapter(homeFragmentGoodsClassifyAdapter);


        homeFragmentGoodsClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                Intent intent = new Intent(mActivity, SearchUsedActivity.class);
                // The category title, not its drawable, is sent as the search text.
                intent.putExtra(Constant.SEARCHCONTENT, homeGoodsClassifyList.get(position).getTitle());
                startActivity(intent);
            }
        });


        //网络请求
        mPresenter.getBannerList("2", "3");
        //公告
        mPresenter.getNotice("1", "0", "3");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageWrap event) {
        // ThreadMode.MAIN makes this run on the main thread; autoRefresh fires the refresh
        // listener from initEvent, which clears the list and reloads page 1.
        mRecyclerView.smoothScrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Filled by getBannerListResult and read by banner clicks by position; it stays null until the
     * first banner result arrives.
     */
    private List<BannerListBean.CarouselImageList> carouselImageList;

    @Override
    public void getBannerListResult(MyServerResultBean myServerResultBean) {
        // The untyped entity is written back to JSON and parsed again as BannerListBean to get
        // typed fields.
        String json = new Gson().toJson(myServerResultBean.getEntity());
        BannerListBean bannerListBean = new Gson().fromJson(json, BannerListBean.class);

        List<String> images = new ArrayList<>();
        carouselImageList = bannerListBean.getCarouselImageList();
        for (int i = 0; i < carouselImageList.size(); i++) {
            // Each relative image_url gets the same static-host prefix, and index i in images
            // matches index i in carouselImageList, which the click handler relies on.
            images.add("https://static.shop.example" + carouselImageList.get(i).getImage_url());
        }
        //图片加载器
        mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
        //图片集合
        mBanner.setImages(images);
        //开始轮播
        mBanner.start();
    }


    @Override
    public void getNoticeResult(MyServerResultBean myServerResultBean) {
        String json = new Gson().toJson(myServerResultBean.getEntity());
        NoticeBean noticeBean = new Gson().fromJson(json, NoticeBean.class);

        List<String> titleList = new ArrayList<>();
        List<NoticeBean.BulletinList> endList = noticeBean.getBulletinList();
        final List<NoticeBean.BulletinList> showList = new ArrayList<>();
        // Only entries whose is_show equals 1 are kept, and they are added to showList and
        // titleList together so marquee positions line up; for example, is_show values 1, 0, 1
        // give two titles, and marquee position 1 maps to the third entry.
        for (int i = 0; i < endList.size(); i++) {
            if (1 == endList.get(i).getIs_show()) {
                showList.add(endList.get(i));
                titleList.add(endList.get(i).getTitle());
            }
        }

        mMarqueeView.startWithList(titleList);
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                NoticeBean.BulletinList bulletinList = showList.get(position);
                // A new dialog is built on each click, filled with that notice's title and
                // content.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.BDAlertDialog);
                View homeNaitceDialog = View.inflate(mActivity, R.layout.dialog_home_notice, null);
                TextView tvTitle = homeNaitceDialog.findViewById(R.id.tv_dialog_title);
                tvTitle.setText(bulletinList.getTitle());
                TextView tvContent = homeNaitceDialog.findViewById(R.id.tv_dialog_content);
                tvContent.setText(bulletinList.getContent());
                TextView tvCear = homeNaitceDialog.findViewById(R.id.tv_dialog_ok);

                builder.setView(homeNaitceDialog);
                builder.setCancelable(false);
                // The OK listener below captures this dialog and cancels it.
                Dialog alertDialog = builder.create();

                tvCear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (alertDialog != null) {
                            alertDialog.cancel();
                        }
                    }
                });
                // Touching outside the dialog dismisses it as well.
                alertDialog.setCanceledOnTouchOutside(true);
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        });


    }

    @Override
    protected void initEvent() {
        //下拉刷新回调
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so old items
                // disappear while page 1 loads.
                map_data.clear();
                searchDataAdapter.notifyDataSetChanged();
                currentPage = 1;
                // Refresh and load-more send the same fixed arguments and differ only in
                // currentPage.
                mPresenter.getNewApiData("综合", Constant.ANDROID, null, currentPage, "13366");
            }
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage was already moved on by the last page added, so this asks for the
                // next page without incrementing here.
                mPresenter.getNewApiData("综合", Constant.ANDROID, null, currentPage, "13366");
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The title checks and the jump_type checks are separate ifs, so a single banner
                // can run both a title branch and a jump-type branch.
                BannerListBean.CarouselImageList carouselImageListGet = carouselImageList.get(position);
                if ("新手指南".equals(carouselImageListGet.getTitle())) {
                    Intent intent = new Intent(mActivity, SplashActivity.class);
                    intent.putExtra(Constant.INTOSPLASH, "intosplash");
                    startActivity(intent);
                } else if ("388".equals(carouselImageListGet.getTitle())) {
                    // The "388" banner sends users who are not logged in to the login screen with
                    // a toast; logged-in users get the welfare screen.
                    if (TextUtils.isEmpty(MyApplication.USERID)) {
                        Intent intentmy = new Intent(mActivity, MyStartActivity.class);
                        startActivity(intentmy);
                        ToastUtils.showShortToast("您先登录后,才能参加此活动");
                    } else {
                        Intent intentmy = new Intent(mActivity, NewPersonWelfareActivity.class);
                        startActivity(intentmy);
                    }
                }
                // Jump type 2 searches using the banner title, while type 5 opens the banner's
                // jump_link through jumpAliBCsdk.
                if (2 == carouselImageListGet.getJump_type()) {
                    Intent intent = new Intent(mActivity, SearchUsedActivity.class);
                    intent.putExtra(Constant.SEARCHCONTENT, carouselImageListGet.getTitle());
                    startActivity(intent);
                }
                if (5 == carouselImageListGet.getJump_type()) {
                    String jump_link = carouselImageListGet.getJump_link();
                    // Assigned before the call because jumpAliBCsdk reads this field rather than
                    // taking a parameter.
                    alibcPage = new AlibcPage(jump_link);
                    jumpAliBCsdk();
                }
            }
        });
    }


    @Override
    public TaobaoApiContact.presenter initPresenter() {
        return new TaobaoApiPresenter(this);
    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog(String msg) {

    }


    @Override
    public void setAPIdata(List<GetTaobaoBean.Data> list) {

    }

    @Override
    public void setAPIdataFailed() {

    }

    @Override
    public void setNewTaobaoApiData(MyServerResultBean myServerResultBean) {

        // The same callback answers both refresh and load-more, so both indicators are finished on
        // every result, including one that fails the success check.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        try {

            // Both the success flag and the exact message "查询成功" must match; otherwise nothing is
            // appended and currentPage stays the same.
            if (myServerResultBean.getSuccess() && "查询成功".equals(myServerResultBean.getMessage())) {
                String json = new Gson().toJson(myServerResultBean.getEntity());
                SearchContentBean searchContentBean = new Gson().fromJson(json, SearchContentBean.class);
                // A null at any level of this nested chain throws and falls into the catch below.
                SearchContentBean.Tbk_dg_material_optional_response.Result_list result_list = searchContentBean.getTbk_dg_material_optional_response().getResult_list();
                //添加数据
                map_data.addAll(result_list.getMap_data());
                searchDataAdapter.notifyDataSetChanged();
                // The page advances only when a page was added, so the next load-more asks again
                // for one that failed.
                currentPage++;
            }

        } catch (Exception e) {
            // Any exception while unpacking the nested response, such as a missing level, lands
            // here and shows the empty view with "未搜索到相关数据" instead of crashing. The adapter
            // is bound to the list once.
            searchDataAdapter.setNewData(map_data);
            if (searchDataAdapter.getEmptyView() == null) {
                searchDataAdapter.bindToRecyclerView(mRecyclerView);
            }
            // A new empty view with the "no data" text replaces any previous one each time this
            // path runs.
            View emptyView = View.inflate(mActivity, R.layout.empty_layout, null);
            TextView tvDes = emptyView.findViewById(R.id.tv_des);
            tvDes.setText("未搜索到相关数据");
            searchDataAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void onClick(View v) {

        // This handler serves views from both the main layout and the header, since initView
        // registered this fragment as the listener for each of them.
        switch (v.getId()) {
            // 点击滚动到顶部
            case R.id.iv_to_top:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            // The three header shortcuts all open the search screen, each with its own fixed
            // keyword.
            case R.id.iv_youhaohuo:
                Intent intentYouhaohuo = new Intent(mActivity, SearchUsedActivity.class);
                intentYouhaohuo.putExtra(Constant.SEARCHCONTENT, "有好货");
                startActivity(intentYouhaohuo);
                break;
            case R.id.iv_chaoliu:
                Intent intentChaoliu = new Intent(mActivity, SearchUsedActivity.class);
                intentChaoliu.putExtra(Constant.SEARCHCONTENT, "潮流范");
                startActivity(intentChaoliu);
                break;
            case R.id.iv_tehui:
                Intent intentTehui = new Intent(mActivity, SearchUsedActivity.class);
                intentTehui.putExtra(Constant.SEARCHCONTENT, "特惠");
                startActivity(intentTehui);
                break;
            case R.id.tv_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_message:
                // The message icon only shows a toast and does not navigate.
                ToastUtils.showShortToastCenter("还未开放");

                break;
        }
    }

    private void jumpAliBCsdk() {//需要跳转
        // If the page gives an empty open URL, an error toast is shown and nothing opens.
        if (TextUtils.isEmpty(alibcPage.genOpenUrl())) {
            ToastUtils.showShortToast("异常出错,请稍后重试");
            return;
        }
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        AlibcShowParams alibcShowParams;
        // OpenType.Native is chosen when the check finds the app installed; otherwise the page
        // opens as H5.
        boolean installAliApp = HaveAppUtils.isInstallAliApp(mActivity);
        if (installAliApp) {//优先唤起淘宝
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        } else {//如果没安装淘宝,直接走H5
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        }
        // No task parameters are passed (null); the outcome of the trade page is reported to
        // DemoTradeCallback.
        AlibcTrade.show(mActivity, alibcPage, alibcShowParams, null, exParams, new DemoTradeCallback());
    }

}
