package com.galdador.www.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MainActivityContact;
import com.galdador.www.fragment.EarningFragment;
import com.galdador.www.fragment.MyFragment;
import com.galdador.www.fragment.TodayRecommendFragment;
import com.galdador.www.presenter.MainActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.UploadAndInstallUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Hosts three tab fragments under the bottom switcher. Tabs 1 and 2 need a logged-in user id and
 * tab 0 does not.
 */
public class MainActivity extends BaseActivity<MainActivityContact.presenter> implements View.OnClickListener, MainActivityContact.view {


    private LinearLayout mainBottomeSwitcherContainer;
    private FrameLayout mainFragmentContainer;

    /**
     * Starts as an empty fragment that is never added, so the first switchFragment call has a
     * non-null fragment to hide.
     */
    private Fragment currentFragment = new Fragment();
    private List<Fragment> fragmentList;

    private String pasteString;
    private String secondCopeString = "";
    private long mExitTime;
    private AlertDialog mDialog;
    private Disposable mdDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No saved fragments are restored: initFragment makes the tabs anew and shows the home tab.
        super.onCreate(null);

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mainFragmentContainer = findViewById(R.id.main_fragment_container);
        mainBottomeSwitcherContainer = findViewById(R.id.main_bottome_switcher_container);
        initClick();
        initFragment();


