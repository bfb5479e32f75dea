/*
 * Settings screen for the signed-in user. It shows the cached nickname and zfb binding state, and
 * lets the user rename themselves, change the avatar from the camera or gallery, open other
 * account screens, or log out. User data is read through SPUtils. After each successful server
 * change, the cached UserInfoBean is edited and written back as JSON under Constant.LOGINUSERINFO.
 * Changes go out through the presenter's reviseNicknameApi and updateavatarApi, and the replies
 * return in reviseNickNameResult and updateavatarResult. The rename dialog is built once in
 * initData, and picks from both photo sources come back through onActivityResult with request code
 * 188.
 */
package com.galdador.www.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galdador.www.R;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UpLoadAvatarBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MySettingActivityContact;
import com.galdador.www.presenter.MySettingPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.FileUtils;
import com.galdador.www.utils.PermissionPageUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MySettingActivity extends BaseActivity<MySettingActivityContact.presenter> implements MySettingActivityContact.view, View.OnClickListener {


    private LinearLayout mLlUserHeader;
    private LinearLayout mLlUsernickname;
    private LinearLayout mLlBindzfb;
    private LinearLayout mLlRevisephone;
    private LinearLayout mLlQuituser;
    private ImageView mIvBack;
    private LinearLayout mLlMyUserinfo;
    private EditText etNewNickname;//修改昵称
    // Rename dialog, created once in initData and reused afterwards; onClick shows it only when it
    // is non-null, and onDestroy dismisses it and clears the field.
    private AlertDialog mDialog;
    // Last nickname submitted from the dialog. It is kept in a field because the server reply
    // arrives later in reviseNickNameResult, which writes this value into the cache and the name
    // label.
    private String newUserNikeName;
    //权限
    private RxPermissions rxPermissions;
    private TextView mTvUserName;
    private TextView mTvHasBingzfb;
    // Bottom photo-source popup; showPop builds a new one on every call, and closePopupWindow
    // drops the reference after dismissing it.
    private PopupWindow pop;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        mIvBack = findViewById(R.id.iv_back);
        mLlBindzfb = findViewById(R.id.ll_bindzfb);
        mLlMyUserinfo = findViewById(R.id.ll_my_userinfo);
        mLlRevisephone = findViewById(R.id.ll_revisephone);
        mLlUsernickname = findViewById(R.id.ll_usernickname);
        mLlUserHeader = findViewById(R.id.ll_user_header);
        mLlQuituser = findViewById(R.id.ll_quituser);
        mTvUserName = findViewById(R.id.tv_UserNmae);
        mTvHasBingzfb = findViewById(R.id.tv_hasbingzfb);

        // All seven clickable views share this activity as their listener; onClick tells them
        // apart by view id.
        mIvBack.setOnClickListener(this);
        mLlBindzfb.setOnClickListener(this);
        mLlMyUserinfo.setOnClickListener(this);
        mLlRevisephone.setOnClickListener(this);
        mLlUsernickname.setOnClickListener(this);
        mLlUserHeader.setOnClickListener(this);
        mLlQuituser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Bound to this activity here and used later by the popup's camera and album options to
        // ask for runtime permissions before opening the picker.
        rxPermissions = new RxPermissions(this);
        // Builds the rename dialog from its own layout; its two buttons are wired directly here
        // rather than through the activity's onClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        View view = View.inflate(this, R.layout.dialog_revise_username, null);
        //弹框布局
        etNewNickname = view.findViewById(R.id.et_new_nickname);
        Button cancle = view.findViewById(R.id.btn_cancle);
        Button sure = view.findViewById(R.id.btn_sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a name of only spaces counts as empty: no request is
                // sent, but the dialog still closes below.
                newUserNikeName = etNewNickname.getText().toString().trim();
                if (!TextUtils.isEmpty(newUserNikeName)) {
                    // The reply arrives asynchronously in reviseNickNameResult, which reads
                    // newUserNikeName set just above.
                    mPresenter.reviseNicknameApi(MyApplication.USERID, newUserNikeName, null);
                }

                // Closes the dialog right after sending without waiting for the server, so after a
                // failure the user must reopen it to retry.
                mDialog.dismiss();
            }
        });
        builder.setView(view);
        // 禁止点击外部取消
        builder.setCancelable(false);
        // Created but not shown; the nickname row in onClick shows it on demand.
        mDialog = builder.create();

        //首先拿到用户信息
        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);

        // With no nickname, the label falls back to a fixed prefix plus the last four characters
        // of the mobile number. For example, a mobile of 12345678901 shows the prefix followed by
        // 8901.
        if (TextUtils.isEmpty(userInfoBean.getUserinfo().getNick_name())) {
            mTvUserName.setText("甜心" + userInfoBean.getUserinfo().getMobile().substring(userInfoBean.getUserinfo().getMobile().length() - 4));
        } else {
            mTvUserName.setText(userInfoBean.getUserinfo().getNick_name());
        }

        // Gives the status bar the primary color with dark icons, and keeps the layout clear of
        // the system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is re-read on every resume rather than once in initData, so a zfb account
        // stored while another screen was open shows up on return.
        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
        if (TextUtils.isEmpty(userInfoBean.getUserinfo().getZfb_account())) {
            mTvHasBingzfb.setText("未绑定");
        } else {
            mTvHasBingzfb.setText("已绑定" + userInfoBean.getUserinfo().getZfb_account());
        }
    }

    @Override
    public MySettingActivityContact.presenter initPresenter() {
        return new MySettingPresenter(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bindzfb://绑定支付宝
                // Reads the cache at click time. Once an account is stored, a toast appears and
                // the bind screen is not opened; return is used instead of break, since nothing
                // follows the switch.
                String zfb_account = SPUtils.getUserInfoBean(this).getUserinfo().getZfb_account();
                if (!TextUtils.isEmpty(zfb_account)) {
                    ToastUtils.showShortToast("已绑定支付宝");
                    return;
                }
                startActivity(new Intent(this, MyBindZFBActivity.class));
                break;
            case R.id.ll_my_userinfo:
                startActivity(new Intent(this, MyUserInfoActivity.class));
                break;
            case R.id.ll_quituser:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LoginAlertDialog);
                builder.setTitle("温馨提示");
                builder.setMessage("是否退出当前账户");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logging out clears the global user id and the cached login info, then
                        // opens MainActivity; this activity itself is not finished here.
                        MyApplication.USERID = "";
                        SPUtils.remove(MySettingActivity.this, Constant.LOGINUSERINFO);
                        Intent intent = new Intent(MySettingActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.ll_revisephone:
                startActivity(new Intent(this, RevisePhoneOldActivity.class));
                break;
            case R.id.ll_user_header:
                showPop();
                break;
            case R.id.ll_usernickname:
                // The dialog is null before initData runs and after onDestroy, hence the check.
                if (mDialog != null) {
                    mDialog.show();
                }
                break;
        }
    }

    @Override
    public void reviseNickNameResult(MyServerResultBean response) {
        // On success, the cached user info is edited in place and written back as JSON, so later
        // SPUtils reads such as the one in onResume see the new nickname. On failure, only the
        // server message is shown and the cache is left untouched.
        if (response.getSuccess()) {
            mDialog.dismiss();
            ToastUtils.showShortToast("修改昵称成功");
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            userInfoBean.getUserinfo().setNick_name(newUserNikeName);
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));
            mTvUserName.setText(newUserNikeName);
        } else {
            ToastUtils.showShortToastCenter(response.getMessage());
        }
    }

    @Override
    public void updateavatarResult(MyServerResultBean response) {
        if (response.getSuccess()) {
            mDialog.dismiss();
            ToastUtils.showShortToast("修改头像成功");
            // The entity is passed through Gson to JSON and parsed back as UpLoadAvatarBean to
            // read the new avatar value, which then replaces the avatar in the cached user info.
            String json = new Gson().toJson(response.getEntity());
            UpLoadAvatarBean upLoadAvatarBean = new Gson().fromJson(json, UpLoadAvatarBean.class);
            //修改缓存中头像
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            userInfoBean.getUserinfo().setAvator(upLoadAvatarBean.getPersonAvatar());
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));
        } else {
            ToastUtils.showShortToastCenter(response.getMessage());
        }
    }

    /**
     * 展示Popwindow
     */
    @SuppressLint("SetTextI18n")
    private void showPop() {
        View bottomView = View.inflate(this, R.layout.dialog_bottom_selectphot, null);//填充底部弹窗布局
        TextView tv_Album = bottomView.findViewById(R.id.tv_album);
        TextView tv_Camera = bottomView.findViewById(R.id.tv_camera);
        TextView tv_Cancel = bottomView.findViewById(R.id.tv_cancel);
        // Full-width, content-height popup; the transparent background together with
        // outside-touchable and focusable lets a touch outside close it.
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the whole activity window to half opacity while the popup is open. The dismiss
        // listener below restores full opacity, so every way of closing the popup, including an
        // outside touch, undoes the dimming.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        //设置Popupwindow消失的监听方法
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        //设置控件动画
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        //在底部显示
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //添加点击监听
        View.OnClickListener listener = new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:
                        // The permission request is asynchronous: the picker opens only when the
                        // subscriber receives true, otherwise a toast is shown and the app's
                        // permission settings page is opened.
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            // Camera capture with a 1:1 crop and compression;
                                            // request code 188 is shared with the album branch,
                                            // and onActivityResult handles both the same way.
                                            PictureSelector.create(MySettingActivity.this)
                                                    .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                                                    .enableCrop(true)// 是否裁剪 true or false
                                                    .compress(true)// 是否压缩 true or false
                                                    .withAspectRatio(1, 1)
                                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                                    .isGif(false)// 是否显示gif图片 true or false
                                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                                    .openClickSound(false)// 是否开启点击声音 true or false
                                                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                    .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                                    .forResult(188);
                                        } else {
                                            ToastUtils.showShortToastCenter("权限被拒绝,请手动打开阅读权限");
                                            // 打开设置页面
                                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                            permissionPageUtils.jumpPermissionPage();
                                        }
                                    }
                                });

                        break;
                    case R.id.tv_album:
                        // The album path asks for write-storage permission and opens a
                        // single-selection, image-only gallery with the same crop and compression
                        // settings as the camera path.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            PictureSelector.create(MySettingActivity.this)
                                                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                    .imageSpanCount(4)// 每行显示个数
                                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                                    .previewImage(true)// 是否可预览图片
                                                    .isCamera(false)// 是否显示拍照按钮
                                                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                                                    .enableCrop(true)// 是否裁剪 true or false
                                                    .compress(true)// 是否压缩 true or false
                                                    .withAspectRatio(1, 1)
                                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                                    .isGif(false)// 是否显示gif图片 true or false
                                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                                    .openClickSound(false)// 是否开启点击声音 true or false
                                                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                    .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                                    .forResult(188);
                                        } else {
                                            ToastUtils.showShortToastCenter("权限被拒绝,请手动打开阅读权限");
                                            // 打开设置页面
                                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                            permissionPageUtils.jumpPermissionPage();
                                        }
                                    }
                                });

                        break;
                    case R.id.tv_cancel:
                        break;
                }
                // Runs for every option, so the popup closes right after a tap, before any
                // permission answer arrives; cancel does nothing else.
                closePopupWindow();
            }
        };
        tv_Album.setOnClickListener(listener);
        tv_Camera.setOnClickListener(listener);
        tv_Cancel.setOnClickListener(listener);
    }

    /**
     * 关闭PopupWindow
     */
    public void closePopupWindow() {
        // Clearing the reference makes the next showPop build a fresh popup; when no popup is
        // showing, this does nothing.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        // Dismissing the dialog while the activity is destroyed keeps its window from being
        // leaked; the reference is then cleared so onClick will not show it.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with code 188 are handled; a cancelled pick leads to no upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used, matching the single-selection mode of both pickers.
                if (null == selectList.get(0)) {
                    ToastUtils.showShortToast("选择图片异常,请稍后重试");
                    return;
                }
                LocalMedia localMedia = selectList.get(0);
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                String imagePath = localMedia.getPath();
                // The path is chosen by priority: the original, then the cropped path if cut, then
                // the compressed path if compressed. A cropped and compressed image therefore
                // uploads the compressed file.
                if (localMedia.isCut())
                    imagePath = localMedia.getCutPath();
                if (localMedia.isCompressed())
                    imagePath = localMedia.getCompressPath();
                //上传头像 图片路径转换为base64
                File file = new File(imagePath);

                // The image file is sent as Base64 text produced by FileUtils; the reply arrives
                // in updateavatarResult.
                mPresenter.updateavatarApi(MyApplication.USERID, FileUtils.fileToBase64(file));

            }
        }
    }
}
