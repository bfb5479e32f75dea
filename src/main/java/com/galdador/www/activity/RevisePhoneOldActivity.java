/*
 * Verifies the user's current phone number with an SMS code before the number can be changed.
 * initData reads the stored mobile number and shows it masked. Next is enabled only while the code
 * field holds four characters. The get-code button asks the presenter to send a code, and a
 * successful send starts a 60-second countdown on that button. Next sends the number and the typed
 * code to the presenter, whose callback either opens RevisePhoneNewActivity or shows the server
 * message. The countdown subscription is kept so that onDestroy can dispose it.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.ReviseOldPhoneActivityContact;
import com.galdador.www.presenter.ReviseOldPhoneActivityPresenter;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 旧手机号码验证
 */

public class RevisePhoneOldActivity extends BaseActivity<ReviseOldPhoneActivityContact.presenter> implements ReviseOldPhoneActivityContact.view, View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvUserphone;
    /**
     * The full, unmasked number from saved user info; both presenter calls send this value, not
     * the masked text on screen.
     */
    private String phonenumber;
    private EditText mEtVcode;
    private Button mBtnGetSMSCode;
    private Button mBtnNext;
    /**
     * Last four-character code typed. It is not cleared when the text changes length, but Next is
     * disabled then, so only a four-character value can be sent.
     */
    private String mVCode;
    /**
     * Countdown subscription, kept so onDestroy can stop it.
     */
    private Disposable mdDisposable;

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvUserphone = findViewById(R.id.tv_userphone);
        mBtnGetSMSCode = findViewById(R.id.btn_getSMSCode);
        mBtnNext = findViewById(R.id.btn_next);

        mBtnGetSMSCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        // Next stays off until the code watcher sees exactly four characters.
        mBtnNext.setEnabled(false);

        mEtVcode = findViewById(R.id.et_vcode);
    }

    @Override
    public void initData() {
        //得到用户的登录信息
        phonenumber = SPUtils.getUserInfoBean(this).getUserinfo().getMobile();

        if (!TextUtils.isEmpty(phonenumber)) {
            // Keeps the first three and last four digits of an eleven-digit run, so 13812345678
            // becomes 138****5678; a number that does not match the pattern is shown unchanged.
            String phoneNumCut = phonenumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvUserphone.setText(phoneNumCut);
        }

        mEtVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String vcode = s.toString().trim();
                // Length is checked after trimming, so spaces around the code do not count.
                if (vcode.length() == 4) {
                    mBtnNext.setEnabled(true);
                    mVCode = vcode;
                } else {
                    mBtnNext.setEnabled(false);
                }

            }
        });

        initstatbar();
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
        return R.layout.activity_my_reviseoldphone;
    }

    @Override
    public ReviseOldPhoneActivityContact.presenter initPresenter() {
        return new ReviseOldPhoneActivityPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_getSMSCode:
                mPresenter.sendOldPhoneSMSNet(phonenumber);
                break;
            case R.id.btn_next:
                mPresenter.changePhoneOld(phonenumber, mVCode);
                break;
        }
    }


    //验证码发送结果
    @Override
    public void sendOldPhoneSMSResult(MyServerResultBean bean) {
        if (bean.getSuccess()) {
            //验证码发送成功
            int timeout = 60;
            // Emits 0 to 59, one second apart, starting at once, so the label counts 60 down to 1;
            // completion after the last tick re-enables the button for another request.
            mdDisposable = Flowable.intervalRange(0, timeout, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mBtnGetSMSCode.setEnabled(false);
                            mBtnGetSMSCode.setText("(" + (timeout - aLong) + ")秒");
                        }
                    })
                    .doOnComplete(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            mBtnGetSMSCode.setEnabled(true);
                            mBtnGetSMSCode.setText("重新获取");
                        }
                    })
                    .subscribe();
        } else {
            ToastUtils.showShortToast(bean.getMessage());
        }
    }

    @Override
    public void changePhoneOldResult(MyServerResultBean bean) {
        // On success the new-number screen opens without finishing this one, so Back returns here.
        if (bean.getSuccess()) {
            //通过
            startActivity(new Intent(this, RevisePhoneNewActivity.class));
        } else {
            ToastUtils.showShortToast(bean.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent successfully; disposing stops ticks that would otherwise
        // update views of a destroyed activity.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
