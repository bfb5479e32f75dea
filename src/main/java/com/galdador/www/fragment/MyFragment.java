/*
 * Shows the signed-in user's profile screen: it finds and wires the views, then fills them on each
 * resume from the user record kept in shared preferences. Most rows open another screen, and one
 * row copies the invite code. The "good evaluate" row asks the presenter for version data and gets
 * the answer back through getNewVersionResult. initView must run before initData and initEvent,
 * since both use the views it finds. The inviteCode field carries the value read in onResume over
 * to the copy action in onClick.
 */
package com.galdador.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdador.www.R;
import com.galdador.www.activity.MyAboutUsActivity;
import com.galdador.www.activity.MyAdviceActivity;
import com.galdador.www.activity.MyBindTBOrderActivity;
import com.galdador.www.activity.MyCustomServiceActivity;
import com.galdador.www.activity.MyOrderActivity;
import com.galdador.www.activity.MySettingActivity;
import com.galdador.www.activity.MyTeamActivity;
import com.galdador.www.activity.MyWaterPicActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.base.BaseFragment;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyFragmentContact;
import com.galdador.www.presenter.MyFragmentPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.ImageUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.SystemCopeString;
import com.galdador.www.utils.ToastUtils;
import com.galdador.www.utils.UploadAndInstallUtils;
import com.galdador.www.webview.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFragment extends BaseFragment<MyFragmentContact.presenter> implements MyFragmentContact.view, View.OnClickListener {


    private TextView mTvUserName;
    private TextView mTvUserCode;
    private TextView mTvCurrentLevel;
    private LinearLayout mLlSetting;
    private Banner mBanner;
    private LinearLayout mLlMyorder;
    private LinearLayout mLlBindtborder;
    private ImageView mIvHeader;
    private LinearLayout mLlCustomService;
    private LinearLayout mLlAdvice;
    private LinearLayout mLlAboutus;
    private LinearLayout mLlGoodEvaluate;
    private LinearLayout mLlMyTeam;
    private LinearLayout mLlInviteFriend;
    private TextView mTvUserGrade;
    /**
     * Set only in onResume, and only when login info is stored; the copy-invite click sends
     * whatever value it holds at that moment.
     */
    private String inviteCode;
    private TextView mTvCopeInvite;
    private TextView mTvHasBindtb;
    private ImageView mIntoNewperson;
    /**
     * Visible only while the stored record has no tb user id, so it marks the bind row as still to
     * do.
     */
    private ImageView mIvHaveBTTB;

    @Override
    protected int getContentLayout(Bundle savedInstanceState) {
        // Sets the base class flag before handing back the layout resource.
        isFragmentVisible = true;
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Every view below is looked up in mContentView, so that view must already be inflated
        // from the layout returned above.
        mBanner = mContentView.findViewById(R.id.banner);
        mTvUserName = mContentView.findViewById(R.id.tv_username);
        mTvUserCode = mContentView.findViewById(R.id.tv_user_code);
        mTvCurrentLevel = mContentView.findViewById(R.id.tv_current_level);
        mLlSetting = mContentView.findViewById(R.id.ll_setting);
        mIvHeader = mContentView.findViewById(R.id.iv_user_header);
        mLlCustomService = mContentView.findViewById(R.id.ll_custom_service);
        mLlAdvice = mContentView.findViewById(R.id.ll_advice);
        mLlAboutus = mContentView.findViewById(R.id.ll_aboutus);
        mLlGoodEvaluate = mContentView.findViewById(R.id.ll_good_evaluate);
        mLlMyTeam = mContentView.findViewById(R.id.ll_myteam);
        mTvCopeInvite = mContentView.findViewById(R.id.tv_cope_invite);
        mLlMyorder = mContentView.findViewById(R.id.ll_myorder);
        mLlInviteFriend = mContentView.findViewById(R.id.ll_invite_friend);
        mLlBindtborder = mContentView.findViewById(R.id.ll_bindtborder);
        mTvUserGrade = mContentView.findViewById(R.id.tv_user_grade);
        mTvHasBindtb = mContentView.findViewById(R.id.tv_has_bindtb);
        mIntoNewperson = mContentView.findViewById(R.id.into_newperson);
        mIvHaveBTTB = mContentView.findViewById(R.id.iv_haveBTTB);

        // The fragment itself handles every click and dispatches on the view id in onClick, so a
        // view wired here needs a matching case there to do anything.
        mLlSetting.setOnClickListener(this);
        mLlCustomService.setOnClickListener(this);
        mLlAdvice.setOnClickListener(this);
        mLlAboutus.setOnClickListener(this);
        mLlGoodEvaluate.setOnClickListener(this);
        mLlMyTeam.setOnClickListener(this);
        mTvCopeInvite.setOnClickListener(this);
        mLlMyorder.setOnClickListener(this);
        mLlInviteFriend.setOnClickListener(this);
        mLlBindtborder.setOnClickListener(this);
        mIntoNewperson.setOnClickListener(this);
        mIvHaveBTTB.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the installed app's version name with a "v" prefix.
        mTvCurrentLevel.setText("v" + SystemCopeString.getAppVersionName(mActivity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored login info the method returns at once, so every field keeps the text it
        // had before.
        if (!SPUtils.contains(mActivity, Constant.LOGINUSERINFO)) {
            return;
        }
        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(mActivity);
        // The name, invite code, grade and avatar are filled only when an invite code exists; the
        // binding status below is updated either way.
        inviteCode = userInfoBean.getUserinfo().getInvitation_code();
        if (!TextUtils.isEmpty(inviteCode)) {
            String mobile = userInfoBean.getUserinfo().getMobile();
            // Math.max keeps the start index from going negative, so a mobile shorter than four
            // characters is used whole; for "12345678901" (length 11) it takes substring(7), which
            // is "8901".
            String lastFour = mobile.substring(Math.max(0, mobile.length() - 4));
            // When there is no nickname, a fixed prefix plus those last four digits serves as the
            // display name.
            if (TextUtils.isEmpty(userInfoBean.getUserinfo().getNick_name())) {
                mTvUserName.setText("甜心" + lastFour);
            } else {
                mTvUserName.setText(userInfoBean.getUserinfo().getNick_name());
            }
            mTvUserCode.setText("邀请码:" + inviteCode);

            int grade = userInfoBean.getUserinfo().getGrade();
            // Grades 1 and 2 share one label, 3 has its own, and any other value, including 0 or
            // negatives, falls to the last label.
            if (grade == 1) {
                mTvUserGrade.setText("VIP会员");
            } else if (grade == 2) {
                mTvUserGrade.setText("VIP会员");
            } else if (grade == 3) {
                mTvUserGrade.setText("超级VIP");
            } else {
                mTvUserGrade.setText("运营商");
            }
            String avator = userInfoBean.getUserinfo().getAvator();
            // An empty avatar leaves the header image as it was.
            if (!TextUtils.isEmpty(avator)) {
                // A value starting with "http" is loaded as a full URL; anything else is treated
                // as a path and prefixed with the static host. Both loads crop the image to a
                // circle and show the launcher icon if loading fails.
                if (avator.startsWith("http")) {
                    Glide.with(this).load(avator).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.mipmap.ic_launcher).into(mIvHeader);
                } else {
                    // relative avatar paths are served from the static host
                    Glide.with(this).load("http://static.cdn-host.example" + avator).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).error(R.mipmap.ic_launcher).into(mIvHeader);
                }
            }
        }
        // An empty tb user id means not bound. The id is shown after the bound label, and the
        // reminder icon is made INVISIBLE so it still keeps its space in the layout.
        if (TextUtils.isEmpty(userInfoBean.getUserinfo().getTb_user_id())) {
            mTvHasBindtb.setText("未绑定");
            mIvHaveBTTB.setVisibility(View.VISIBLE);
        } else {
            mTvHasBindtb.setText("已绑定" + userInfoBean.getUserinfo().getTb_user_id());
            mIvHaveBTTB.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initEvent() {
        // The banner gets three copies of the same drawable, so it pages through identical slides.
        List<Integer> imagesList = new ArrayList<>();
        imagesList.add(R.drawable.ic_banner_mine);
        imagesList.add(R.drawable.ic_banner_mine);
        imagesList.add(R.drawable.ic_banner_mine);
        // The image loader is set before the images and before start(), so the banner has a loader
        // when it begins drawing.
        mBanner.setImageLoader(new ImageUtils.GlideImageLoader());
        mBanner.setImages(imagesList);
        mBanner.start();
        // The click position is ignored, so every slide opens the same web page in
        // WebViewActivity.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra(Constant.WEBVIEWADDRESS, "https://mp.weixin.qq.com/s/vblH6DDn50DmEwOfa33HAg");
                startActivity(intent);
            }
        });

    }

    @Override
    public MyFragmentPresenter initPresenter() {
        // Builds the presenter with this fragment as its view, so the presenter's results come
        // back to getNewVersionResult.
        return new MyFragmentPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Every case except three only opens another activity. The good-evaluate row calls the
        // presenter instead, the bind row checks the stored binding first, and the invite row
        // copies the code.
        switch (view.getId()) {
            case R.id.ll_setting:
                Intent intent = new Intent(mActivity, MySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_custom_service:
                Intent customIntent = new Intent(mActivity, MyCustomServiceActivity.class);
                startActivity(customIntent);
                break;
            case R.id.ll_advice:
                Intent adviceIntent = new Intent(mActivity, MyAdviceActivity.class);
                startActivity(adviceIntent);
                break;
            case R.id.ll_aboutus:
                Intent aboutusIntent = new Intent(mActivity, MyAboutUsActivity.class);
                startActivity(aboutusIntent);
                break;
            case R.id.ll_good_evaluate:
                // Nothing is shown right away; the reply arrives later in getNewVersionResult.
                mPresenter.getNewVersion("2", "甜心");
                break;
            case R.id.ll_myteam:
                Intent teamIntent = new Intent(mActivity, MyTeamActivity.class);
                startActivity(teamIntent);
                break;
            case R.id.ll_invite_friend:
                Intent waterIntent = new Intent(mActivity, MyWaterPicActivity.class);
                startActivity(waterIntent);
                break;
            case R.id.ll_myorder:
                Intent orderIntent = new Intent(mActivity, MyOrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.ll_bindtborder:
                // Reads the stored record again rather than using what onResume showed, so a
                // binding saved after the last resume is still seen here.
                String tb_user_id = SPUtils.getUserInfoBean(mActivity).getUserinfo().getTb_user_id();
                if (!TextUtils.isEmpty(tb_user_id)) {
                    ToastUtils.showShortToast("已绑定淘宝订单");
                } else {
                    Intent bindtbIntent = new Intent(mActivity, MyBindTBOrderActivity.class);
                    startActivity(bindtbIntent);
                }
                break;
            case R.id.into_newperson:
                Intent newPersonIntent = new Intent(mActivity, NewPersonWelfareActivity.class);
                startActivity(newPersonIntent);
                break;
            case R.id.tv_cope_invite:
                // Copies the inviteCode field, which onResume last filled, and shows a toast
                // saying the code was copied.
                SystemCopeString.copeTextToSystem(mActivity, inviteCode);
                ToastUtils.showShortToast("邀请码已复制到剪切板");
                break;
        }
    }

    @Override
    public void getNewVersionResult(NewVersionBean newVersionBean) {
        // Passes the presenter's version data and the host activity to
        // UploadAndInstallUtils.checkAndInstall.
        UploadAndInstallUtils.checkAndInstall(newVersionBean, mActivity);
    }

    /**
     * The loading callbacks do nothing here, so no progress dialog appears while the version
     * request runs.
     */
    @Override
    public void showLoadingDialog(String msg) {
    }

    @Override
    public void dismissLoadingDialog(String msg) {
    }
}
