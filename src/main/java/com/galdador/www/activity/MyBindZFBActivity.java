/*
 * Lets the logged-in user bind a zfb account number and name to their profile after verifying a
 * code sent by SMS. initData loads the stored user info, shows its mobile number masked, and lets
 * the code button be enabled only while the phone field holds exactly 11 characters. Clicks hand
 * phonenumber and the trimmed inputs to the presenter, which reports back through sendSMSResult
 * and bindZFBResult. A successful send starts a 60-second countdown kept in mdDisposable. A
 * successful bind writes the account and name into the cached user info, saves it as JSON and
 * closes the screen.
 */
package com.galdador.www.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyBindZFBActivityContact;
import com.galdador.www.presenter.MyBindZFBActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 我的--->绑定支付宝
 */
public class MyBindZFBActivity extends BaseActivity<MyBindZFBActivityContact.presenter> implements MyBindZFBActivityContact.view, View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEtUserphone;
    private Button mBtnGetSMSCode;
    private Button mBtnBindzfb;
    private EditText mEtZfbname;
    private EditText mEtZfbnumber;
    private EditText mEtVcode;
    /**
     * Trimmed field values, filled by checkInputMessage just before a bind request and read again
     * by bindZFBResult to update the cached user info.
     */
    private String mEtZfbnameText;
    private String mEtZfbnumberText;
    private String mEtVcodeText;
    private UserInfoBean userInfoBean;
    /**
     * Number sent with both the SMS and the bind requests. It starts as the stored mobile and is
     * replaced by any 11-character text the user types, except the unchanged masked text.
     */
    private String phonenumber;
    /**
     * Current countdown subscription. It stays null until the first successful send.
     */
    private Disposable mdDisposable;


    @Override
    public int intiLayout() {
        return R.layout.activity_my_bind_zfb;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtUserphone = findViewById(R.id.et_userphone);
        mBtnGetSMSCode = findViewById(R.id.btn_getSMSCode);
        mBtnBindzfb = findViewById(R.id.btn_bindzfb);
        mEtZfbname = findViewById(R.id.et_zfbname);
        mEtZfbnumber = findViewById(R.id.et_zfbnumber);
        mEtVcode = findViewById(R.id.et_vcode);

        mIvBack.setOnClickListener(this);
        mBtnGetSMSCode.setOnClickListener(this);
        mBtnBindzfb.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userInfoBean = SPUtils.getUserInfoBean(this);
        phonenumber = userInfoBean.getUserinfo().getMobile();
        if (!TextUtils.isEmpty(phonenumber)) {
            // Keeps the first three and last four digits of an 11-digit run and masks the middle
            // four, so 13812345678 becomes 138****5678. Text with no such run is shown unchanged.
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            String replaceAll = phonenumber.replaceAll(regex, "$1****$2");
            mEtUserphone.setText(replaceAll);
            // The cursor goes to the end of the text. The masked text has the same length as the
            // stored number whether or not the pattern matched, so this index stays in range.
            mEtUserphone.setSelection(phonenumber.length());
        }

        // The listener is added only after the masked text is set. This keeps the masked value out
        // of phonenumber, which holds the stored number until the user types 11 characters. The
        // masked text, also when retyped, stands for the stored number.
        final String mobile = phonenumber, masked = mEtUserphone.getText().toString();
        mEtUserphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Only an 11-character entry enables the code button. Shorter or longer text
                // disables it and leaves phonenumber at its last accepted value.
                if (trim.length() == 11) {
                    mBtnGetSMSCode.setEnabled(true);
                    phonenumber = trim.equals(masked) ? mobile : trim;
                } else {
                    mBtnGetSMSCode.setEnabled(false);
                }
            }
        });
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();

    }

    @Override
    public MyBindZFBActivityContact.presenter initPresenter() {
        return new MyBindZFBActivityPresenter(this);
    }

    /**
     * View.OnClick
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_getSMSCode:
                // Sends phonenumber rather than the field text, so the masked display is never
                // sent as the number.
                mPresenter.sendSMSNet(phonenumber);
                break;
            case R.id.btn_bindzfb:
                // checkInputMessage also fills the three text fields passed here, so it must run
                // before the request is built.
                if (checkInputMessage()) {
                    mPresenter.bindZFBNet(phonenumber, mEtZfbnumberText, mEtZfbnameText, mEtVcodeText, MyApplication.USERID);
                } else {
                    ToastUtils.showLongToast("请填写完整信息");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 请求网络返回结果
     */
    @Override
    public void sendSMSResult(MyServerResultBean successgetmessage) {
        // The countdown starts only when success is true and the message equals this exact text.
        // Any other reply leaves the button as it was.
        if ("绑定支付宝验证码已经发送".equals(successgetmessage.getMessage()) && successgetmessage.getSuccess()) {
            //获取验证码成功后开启倒计时功能
            if (mdDisposable != null) {
                // Disposing the earlier countdown keeps two timers from writing to the button at
                // once.
                mdDisposable.dispose();
            }
            // Emits 0 through 59, the first at once and then one per second. After the last value,
            // completion re-enables the button.
            mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            //操作UI
                            mBtnGetSMSCode.setEnabled(false);
                            // The label counts down from (60)秒 at aLong 0 to (1)秒 at aLong 59.
                            mBtnGetSMSCode.setText("(" + (60 - aLong) + ")秒");
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            //操作UI
                            mBtnGetSMSCode.setEnabled(true);
                            mBtnGetSMSCode.setText("重新获取");
                        }
                    }).subscribe();
        }
    }

    @Override
    public void bindZFBResult(MyServerResultBean bindZFBResultBean) {
        if (bindZFBResultBean.getSuccess()) {
            ToastUtils.showShortToastCenter(bindZFBResultBean.getEntity().toString());
            // Only the cached copy is changed here, using the values checkInputMessage captured
            // when the bind button was clicked.
            userInfoBean.getUserinfo().setZfb_account(mEtZfbnumberText);
            userInfoBean.getUserinfo().setReal_name(mEtZfbnameText);
            // The whole updated bean is serialised back under the login-info key.
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));
            finish();
        } else {
            ToastUtils.showShortToastCenter(bindZFBResultBean.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch the button after the screen is
        // destroyed.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * 检查输入内容是否完整,完整的话返回true
     */
    private Boolean checkInputMessage() {
        mEtZfbnameText = mEtZfbname.getText().toString().trim();
        mEtZfbnumberText = mEtZfbnumber.getText().toString().trim();
        mEtVcodeText = mEtVcode.getText().toString().trim();

        // All three fields and phonenumber must be non-empty. Whitespace-only input counts as
        // empty because the fields were trimmed.
        if (TextUtils.isEmpty(mEtZfbnameText) ||
                TextUtils.isEmpty(mEtZfbnumberText) ||
                TextUtils.isEmpty(mEtVcodeText) ||
                TextUtils.isEmpty(phonenumber)) {

            return false;
        }
        return true;
    }
}
