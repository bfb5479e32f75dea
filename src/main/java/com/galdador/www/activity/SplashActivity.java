/*
 * Shows a splash image with a skip counter and opens MainActivity when the counter runs out or
 * when skip is tapped. The ISFIRSTINTO key, written in intoActivity, switches between a 10-second
 * guide on first launch and a 1-second static image afterwards. With a non-empty INTOSPLASH extra
 * it shows only the guide image and a back button that closes the screen, with no timer and no
 * navigation.
 */
package com.galdador.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBg;
    private TextView mTvCuntdown;
    private ImageView mIvBack;
    /**
     * Seconds shown on the counter. initData sets it before countDownTime reads it.
     */
    private int countDown = 10;
    private Disposable mdDisposable;
    private String intosplash;

    @Override
    protected void onCreate(Bundle bundle) {
        setState(true);
        super.onCreate(bundle);
        ImmersionBar.with(this).init();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mIvBg = findViewById(R.id.iv_bg);
        mIvBack = findViewById(R.id.iv_back);
        mTvCuntdown = findViewById(R.id.tv_cuntdown);
        intosplash = getIntent().getStringExtra(Constant.INTOSPLASH);
        mTvCuntdown.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the presence of the key is checked, so the false written by intoActivity still
        // counts as a previous visit.
        if (SPUtils.contains(this, Constant.ISFIRSTINTO)) {
            Glide.with(this).load(R.drawable.ic_static_splash).into(mIvBg);
            countDown = 1;
        } else {
            Glide.with(this).load(R.drawable.ic_launch_guide).into(mIvBg);
            countDown = 10;
        }
        if (TextUtils.isEmpty(intosplash)) {
            mTvCuntdown.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
            //开启定时器，倒计时跳转
            countDownTime();
        } else {
            Glide.with(this).load(R.drawable.ic_launch_guide).into(mIvBg);
            mTvCuntdown.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
        }
    }


    private void countDownTime() {
        // Emits 0 up to countDown, one value per second starting at once, so the label counts from
        // countDown down to 0. With 10 that is 11 ticks and completion about 10 seconds after
        // start; with 1 it shows (1), then (0), and completes after about one second.
        mdDisposable = Flowable.intervalRange(0, countDown + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTvCuntdown.setText("(" + (countDown - aLong) + ")跳过");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reaching the end of the countdown navigates; the skip button disposes
                        // the timer first, so navigation happens once.
                        intoActivity();
                    }
                })
                .subscribe();
    }

    private void intoActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Writing the key marks the first launch as done, which gives later starts the short
        // static splash.
        SPUtils.put(this, Constant.ISFIRSTINTO, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown so its completion cannot start MainActivity after this
        // screen is gone.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cuntdown:
                // Skip navigates at once and stops the timer, whose end would navigate again.
                if (mdDisposable != null) {
                    mdDisposable.dispose();
                }
                intoActivity();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽按键的默认处理，返回键不会退出
        return false;
    }

}
