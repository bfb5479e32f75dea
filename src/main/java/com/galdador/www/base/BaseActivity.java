/*
 * Base for presenter-driven activities. onCreate locks portrait, optionally goes full-screen,
 * registers with ActivityManager, builds the presenter, sets the layout, and then calls initView
 * and initData before reporting app start to push. onDestroy unregisters and detaches the
 * presenter, and onResume/onPause report page time to analytics.
 */
package com.galdador.www.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.galdador.www.utils.net.BasePresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView{

    public Context context;
    private boolean isshowstate=false;
    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The flag is read only here, so a subclass must call setState before calling
        // super.onCreate.
        if(isshowstate){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部状态栏
        }
        this.context = this;
        //把所有的Activity加入到ActivityManager
        ActivityManager.getAppInstance().addActivity(this);
        // The presenter is built before setContentView and initView, so both init methods can use
        // it.
        mPresenter = initPresenter();
        setContentView(intiLayout());
        //初始化视图
        initView();
        //初始化数据
        initData();
        PushAgent.getInstance(context).onAppStart();

    }
    public void setState(boolean isshow){
        isshowstate=isshow;
    }

    @Override
    protected void onDestroy() {
        // mPresenter is set to null after detach, so later checks in subclasses see no presenter.
        ActivityManager.getAppInstance().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }
    public abstract int intiLayout();
    public abstract P initPresenter();
    public abstract void initView();
    public abstract void initData();

    /**
     * Both dialog methods do nothing unless a subclass overrides them.
     */
    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog(String msg) {

    }
    /**
     * 监听页面进入业务层
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * 监听页面离开业务层
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
