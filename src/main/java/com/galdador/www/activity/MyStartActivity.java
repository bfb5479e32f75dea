/*
 * Login entry screen. On start it configures and opens the one-key login page, and it also offers
 * buttons for phone-number login, InviteCodeActivity, and the agreement and privacy pages. A
 * one-key result with status 1000 is parsed into a string map and sent to the presenter, whose
 * reply comes back in getFastLoginResult. initMainActivity then either stores the user id, caches
 * the login JSON, posts a login event and opens MainActivity, or shows the message and falls back
 * to phone-number input. A failure to open the one-key page also falls back to InputPhoneActivity.
 */
package com.galdador.www.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MessageWrap;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyStartActivityContact;
import com.galdador.www.presenter.MyStartActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyStartActivity extends BaseActivity<MyStartActivityContact.presenter> implements MyStartActivityContact.view, View.OnClickListener {

    private TextView mTvRegister;
    private ImageView mIvBack;
    private Button mBtnLogin;
    private Button mBtnShanyan;
    private TextView mTvUserAgreement;
    private TextView mTvPrivacyPolicies;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_start;
    }

    @Override
    public void initView() {
        mTvRegister = findViewById(R.id.tv_register);
        mIvBack = findViewById(R.id.iv_back);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnShanyan = findViewById(R.id.btn_shanyan);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicies = findViewById(R.id.tv_privacy_policies);
        mTvPrivacyPolicies.setOnClickListener(this);

        mTvRegister.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnShanyan.setOnClickListener(this);

    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // Opens the one-key login page as soon as the screen loads; the btn_shanyan button calls
        // the same method to open it again.
        initShanYanGetResult();
        //协议样式
        SpannableString spanString = new SpannableString("继续表示您同意 用户协议");
        // Colors from index 8 to the end. In this 12-character text, index 7 is the space, so the
        // span covers the last four characters, the agreement title.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 8, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUserAgreement.setText(spanString);

    }

    private void initShanYanGetResult() {
        //自定义控件
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setLogoImgPath(getResources().getDrawable(R.mipmap.ic_launcher));
        builder.setLogBtnImgPath(getResources().getDrawable(R.drawable.ic_earnings_headerbg));
        builder.setNavText("");//设置导航栏标题
        // Vertical offsets are given in dp and converted to pixels for the device: masked number
        // at 95, slogan at 125, login button at 135.
        builder.setNumFieldOffsetY(AbScreenUtils.dp2px(context, 95f));//设置手机掩码号码 Y偏移
        builder.setSloganOffsetY(AbScreenUtils.dp2px(context, 125f));
        builder.setLogBtnOffsetY(AbScreenUtils.dp2px(context, 135f));
        builder.setAppPrivacyColor(getResources().getColor(R.color.shanyanshouquannormal), getResources().getColor(R.color.shanyanshouquan));
        builder.setLogBtnText("一键登录");
        // Extra text view placed 500dp from the top and centered horizontally; tapping it opens
        // phone-number input.
        TextView textView = new TextView(this);
        textView.setText("其他方式登录");
        textView.setTextColor(getResources().getColor(R.color.colorPrimary2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, AbScreenUtils.dp2px(context, 500f), 0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params2);
        builder.addCustomView(textView, true, false, new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {
                Intent intent = new Intent(MyStartActivity.this, InputPhoneActivity.class);
                startActivity(intent);
            }
        });
        OneKeyLoginManager.getInstance().setAuthThemeConfig(builder.build());
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any status other than 1000 when opening the page counts as failure: a toast is
                // shown and phone-number input opens instead.
                if (code != 1000) {
                    ToastUtils.showShortToast("闪验校验失败,请使用普通登录");
                    Intent intent = new Intent(MyStartActivity.this, InputPhoneActivity.class);
                    startActivity(intent);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //取号成功 执行登录
                if (code == 1000) {
                    // On status 1000, result is parsed as a flat JSON object of string pairs and passed
                    // unchanged to the fast-login request. Other statuses are ignored here.
                    Map<String, String> map = new Gson().fromJson(result, new TypeToken<Map<String, String>>() {
                    }.getType());
                    mPresenter.getFastLogin(map);
                }
            }
        });
    }

    @Override
    public MyStartActivityContact.presenter initPresenter() {
        return new MyStartActivityPresenter(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, InputPhoneActivity.class));
                break;
            case R.id.btn_shanyan: //执行闪验登录
                initShanYanGetResult();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.tv_privacy_policies: //隐私协议
                startActivity(new Intent(this, PrivacyPoliciseActivity.class));
                break;
        }
    }

    @Override
    public void getFastLoginResult(MyServerResultBean response) {
        // Logs the raw server response before handing it on.
        LogUtils.e("闪验后台返回结果", response.toString());
        initMainActivity(response);
    }

    /**
     * 跳转主页面前存储用户信息
     */
    private void initMainActivity(MyServerResultBean response) {
        // Success needs both the success flag and this exact message text; any other reply shows
        // the server message and sends the user to phone-number input.
        if (response.getSuccess() && response.getMessage().equals("登录成功")) {
            //隐藏键盘
            EditTextKeyword.hintKeyBoard(this);
            //存储全局userid
            String json = new Gson().toJson(response.getEntity());
            UserInfoBean userInfoBean = new Gson().fromJson(json, UserInfoBean.class);
            // Appending an empty string turns the id into text for the global USERID.
            MyApplication.USERID = userInfoBean.getUserinfo().getUser_id() + "";
            //缓存用户信息
            SPUtils.put(this, Constant.LOGINUSERINFO, json);
            //通知主页 登录成功
            EventBus.getDefault().post(MessageWrap.getInstance("登录成功"));
            // The login event is posted before MainActivity is started.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            ToastUtils.showShortToastCenter(response.getMessage());
            startActivity(new Intent(this, InputPhoneActivity.class));
        }
    }
}
