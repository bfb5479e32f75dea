/*
 * initView sets up the views, the WebView settings and both clients, and initData relies on that
 * WebView when it styles the status bar and loads the address. Title changes from the page reach
 * the title bar through the chrome client. The WebView is destroyed before the activity's own
 * teardown runs.
 */
package com.galdador.www.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.net.BasePresenter;

/**
 * Shows the page whose address comes in the Constant.WEBVIEWADDRESS extra, with its title in the
 * title bar.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private TextView mTvTitle;

    @Override
    public int intiLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        // With JavaScript enabled, the page's scripts run. DOM storage gives the page localStorage
        // and sessionStorage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links and redirects stay in this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This runs whenever the loaded page reports a title, so navigating within the
                // WebView also updates the bar.
                mTvTitle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
        // The address is read from the Intent that launched this screen.
        mWebView.loadUrl(getIntent().getStringExtra(Constant.WEBVIEWADDRESS));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's resources, so mWebView must not be used after this line.
        mWebView.destroy();
        super.onDestroy();
    }
}
