/*
 * Binds a new phone number: the user types a number, requests an SMS code, types the code, then
 * submits both together with the user id. Two TextWatchers gate the buttons and store the values
 * they accept in phonenumber and mVCode. The presenter answers with sendNewPhoneSMSResult, which
 * starts a 60-second countdown on the code button, and revisePhoneNewResult, which opens
 * MainActivity on success. Failed replies show the server message as a toast.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.ReviseNewPhoneActivityContact;
import com.galdador.www.presenter.ReviseNewPhoneActivityPresenter;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @describe 用于绑定新手机号的界面
 */

public class RevisePhoneNewActivity extends BaseActivity<ReviseNewPhoneActivityContact.presenter> implements View.OnClickListener,
        ReviseNewPhoneActivityContact.view {

    private ImageView mIvBack;
    private EditText mEtUserphone;
    private Button mBtnGetSMSCode;
    /**
     * Holds the last entry that was exactly 11 characters long; later edits disable the code
     * button but leave this value as it was.
     */
    private String phonenumber;
    private Button mBtnNext;
    /**
     * Countdown subscription. It is replaced on each successful SMS request and disposed in
     * onDestroy.
     */
    private Disposable mdDisposable;
    private EditText mEtVcode;
    /**
     * Holds the last 4-character code; like phonenumber, later edits leave it unchanged.
     */
    private String mVCode;

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtUserphone = findViewById(R.id.et_userphone);
        mBtnGetSMSCode = findViewById(R.id.btn_getSMSCode);
        mBtnNext = findViewById(R.id.btn_next);

        mBtnGetSMSCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Next stays disabled until the code field holds exactly 4 characters.
        mBtnNext.setEnabled(false);

        mEtVcode = findViewById(R.id.et_vcode);

    }

    @Override
    public void initData() {
        mEtUserphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String phone = s.toString().trim();
                // Only the trimmed length is checked, not the characters: any 11 characters enable
                // the code button, and a 12th disables it again.
                if (phone.length() == 11) {
                    mBtnGetSMSCode.setEnabled(true);
                    phonenumber = phone;

                } else {
                    mBtnGetSMSCode.setEnabled(false);
                }

            }
        });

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
                // Exactly 4 characters enable Next; adding a fifth disables it.
                if (vcode.length() == 4) {
                    mBtnNext.setEnabled(true);
                    mVCode = vcode;
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).
                statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();


    }

    @Override
    public int intiLayout() {
        return R.layout.activity_my_revisenewphone;
    }

    @Override
    public ReviseNewPhoneActivityContact.presenter initPresenter() {
        return new ReviseNewPhoneActivityPresenter(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_getSMSCode:
                // The new number gets its code through the same request as the old one.
                mPresenter.sendNewPhoneSMSNet(phonenumber);

                break;
            case R.id.btn_next:

                // The user id comes from a static field on MyApplication, not from the form.
                String userid = MyApplication.USERID;
                mPresenter.revisePhoneNew(phonenumber, mVCode, userid);
                break;
        }

    }


    @Override
    public void sendNewPhoneSMSResult(MyServerResultBean bean) {
        if (bean.getSuccess()) {

            // Disposing the earlier countdown stops two timers from writing to the same button.
            if (mdDisposable != null) {
                mdDisposable.dispose();
            }
            // Emits 0 through 59, the first tick at once and then one per second. Interval ticks
            // run off the main thread, so observeOn moves the button updates onto it.
            mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            //每秒刷新倒计时
                            mBtnGetSMSCode.setEnabled(false);
                            // A tick of 0 shows "(60)秒" and a tick of 59 shows "(1)秒".
                            mBtnGetSMSCode.setText("(" + (60 - aLong) + ")秒");
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after the 60th tick and re-enables the button for another
                            // request.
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
    public void revisePhoneNewResult(MyServerResultBean bean) {

        // On success MainActivity opens; this activity is not finished here.
        if (bean.getSuccess()) {
            //成功
            startActivity(new Intent(this, MainActivity.class));
        } else {
            ToastUtils.showShortToast(bean.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown with the screen, so it still ends while the user reads the SMS
        // elsewhere. It is null until the first successful SMS request.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
