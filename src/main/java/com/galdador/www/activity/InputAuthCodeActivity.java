/*
 * Handles the screen where the user types a four-character SMS code to log in or register with the
 * phone number passed in from the phone screen. As soon as the screen is set up it asks the
 * presenter for a code: "loginCode" when no invite code arrived, "checkCode" when one did. A reply
 * confirming the code was sent starts a 60-second resend countdown on the button. A complete code
 * goes to loginNet or registerUser, and a successful registration is followed by registeLoginrNet.
 * Both login paths end in initMainActivity, which saves the user JSON, sets the global user id,
 * posts an event and opens MainActivity.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MessageWrap;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.GetSmsActivityContact;
import com.galdador.www.presenter.LoginAndRegisterPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class InputAuthCodeActivity extends BaseActivity<GetSmsActivityContact.presenter> implements GetSmsActivityContact.view, View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvTologin;
    private VerificationCodeEditText mEdInputCode;
    private Button mBtnGetSMSCode;
    private String mInviteCode;
    private String mUserPhone;
    /**
     * The last code handed to the presenter. setRegisterResult reuses it for the follow-up login,
     * so intoMainActivity sets it before calling registerUser.
     */
    private String checkCode;
    /**
     * Resend countdown subscription. It is replaced on each confirmed send and disposed in
     * onDestroy so a late tick cannot write to the button after the screen is gone.
     */
    private Disposable mdDisposable;


    @Override
    public int intiLayout() {
        // These extras come from InputPhoneActivity. A missing phone makes requestSMSCode finish
        // the screen, and an empty invite code means login rather than registration.
        mInviteCode = getIntent().getStringExtra(Constant.INVITE_CODE);
        mUserPhone = getIntent().getStringExtra(Constant.LOGINANDREGISTERPHONE);
        return R.layout.activity_inputcode;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvTologin = findViewById(R.id.iv_tologin);
        mEdInputCode = findViewById(R.id.ed_input_code);
        mBtnGetSMSCode = findViewById(R.id.btn_getSMSCode);
        mIvTologin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnGetSMSCode.setOnClickListener(this);
        // The arrow stays off until the change listener sees four characters.
        mIvTologin.setEnabled(false);
        EditTextKeyword.showSoftInputFromWindow(this, mEdInputCode);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor("#000000")  //修改flyme OS状态栏字体颜色
                .init();  //必须调用方可应用以上所配置的参数
        // The first code is requested without any tap. A missing phone number ends the screen
        // here.
        requestSMSCode();
        mEdInputCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().trim().length() == 4) {
                    mIvTologin.setEnabled(true);
                } else {
                    mIvTologin.setEnabled(false);
                }
            }

            @Override
            public void onInputCompleted(CharSequence trim) {
                // Submits without a tap. intoMainActivity checks the length again, so a short code
                // only shows a toast.
                intoMainActivity();
            }
        });
    }

    private void requestSMSCode() {
        if (!TextUtils.isEmpty(mUserPhone)) {
            // Uses the same invite-code test as intoMainActivity, so the kind of code requested
            // matches the later register or login call.
            if (TextUtils.isEmpty(mInviteCode)) {
                //去登陆
                mPresenter.getSMSNet("loginCode", mUserPhone);
            } else {
                //去注册
                mPresenter.getSMSNet("checkCode", mUserPhone);
            }
        } else {
            ToastUtils.showShortToast("系统错误");
            finish();
        }

    }

    @Override
    public GetSmsActivityContact.presenter initPresenter() {
        return new LoginAndRegisterPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tologin:
                intoMainActivity();
                break;
            case R.id.btn_getSMSCode:
                // The button is disabled for the whole countdown, so a resend is only possible
                // once it completes.
                requestSMSCode();
                break;
            default:
                break;
        }

    }

    private void intoMainActivity() {
        //登录与注册
        checkCode = mEdInputCode.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 4) {
            ToastUtils.showShortToast("输入的验证码不正确,清重新输入");
            return;
        }
        if (!TextUtils.isEmpty(mInviteCode)) {
            //去注册
            mPresenter.registerUser(mUserPhone, mInviteCode, checkCode);
        } else {
            //去登陆
            mPresenter.loginNet(mUserPhone, checkCode, "");
        }

    }

    @Override
    public void setSMSResult(MyServerResultBean msg) {
        // The countdown starts only when the reply succeeds and its message contains the sent
        // notice. Any other reply just shows the server message.
        if (msg.getSuccess() && msg.getMessage().contains("验证码已经发送")) {
            // Disposing the running countdown stops two timers from writing the button label in
            // turn.
            if (mdDisposable != null) {
                mdDisposable.dispose();
            }
            // Emits 0 through 60, the first at once and then one per second. aLong 0 shows "(60)"
            // and aLong 60 shows "(0)", and completion then re-enables the button.
            mdDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mBtnGetSMSCode.setEnabled(false);
                            mBtnGetSMSCode.setText("重发验证码(" + (60 - aLong) + ")");
                        }


                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mBtnGetSMSCode.setEnabled(true);
                            mBtnGetSMSCode.setText("重发验证码");
                        }
                    }).subscribe();
        } else {
            ToastUtils.showShortToastCenter(msg.getMessage());
        }

    }



    @Override
    public void setRegisterResult(MyServerResultBean bean) {
        // Registration counts as done only when the entity's string form holds the marker. The
        // user is then logged in with the same phone and code.
        if (bean.getSuccess() && String.valueOf(bean.getEntity()).contains("gybzs")) {
            mPresenter.registeLoginrNet(mUserPhone, checkCode, "");
        } else {
            ToastUtils.showShortToastCenter(bean.getMessage());
        }

    }

    @Override
    public void setLoginResult(MyServerResultBean bean) {
        initMainActivity(bean);

    }

    @Override
    public void setRegisterAndLoginResult(MyServerResultBean bean) {
        initMainActivity(bean);

    }

    private void initMainActivity(MyServerResultBean bean) {
        // Only a successful reply with the exact login-success message proceeds. Anything else
        // shows the server message.
        if (bean.getSuccess() && bean.getMessage().equals("登录成功")) {
            EditTextKeyword.hintKeyBoard(this);
            // The entity is turned back into JSON once. That one string gives the user id and is
            // saved under the key InputPhoneActivity checks before prefilling the phone.
            String json = new Gson().toJson(bean.getEntity());
            long userid = new Gson().fromJson(json, UserInfoBean.class).getUserinfo().getUser_id();
            MyApplication.USERID = userid + "";
            SPUtils.put(this, Constant.LOGINUSERINFO, json);
            EventBus.getDefault().post(MessageWrap.getInstance("登录成功"));
            startActivity(new Intent(this, MainActivity.class));
        } else {
            ToastUtils.showShortToastCenter(bean.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
