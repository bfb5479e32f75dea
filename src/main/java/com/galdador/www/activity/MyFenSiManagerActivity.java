/*
 * Searches a user by phone number and lets the logged-in user open commission rights for the user
 * found. The search button checks the number and starts a pull-to-refresh. The refresh listener
 * hides the result card and asks the presenter, and searchFensiPhoneResult ends the refresh and
 * fills the card according to the found user's grade. Turning the level switch on sends an upgrade
 * request built from the found user's id and the logged-in user's mobile and token.
 * gradeupdateNetResult turns the switch back off whether the request succeeded or not. The last
 * parsed search result is shared through fenSIManagerBean.
 */
package com.galdador.www.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.FenSIManagerBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.SearchFenSiManagerContact;
import com.galdador.www.presenter.SearchFenSiPhoneActivityPresenter;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.VerifyUtils;
import com.galdador.www.view.ClearEditText;

/**
 * 粉丝详情
 */

public class MyFenSiManagerActivity extends BaseActivity<SearchFenSiManagerContact.presenter> implements SearchFenSiManagerContact.view, View.OnClickListener {


    private ImageView mIvBack;
    private ClearEditText mCetSearchContent;
    private Button mBtnSureSearch;
    private TextView mTvUserPhone;
    private TextView mTvCreattime;
    private TextView mTvCanupgrade;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlUserinfoContain;
    private TextView mTvViplevel;
    private Switch mLevelSwitch;
    /**
     * Last successful search result. The switch listener reads the found user's id from it.
     */
    private FenSIManagerBean fenSIManagerBean;
    /**
     * Trimmed search text, written both by the search button and by the refresh listener.
     */
    private String search;

    @Override
    public int intiLayout() {
        return R.layout.activity_myfensimanager_search;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mIvBack = findViewById(R.id.iv_back);
        mCetSearchContent = findViewById(R.id.cet_search_content);
        mRlUserinfoContain = findViewById(R.id.rl_userinfo_contain);
        mBtnSureSearch = findViewById(R.id.btn_sure_search);
        mTvUserPhone = findViewById(R.id.user_phone);
        mTvCreattime = findViewById(R.id.tv_creattime);
        mTvCanupgrade = findViewById(R.id.tv_canupgrade);
        mTvViplevel = findViewById(R.id.tv_viplevel);
        mLevelSwitch = findViewById(R.id.level_switch);

        mIvBack.setOnClickListener(this);
        mBtnSureSearch.setOnClickListener(this);
        // Opens the soft keyboard on the search field while the screen is being built.
        EditTextKeyword.showSoftInputFromWindow(MyFenSiManagerActivity.this, mCetSearchContent);

    }

    @Override
    public void initData() {
        // The result card stays hidden until a search succeeds.
        mRlUserinfoContain.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRlUserinfoContain.setVisibility(View.GONE);
                // Reads and checks the field again because a pull gesture can start a refresh
                // without the button. An invalid number ends the refresh at once so the spinner
                // does not keep running.
                search = mCetSearchContent.getText().toString().trim();
                if (VerifyUtils.isPhone(search)) {
                    mPresenter.searchFensiPhone(search);
                } else {
                    ToastUtils.showLongToastCenter("输入手机号有误,请重新输入");
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        mLevelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // resetting the switch to off must not send another request
                if (!isChecked) {
                    return;
                }
                // The logged-in user's token and mobile are read from storage each time the switch
                // is turned on.
                UserInfoBean userInfoBean = SPUtils.getUserInfoBean(MyFenSiManagerActivity.this);
                String token = userInfoBean.getToken();
                // The found user's numeric id is turned into a string by concatenating it with an
                // empty string.
                mPresenter.gradeupdateNet(fenSIManagerBean.getUserSynInfoByMobile().getUser_id() + "", userInfoBean.getUserinfo().getMobile(), token, MyApplication.USERID);
            }
        });
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true).flymeOSStatusBarFontColor("#000000").init();
    }

    @Override
    public SearchFenSiManagerContact.presenter initPresenter() {
        return new SearchFenSiPhoneActivityPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            case R.id.btn_sure_search:
                // Hides the keyboard first. autoRefresh then fires the refresh listener, which
                // sends the actual search.
                search = mCetSearchContent.getText().toString().trim();
                EditTextKeyword.hintKeyBoard(this);
                if (VerifyUtils.isPhone(search)) {
                    mRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showLongToastCenter("输入手机号有误,请重新输入");
                }

                break;
            default:
                break;
        }

    }

    /**
     * 网络请求返回的粉丝数据
     */
    @Override
    public void searchFensiPhoneResult(MyServerResultBean fenSIManagerResultBean) {
        LogUtils.e("searchFensiPhoneResult", fenSIManagerResultBean.toString());
        // The refresh is finished before success is checked, so the spinner also stops on failure.
        mRefreshLayout.finishRefresh();
        if (fenSIManagerResultBean.getSuccess()) {
            mRlUserinfoContain.setVisibility(View.VISIBLE);
            String json = new Gson().toJson(fenSIManagerResultBean.getEntity());
            fenSIManagerBean = new Gson().fromJson(json, FenSIManagerBean.class);
            mTvUserPhone.setText(fenSIManagerBean.getUserSynInfoByMobile().getMobile());
            mTvCreattime.setText(fenSIManagerBean.getUserSynInfoByMobile().getCreate_time());
            // Only grade 1 shows the switch. Grades 2 to 4 hide it and show the next step. Any
            // other grade updates only the phone and time, and the level texts from an earlier
            // result stay as they were.
            if (fenSIManagerBean.getUserSynInfoByMobile().getGrade() == 1) {
                mTvViplevel.setText("VIP会员");
                mTvCanupgrade.setText("可开通佣金权限");
                mLevelSwitch.setVisibility(View.VISIBLE);
            } else if (fenSIManagerBean.getUserSynInfoByMobile().getGrade() == 2) {
                mTvViplevel.setText("VIP会员");
                mTvCanupgrade.setText("邀请10个直属粉丝,可升级为超级VIP");
                mLevelSwitch.setVisibility(View.GONE);
            } else if (fenSIManagerBean.getUserSynInfoByMobile().getGrade() == 3) {
                mTvViplevel.setText("超级VIP");
                mTvCanupgrade.setText("邀请100个直属粉丝,可升级为运营商");
                mLevelSwitch.setVisibility(View.GONE);
            } else if (fenSIManagerBean.getUserSynInfoByMobile().getGrade() == 4) {
                mTvViplevel.setText("运营商");
                mTvCanupgrade.setText("此用户已是最高权限");
                mLevelSwitch.setVisibility(View.GONE);
            }

        } else {
            ToastUtils.showShortToast(fenSIManagerResultBean.getMessage());
        }
    }

    /**
     * 开通佣金权限
     *
     * @param commonEntity
     */
    @Override
    public void gradeupdateNetResult(MyServerResultBean commonEntity) {
        // On success the switch is hidden and the level text changes without a new search.
        if (commonEntity.getSuccess()) {
            mTvViplevel.setText("超级会员");
            mLevelSwitch.setVisibility(View.GONE);
            mLevelSwitch.setChecked(false);
            mTvCanupgrade.setText("请联系专属客服进行升级");
        } else {
            ToastUtils.showShortToast(commonEntity.getMessage());
            // Resetting to off leaves the switch visible, so the user can turn it on again and
            // retry.
            mLevelSwitch.setChecked(false);
        }
    }


}
