/*
 * Base for fragments with lazy initialization. The view is inflated once and kept in mContentView.
 * init (initView, initData, initEvent) runs at most once per view lifetime: when the activity is
 * created and the fragment is visible, or straight away when isLazyLoad is false. Visibility comes
 * from setUserVisibleHint and readiness from onActivityCreated, and whichever arrives second
 * triggers init. A new presenter is created with each view, and the previous one is detached.
 */
package com.galdador.www.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.www.utils.net.BasePresenter;

import me.jessyan.autosize.utils.Preconditions;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected AppCompatActivity mActivity;
    protected View mContentView;
    protected boolean isLazyLoad = true;
    protected boolean isLoaded;
    private boolean isViewReady;
    protected boolean isFragmentVisible;
    @Nullable
    protected P mPresenter;  //若有些Fragment不需要网络请求,则可以在init()中判断

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the presenter from a previous view before initPresenter replaces it.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        mPresenter = initPresenter();
        // When the fragment instance outlives its view, the earlier inflated view is returned
        // again.
        if (mContentView == null) {
            try {
                mContentView = inflater.inflate(getContentLayout(savedInstanceState), container, false);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // A bad layout id is caught and printed above, and this check then throws with the
            // message, so the failure surfaces here.
            Preconditions.checkNotNull(mContentView, "根布局的id非法导致根布局为空,请检查后重试!");
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        // ViewPager can deliver the hint before the view exists. In that case only the flag was
        // recorded, and init happens here.
        if (!isLazyLoad || isFragmentVisible) {
            init();
        }
    }

    public abstract P initPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        // 视图就绪且可见时懒加载
        if (isLazyLoad && isViewReady && isFragmentVisible) {
            init();
        }
    }

    public void init() {
        // isLoaded stops the second trigger from running init again. onDestroyView clears it.
        if (!isLoaded) {
            isLoaded = true;
            initView();
            initData();
            initEvent();
        }
    }

    protected abstract int getContentLayout(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        // Reset so that a recreated view runs init again. The presenter lives on until onDestroy, or
        // until a recreated view replaces it.
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only when the fragment itself is destroyed, not when its view
        // is.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }
}
