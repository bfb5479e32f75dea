// Stand-in for SmartRefreshLayout 1.x: pull-to-refresh on the support SwipeRefreshLayout, and load-more
// when its list or scroll view child is scrolled to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Named in full: inside this class the short name is SwipeRefreshLayout's own listener type.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private View content;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (refreshListener != null) {
                refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is the header; the creators run for the settings they make on the layout.
        if (headerCreator != null) {
            headerCreator.createRefreshHeader(context, this);
        }
        if (footerCreator != null) {
            footerCreator.createRefreshFooter(context, this);
        }
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.run();
            }
        });
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        // The first colour fills the spinner's background and the rest colour its arrow, whereas
        // the library hands the colours to its header and footer.
        setProgressBackgroundColorSchemeResource(colorIds[0]);
        if (colorIds.length > 1) {
            setColorSchemeResources(Arrays.copyOfRange(colorIds, 1, colorIds.length));
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the spinner; the content declared in XML follows it.
        content = getChildAt(getChildCount() - 1);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore();
                }
            });
        } else if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 only a RecyclerView child reports scrolling, so other content never
            // loads more there, unlike the library's pull-up, which does not depend on the API
            // level.
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkLoadMore();
                }
            });
        }
    }

    private void checkLoadMore() {
        // There is no pull-up footer: load-more fires once the content has left the top and can
        // scroll no further down, so content shorter than the view never loads more.
        if (enableLoadMore && loadMoreListener != null && !loadingMore && !isRefreshing()
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh only from idle; while a refresh is pending or running, or more is loading, does nothing. */
    public void autoRefresh() {
        if (isRefreshing() || loadingMore) {
            return;
        }
        setRefreshing(true);
        mainHandler.post(refresh);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }
}
