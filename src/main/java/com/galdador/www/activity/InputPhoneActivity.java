/*
 * Handles the phone-number screen, which passes a valid number, and any invite code it received,
 * on to InputAuthCodeActivity. With no invite code the flow is a login: the agreement line is
 * hidden and a saved user's mobile number is filled in. When the field reaches 11 characters, a
 * short timer opens the code screen on its own after about three seconds, and a shorter entry
 * cancels it. The arrow and the timer both go through inToInputAuthCodeActivity, which checks the
 * number with VerifyUtils.isPhone and clears the field when it fails. The timer is disposed in
 * onPause so it cannot fire after the user leaves.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.VerifyUtils;
import com.galdador.www.utils.net.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InputPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvToinputauth;
    private TextView mTvUserAgreement;
    private String mInviteCode;
    /**
     * The pending auto-advance timer. Only the most recently started one is held here.
     */
    private Disposable mdDisposable;
    private EditText mEdInputPhone;


    @Override
    public int intiLayout() {
        mInviteCode = getIntent().getStringExtra(Constant.INVITE_CODE);
        return R.layout.activity_login_register;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvToinputauth = findViewById(R.id.iv_toinputauth);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mEdInputPhone = findViewById(R.id.ed_input_phone);
        mIvBack.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mIvToinputauth.setOnClickListener(this);
        mIvToinputauth.setEnabled(false);
        // The agreement link appears only in registration mode, when an invite code was passed in.
        if (TextUtils.isEmpty(mInviteCode)) {
            mTvUserAgreement.setVisibility(View.GONE);
        } else {
            mTvUserAgreement.setVisibility(View.VISIBLE);
        }
        EditTextKeyword.showSoftInputFromWindow(this, mEdInputPhone);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor("#000000")  //修改flyme OS状态栏字体颜色
                .init();  //必须调用方可应用以上所配置的参数
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(mInviteCode)) {
            // Prefilling happens only in login mode, and only when saved user info with a
            // non-empty mobile exists. The cursor goes to the end of the number.
            if (SPUtils.contains(this, Constant.LOGINUSERINFO)) {
                String mobile = SPUtils.getUserInfoBean(this).getUserinfo().getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    mEdInputPhone.setText(mobile);
                    mEdInputPhone.setSelection(mobile.length());
                }
            }
        }
        // Enabled here whatever the text is, so a tap goes through the VerifyUtils check.
        mIvToinputauth.setEnabled(true);
        // The watcher is added after the prefill, so a prefilled number does not start the
        // auto-advance timer.
        mEdInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is counted after trimming. Typing the eleventh digit starts the timer,
                // and deleting one disposes it.
                if (editable.toString().trim().length() == 11) {
                    mIvToinputauth.setEnabled(true);
                    // Emits 0 to 3, the first at once, so completion and the jump come about three
                    // seconds after the eleventh digit.
                    mdDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {

                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    inToInputAuthCodeActivity();
                                }
                            }).subscribe();
                } else {
                    if (mdDisposable != null) {
                        mdDisposable.dispose();
                    }
                    mIvToinputauth.setEnabled(false);
                }
            }
        });
        SpannableString spannableString = new SpannableString("继续表示您同意 用户协议");
        // The span starts at index 8, after the seven-character lead and its space, so only the
        // four agreement characters at the end are grey.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUserAgreement.setText(spannableString);
    }

    private void inToInputAuthCodeActivity() {
        String mobile = mEdInputPhone.getText().toString().trim();
        //跳转到输入验证码界面
        if (VerifyUtils.isPhone(mobile)) {
            Intent intent = new Intent(InputPhoneActivity.this, InputAuthCodeActivity.class);
            intent.putExtra(Constant.LOGINANDREGISTERPHONE, mobile);
            if (!TextUtils.isEmpty(mInviteCode)) {
                // The extra is set only when present. Its absence is what makes the code screen
                // run a login.
                intent.putExtra(Constant.INVITE_CODE, mInviteCode);
            }
            startActivity(intent);
        } else {
            ToastUtils.showShortToast("输入的手机号有误,请重新输入");
            mEdInputPhone.getText().clear();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen makes no network calls, so it has no presenter.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving cancels a pending jump. Returning does not restart it until the text changes to
        // 11 characters again.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toinputauth:
                inToInputAuthCodeActivity();
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
