/*
 * Sets up process-wide libraries once at start-up and exposes the application context statically.
 * A static block registers default header and footer factories for SmartRefreshLayout when the
 * class loads, so each refresh layout created later uses them. onCreate installs MultiDex and runs
 * configUnits, which also starts Umeng and the trade SDK. It then stores the context and
 * initializes XUpdate, ZXing and one-key login. getAppContext returns null until onCreate reaches
 * the assignment, so callers rely on this class being created first.
 */
package com.galdador.www.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ali.auth.third.core.MemberSDK;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.galdador.www.R;
import com.galdador.www.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.xuexiang.xupdate.XUpdate;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Assigned in onCreate only after configUnits has run. SearchDataAdapter reads it through
     * getAppContext.
     */
    private static Context mAppContext;
    public static String USERID;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //指定为经典Header
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.darker_gray);
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //分包
        MultiDex.install(this);
        //屏幕适配
        configUnits();
        // This runs after configUnits, so any SDK setup inside configUnits that called
        // getAppContext would get null.
        mAppContext = getApplicationContext();
        //xupdate的全局初始化
        XUpdate.get().init(this);
        ZXingLibrary.initDisplayOpinion(this);
        // Uses the application context. The result listener is empty, so the init status code and
        // message are dropped.
        initSHANYAN();
    }

    //闪验一键登录初始化
    private void initSHANYAN() {
        /**
         * sdk初始化方法
         * param: context上下文，此处传application
         * param: appId
         * param: appKey
         * param:  注册初始化结果回调InitListener
         */
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY", new InitListener() {
            /**
             *
             * @param code 初始化结果状态码
             * @param result 初始化结果信息
             */
            @Override
            public void getInitStatus(int code, String result) {
            }
        });
    }

    /**
     * Besides registering mm as an AutoSize subunit, this also runs the Umeng and trade SDK setup,
     * in that order.
     */
    private void configUnits() {
        //初始化屏幕适配管理器,添加mm为屏幕适配尺寸单位
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSubunits(Subunits.MM);
        initYOUMENG();
        initAliSDK();
    }

    private void initAliSDK() {
        // asyncInit returns at once. Both callbacks are empty, so a failed init is neither
        // reported nor retried.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // Turns on debug mode in the member SDK at every launch.
        MemberSDK.turnOnDebug();
    }

    private void initYOUMENG() {
        // Initialization comes before the statistics, share and push settings below. The session
        // interval set after it is 40 × 1000 = 40,000 ms, so returning within 40 seconds continues
        // the same session.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        //普通统计场景
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置session间隔时长，单位为毫秒
        MobclickAgent.setSessionContinueMillis(40 * 1000);
        //微信appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        // QQ和QQ空间 ，appkey , appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        /**
         * 设置LOG开关
         */
        UMConfigure.setLogEnabled(true);
        // Registration is asynchronous. On success the device token is only logged; on failure the
        // two strings are logged.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e(TAG, "注册失败：-------->  " + "s:" + s + "," + "s1:" + s1);
            }
        });
    }

    /**
     * Returns null if called before onCreate has assigned mAppContext.
     */
    public static Context getAppContext() {
        return mAppContext;
    }
}