        // Must run after initClick and initFragment, because onClick maps the child's index into
        // fragmentList. Selects tab 0 on start.
        onClick(mainBottomeSwitcherContainer.getChildAt(0));
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public void initData() {
        // Runtime permission requests apply only from API 23. Request code 123 is never checked,
        // because onRequestPermissionsResult does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 123);
        }
        //默认登录
        if (SPUtils.contains(this, Constant.LOGINUSERINFO)) {
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            if (!TextUtils.isEmpty(userInfoBean.getUserinfo().getUser_id() + "")) {
                MyApplication.USERID = userInfoBean.getUserinfo().getUser_id() + "";
                mPresenter.defaultLogin(userInfoBean.getToken(), userInfoBean.getUserinfo().getMobile(), MyApplication.USERID);
            }
        } else {
            // With no stored login, this only prefetches phone info for one-key login, and the
            // result is only logged.
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    LogUtils.e("闪验getPhoneInfoStatus", "code===" + code + ",result===" + result);
                }
            });
        }
        // Runs whether or not the user is logged in, and the result goes to getNewVersionResult.
        mPresenter.getNewVersion("2", "甜心");
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new TodayRecommendFragment());
        fragmentList.add(new EarningFragment());
        fragmentList.add(new MyFragment());

    }

    private void initClick() {
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The child index is used directly as the fragmentList index, so switcher children must
        // stay in the same order as the list: recommend, earning, my.
        int index = mainBottomeSwitcherContainer.indexOfChild(v);
        // Without a user id, tabs 1 and 2 open the start screen instead, and the currently shown
        // tab stays selected.
        if (index == 1 || index == 2) {
            if (TextUtils.isEmpty(MyApplication.USERID)) {
                Intent intent = new Intent(context, MyStartActivity.class);
                context.startActivity(intent);

            } else {
                changeUI(index);
            }
        } else {
            changeUI(index);
        }
    }

    private void changeFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(index);
        ft.replace(R.id.main_fragment_container, fragment).commit();
    }

    /**
     * Uses hide/show instead of replace so each fragment keeps its views and state. On the first
     * visit a fragment is added, tagged with its class name. The transaction is returned
     * uncommitted, and the caller commits it.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_fragment_container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    private void changeUI(int index) {
        //确定点击的对应的fragment并切换
        Fragment fragment = fragmentList.get(index);
        //切换fragment
        switchFragment(fragment).commit();
        // The selected tab is marked by disabling its children, and every other tab is re-enabled.
        for (int i = 0; i < mainBottomeSwitcherContainer.getChildCount(); i++) {
            View childAt = mainBottomeSwitcherContainer.getChildAt(i);
            if (i == index) {
                setEnable(childAt, false);
            } else {
                setEnable(childAt, true);
            }
        }
    }

    /**
     * Only direct children are toggled. A tab that is not a ViewGroup is left unchanged.
     */
    private void setEnable(View view, boolean enable) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                childAt.setEnabled(enable);
            }
        }
    }

    @Override
    public MainActivityContact.presenter initPresenter() {
        return new MainActivityPresenter(this);
    }

    @Override
    public void loginResult(MyServerResultBean bean) {
        // On success the entity is stored under the same key initData reads. On failure both the
        // id and the stored info are cleared, so the next launch takes the one-key path.
        if (bean.getSuccess()) {
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(bean.getEntity()));
        } else {
            MyApplication.USERID = "";
            SPUtils.remove(this, Constant.LOGINUSERINFO);


        }
    }

    @Override
    public void searchByKeyWordsResult(MyServerResultBean bean) {
        try {
            // Needs both the success flag and this exact message text. Opens the detail page for
            // the first result with a non-empty coupon id, and does nothing if no result has one.
            if (bean.getSuccess() && "查询成功".equals(bean.getMessage())) {
                String json = new Gson().toJson(bean.getEntity());
                List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> map_data = new Gson().fromJson(json, SearchContentBean.class).getTbk_dg_material_optional_response().getResult_list().getMap_data();
                for (int i = 0; i < map_data.size(); i++) {
                    if (!TextUtils.isEmpty(map_data.get(i).getCoupon_id())) {
                        Intent intent = new Intent(this, DetailSearchActivity.class);
                        intent.putExtra("goods", map_data.get(i));
                        startActivity(intent);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShortToastCenter("未搜到相关数据,建议您尝试到搜索页面进行搜索查找相关保存");
        }

    }

    @Override
    public void getNewVersionResult(NewVersionBean newVersionBean) {
        //        更新APP
        UploadAndInstallUtils.checkAndInstall(newVersionBean, this);
    }

    @Override
    public void getNewSuperSearchResult(NewSuperSearchBean newSuperSearchBean) {

        // Search type "2" with non-null data opens the super search page. Anything else falls back
        // to the plain search page with the clipboard text.
        if ("2".equals(newSuperSearchBean.getSearch_type()) && newSuperSearchBean.getData() != null) {
            Intent intent = new Intent(this, NewSuperSearchActivity.class);

            intent.putExtra("superSearchGoods", newSuperSearchBean.getData());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(Constant.SEARCHCONTENT, pasteString);
            startActivity(intent);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, every resume forces tab 0, since tabs 1 and 2 need a user id.
        if (TextUtils.isEmpty(MyApplication.USERID)) {
            changeUI(0);
        } else {
            pasteString = SystemCopeString.getPasteString(MainActivity.this);
            // "[0-9]*" also matches the empty string, so empty or digits-only clipboard text
            // returns here without prompting.
            boolean digitsOnly = Pattern.compile("[0-9]*").matcher(pasteString).matches();
            if (digitsOnly) {
                return;
            }

            // secondCopeString holds the last text offered, so the same clipboard content prompts
            // only once per activity instance.
            if (!TextUtils.isEmpty(pasteString) && !secondCopeString.equals(pasteString)) {
                secondCopeString = pasteString;
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.BDAlertDialog);
                View view = View.inflate(MainActivity.this, R.layout.dialog_supersearch, null);
                TextView tv_dialgo_search_content = view.findViewById(R.id.tv_dialgo_search_content);
                TextView tv_diglog_cancle = view.findViewById(R.id.tv_diglog_cancle);
                TextView tv_diglog_sure = view.findViewById(R.id.tv_diglog_sure);

                tv_dialgo_search_content.setText(pasteString);
                tv_diglog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });

                tv_diglog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            // Login is checked again at tap time before the search request is
                            // sent.
                            if (TextUtils.isEmpty(MyApplication.USERID)) {
                                Intent intent = new Intent(context, MyStartActivity.class);
                                context.startActivity(intent);

                            } else {
                                mPresenter.getNewSuperSearch("YOUR_ACCESS_CODE", pasteString, "YOUR_TAOBAO_PID", "1");
                                mDialog.dismiss();

                            }
                        }
                    }
                });
                builder.setView(view);
                // The back key does not close the dialog, but a touch outside it does.
                builder.setCancelable(false);
                mDialog = builder.create();
                mDialog.setCanceledOnTouchOutside(true);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the destroyed activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mdDisposable != null) {
            mdDisposable.dispose();

        }
    }

    /**
     * 返回键响应
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event counts. Repeats from a held back key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 捕获用户按下“退出”按键
     */
    public void exit() {
        // A second press within 2000 ms exits. Presses at t=0 and t=1500 quit, while t=0 and
        // t=2500 show the toast again. mExitTime starts at 0, so the first press always shows the
        // toast.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShortToast("再按一次退出甜心嗨购");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing this activity.
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra's key and expected value are the same string. This path switches to tab 1
        // without the login check that onClick does.
        String welfareString = intent.getStringExtra(Constant.WELFAREINTOMAINACTIVITY);
        if (Constant.WELFAREINTOMAINACTIVITY.equals(welfareString)) {
            changeUI(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
