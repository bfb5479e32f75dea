/*
 * Shows the signed-in user's profile from the user info stored through SPUtils, and lets the user
 * change the WeChat ID and upload a WeChat QR image. The ID change runs from a dialog built once
 * in initData, through the presenter's bindWx_idApi, to bindWx_idApiResult. The image change runs
 * from the bottom popup in showPop, through a permission request, to a picture picker opened with
 * request code 188. onActivityResult then sends the image as Base64 to upLoadWxCodePhotoApi, and
 * the reply arrives in upLoadWxCodePhotoResult. Both result handlers write the updated user bean
 * back as JSON under Constant.LOGINUSERINFO and update the matching view.
 */
package com.galdador.www.activity;

import android.Manifest;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.galdador.www.bean.UploadWxMaBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyUserInfoContact;
import com.galdador.www.presenter.MyUserInfoPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.FileUtils;
import com.galdador.www.utils.LogUtils;
import com.galdador.www.utils.PermissionPageUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 个人中心1
 */

public class MyUserInfoActivity extends BaseActivity<MyUserInfoContact.presenter> implements MyUserInfoContact.view, View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvMyWx;
    private TextView mTvSetWxID;
    private TextView mTvUserPhone;
    private TextView mTvUserGrade;
    private TextView mTvUserWxAccount;
    private TextView mTvUsername;
    /**
     * The current bottom popup; showPop creates a new one on each call, and closePopupWindow sets
     * it to null after dismissing it.
     */
    private PopupWindow pop;
    private RxPermissions rxPermissions;
    /**
     * Set just before the request by the confirm button, then read back by bindWx_idApiResult to
     * store and show the new ID.
     */
    private String wxId;//修改的微信ID
    /**
     * Built once in initData and reused for every tap on tv_setWxID, so the edit field keeps its
     * last text between showings.
     */
    private AlertDialog mDialog;
    private EditText etNewWxId;
    private TextView mTvIploadWx;
    private TextView mTvInvitecode;

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvSetWxID = findViewById(R.id.tv_setWxID);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mTvInvitecode = findViewById(R.id.tv_invitecode);
        mTvUsername = findViewById(R.id.tv_username);
        mTvUserGrade = findViewById(R.id.tv_user_grade);
        mTvUserWxAccount = findViewById(R.id.tv_user_wx_account);
        mTvIploadWx = findViewById(R.id.tv_uploadWx);
        mIvMyWx = findViewById(R.id.iv_my_wx);
        mIvBack.setOnClickListener(this);
        mTvSetWxID.setOnClickListener(this);
        mTvIploadWx.setOnClickListener(this);
    }

    @Override
    public void initData() {
        rxPermissions = new RxPermissions(this);
        UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
        // A null or empty stored WeChat account shows the placeholder text instead.
        if (TextUtils.isEmpty(userInfoBean.getUserinfo().getWx_account())){
            mTvUserWxAccount.setText("暂未上传");
        }else {
            mTvUserWxAccount.setText(userInfoBean.getUserinfo().getWx_account());
        }
        //显示昵称
        mTvUsername.setText(userInfoBean.getUserinfo().getNick_name());
        //修改微信号的dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
        // The dialog view is inflated once here, so the field and buttons found below belong to
        // that single dialog.
        View dialog_revise_wx_id = View.inflate(this, R.layout.dialog_revise_wx_id, null);
        etNewWxId = dialog_revise_wx_id.findViewById(R.id.et_new_nickname);
        Button btn_cancle = dialog_revise_wx_id.findViewById(R.id.btn_cancle);
        Button btn_sure = dialog_revise_wx_id.findViewById(R.id.btn_sure);
        // Cancel closes the dialog without sending; the field's text stays as typed.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entry = etNewWxId.getText().toString().trim();
                // A blank entry sends nothing and keeps wxId, but the dialog still closes.
                if (!TextUtils.isEmpty(entry)) {
                    wxId = entry;
                    // The reply lands in bindWx_idApiResult, which reads wxId rather than the
                    // field, so the value stored is the last non-blank entry sent.
                    mPresenter.bindWx_idApi(MyApplication.USERID, null, wxId);
                }
                mDialog.dismiss();
            }
        });
        builder.setView(dialog_revise_wx_id);
        // Back presses and outside taps cannot close the dialog; only the two buttons dismiss it.
        builder.setCancelable(false);
        mDialog = builder.create();
        //显示手机号
        mTvUserPhone.setText(userInfoBean.getUserinfo().getMobile());
        // Grades map to labels: 1 and 2 both give "VIP会员", 3 gives "超级会员", and any other value,
        // for example 4 or 0, falls through to "运营商".
        int grade = userInfoBean.getUserinfo().getGrade();
        if (grade == 1 ){
            mTvUserGrade.setText("VIP会员");
        }else if (grade == 2){
            mTvUserGrade.setText("VIP会员");
        }else if (grade == 3){
            mTvUserGrade.setText("超级会员");
        }else {
            mTvUserGrade.setText("运营商");
        }
        // 显示邀请码
        mTvInvitecode.setText("邀请码:"+userInfoBean.getUserinfo().getInvitation_code());
        //显示个人二维码
        String qR_image = userInfoBean.getUserinfo().getqR_image();
        // A null or empty QR value leaves the image view as the layout defines it. A value
        // starting with "http" is loaded as a full URL; any other value is treated as a path and
        // appended to a fixed image host, so "/qr/a.png" becomes the host followed by "/qr/a.png".
        // Corners are rounded with radius 15 and margin 0, and a failed load shows the launcher
        // icon.
        if (!TextUtils.isEmpty(qR_image)) {
            if (qR_image.startsWith("http")) {
                Glide.with(this)
                        .load(qR_image)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                        .error(R.mipmap.ic_launcher)
                        .into(mIvMyWx);
            } else {
                Glide.with(this)
                        .load("http://static.images.example" + qR_image)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                        .error(R.mipmap.ic_launcher)
                        .into(mIvMyWx);
            }
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    public MyUserInfoContact.presenter initPresenter() {
        return new MyUserInfoPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the permission helper after the base class has finished its teardown.
        if (rxPermissions != null) {
            rxPermissions = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setWxID:
                // Shows the same dialog instance each time.
                mDialog.show();
                break;
            case R.id.tv_uploadWx:
                // Opens the popup for choosing the photo source.
                showPop();
                break;

        }

    }

    @Override
    public void bindWx_idApiResult(MyServerResultBean bean) {
        // On success the stored bean is read again, its wx_account is replaced with wxId, the
        // whole bean is written back as JSON, and then the label is updated. On failure the server
        // message is toasted and nothing is stored.
        if (bean.getSuccess()) {
            mDialog.dismiss();
            ToastUtils.showShortToast("修改微信号成功");
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            userInfoBean.getUserinfo().setWx_account(wxId);
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));
            mTvUserWxAccount.setText(wxId);

        } else {
            ToastUtils.showShortToastCenter(bean.getMessage());
        }
    }

    @Override
    public void upLoadWxCodePhotoResult(MyServerResultBean bean) {
        LogUtils.e("修改二维码结果",bean.toString());
        if (bean.getSuccess()) {
            mDialog.dismiss();
            ToastUtils.showShortToast("修改微信二维码成功");
            // The entity is serialized to JSON and parsed back, which maps whatever type getEntity
            // returns onto UploadWxMaBean.
            String strResultinfo = new Gson().toJson(bean.getEntity());
            UploadWxMaBean uploadWxMaBean = new Gson().fromJson(strResultinfo, UploadWxMaBean.class);
            UserInfoBean userInfoBean = SPUtils.getUserInfoBean(this);
            // The new path is stored even when empty, but the image below is redrawn only for a
            // non-empty path, using the same host rule as initData.
            userInfoBean.getUserinfo().setqR_image(uploadWxMaBean.getPersonQRImage());
            String qR_image = uploadWxMaBean.getPersonQRImage();
            if (!TextUtils.isEmpty(qR_image)) {
                if (qR_image.startsWith("http")) {
                    Glide.with(this)
                            .load(qR_image)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                            .error(R.mipmap.ic_launcher)
                            .into(mIvMyWx);
                } else {
                    Glide.with(this)
                            .load("http://static.images.example" + qR_image)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 0)))
                            .error(R.mipmap.ic_launcher)
                            .into(mIvMyWx);
                }
            }
            // The bean is persisted after the view update, so even when the image branch is
            // skipped the stored bean carries the new value.
            SPUtils.put(this, Constant.LOGINUSERINFO, new Gson().toJson(userInfoBean));
        }else {
            ToastUtils.showShortToastCenter(bean.getMessage());
        }
    }

    private void showPop() {
        // Builds a new popup on each call from dialog_bottom_selectphot, with album, camera and
        // cancel entries.
        View inflate = View.inflate(this, R.layout.dialog_bottom_selectphot, null);
        TextView tv_album = inflate.findViewById(R.id.tv_album);
        TextView tv_camera = inflate.findViewById(R.id.tv_camera);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        /**
         * 使用pop获取view实现类背景变暗的效果
         */
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击popwindow外屏幕其它地方消失
        pop.setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside or a back press dismiss the
        // popup, which also triggers the alpha restore below.
        pop.setFocusable(true);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置北京颜色的透明度
        params.alpha = 0.5f;
        // The window stays at half alpha while the popup shows; onDismiss sets it back to 1, so
        // every way the popup closes undoes the dim.
        getWindow().setAttributes(params);
        //当popwindow消失时透明度恢复正常
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // The album path needs storage permission. If it is granted, a single-pick
                        // image gallery opens with a square, draggable crop frame and compression,
                        // using request code 188, which onActivityResult matches.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    PictureSelector.create(MyUserInfoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .imageSpanCount(4)// 每行显示个数int
                                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                            .previewImage(true)// 是否可预览图片true or false
                                            .isCamera(false)// 是否显示拍照按钮true or false
                                            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                                            .enableCrop(true)// 是否裁剪true or false
                                            .compress(true)// 是否压缩true or false
                                            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示true or false
                                            .isGif(false)// 是否显示gif图片true or false
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪true or false
                                            .openClickSound(false)// 是否开启点击声音true or false
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                            .rotateEnabled(false) // 裁剪是否可旋转图片true or false
                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片true or false
                                            .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                                            .forResult(188);
                                } else {
                                    ToastUtils.showShortToastCenter("权限被拒绝,请手动打开阅读权限");
                                    // On denial a toast is shown and PermissionPageUtils opens the
                                    // permission settings page.
                                    new PermissionPageUtils(context).jumpPermissionPage();
                                }

                            }
                        });
                        break;
                    case R.id.tv_camera:
                        // The camera path needs camera permission and uses the same crop and
                        // compression settings and the same code 188, so onActivityResult handles
                        // both sources alike.
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    PictureSelector.create(MyUserInfoActivity.this)
                                            .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                                            .enableCrop(true)// 是否裁剪true or false
                                            .compress(true)// 是否压缩true or false
                                            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示true or false
                                            .isGif(false)// 是否显示gif图片true or false
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽true or false
                                            .circleDimmedLayer(false)// 是否圆形裁剪true or false
                                            .openClickSound(false)// 是否开启点击声音true or false
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                            .rotateEnabled(false) // 裁剪是否可旋转图片true or false
                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片true or false
                                            .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                                            .forResult(188);
                                } else {
                                    ToastUtils.showShortToastCenter("权限被拒绝,请手动打开阅读权限");
                                    new PermissionPageUtils(context).jumpPermissionPage();
                                }

                            }
                        });

                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                // Runs after every button, so the popup closes once a choice is made; for cancel,
                // this second call finds pop null and does nothing.
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    public void closePopupWindow() {
        // Only a showing popup is dismissed, and clearing pop makes repeat calls do nothing.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    // The picker runs in single-selection mode, so the first entry is the picked
                    // image.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.get(0) != null) {
                        LocalMedia media = selectList.get(0);
                        String path = media.getPath();
                        String realPath = path;
                        // The path sent is the last one that applies among original, cropped and
                        // compressed. An image that is both cropped and compressed sends the
                        // compressed file, because the compressed check runs last.
                        if (media.isCut()) {
                            realPath = media.getCutPath();
                        }
                        if (media.isCompressed()) {
                            realPath = media.getCompressPath();
                        }
                        File file = new File(realPath);
                        // The file content goes to the server as a Base64 string; the reply
                        // arrives in upLoadWxCodePhotoResult.
                        String filetoStream = FileUtils.fileToBase64(file);
                        mPresenter.upLoadWxCodePhotoApi(MyApplication.USERID,filetoStream);
                    } else {
                        ToastUtils.showShortToast("选择图片异常,请稍后重试");
                    }
                    break;
            }
        }
    }

}
