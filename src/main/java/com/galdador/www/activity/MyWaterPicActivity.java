/*
 * Builds a personal invitation poster by placing a QR code on a downloaded background and showing
 * the result. initData sends a request to the presenter and shows a loading dialog.
 * getWaterBgResult downloads the first background on a new thread. getShareImage then encodes the
 * invitation link as a 400x400 QR code, with the user's avatar embedded or the launcher icon if
 * there is no avatar path. prepareWaterContent stamps that QR code onto the background and
 * displays it. The fields bitmap, mShareEWMBitmap and waterbgbitmap carry the images from step to
 * step. Clicks share the poster or the link to WeChat through the Umeng share API, or save the
 * displayed image to external storage and register it with the gallery.
 */
package com.galdador.www.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.bean.WaterBgBean;
import com.galdador.www.contact.MyWaterPicContact;
import com.galdador.www.presenter.MyWaterPicPresenter;
import com.galdador.www.utils.HaveAppUtils;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Description::::::我的官方海报页面
 */

public class MyWaterPicActivity extends BaseActivity<MyWaterPicContact.presenter> implements MyWaterPicContact.view, View.OnClickListener {
    /**
     * Holds the decoded avatar while the QR code is built, then the composed poster from
     * prepareWaterContent; the share button sends whatever it holds and refuses only while it is
     * null.
     */
    private Bitmap bitmap;
    private UserInfoBean userInfoBean;
    /**
     * Built in initData from the register address plus the user's invitation code, and encoded
     * into the QR code.
     */
    private String textContent;//生成二维码的内容
    /**
     * QR code from CodeUtils.createImage with the avatar or launcher icon embedded; it becomes the
     * watermark image in prepareWaterContent.
     */
    private Bitmap mShareEWMBitmap;
    /**
     * Only the latest subscription is kept: the avatar download overwrites the background
     * download's handle, so onDestroy disposes only the later one.
     */
    private Disposable mdDisposable;
    /** Ends either picture download that fails: the dialog closes and a toast says so. */
    private final Consumer<Throwable> pictureFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            dismissLoadingDialog();
            ToastUtils.showShortToast("图片获取失败,请稍后重试");
        }
    };
    /**
     * Downloaded poster background, written on the worker thread and used as the watermark base in
     * prepareWaterContent.
     */
    private Bitmap waterbgbitmap;
    /**
     * Replaced by each showLoadingDialog call; dismissLoadingDialog closes whichever dialog was
     * created last.
     */
    private AlertDialog alertDialog;

    private ImageView mImageWater;
    private TextView mTvShareImg;
    private TextView mTvSaveImg;
    private TextView mTvShareUrl;
    private ImageView mIvBack;


    @Override
    public void initView() {
        mImageWater = findViewById(R.id.image_water);
        mTvShareImg = findViewById(R.id.tv_share_img); //分享图片
        mTvSaveImg = findViewById(R.id.tv_save_img); //保存图片
        mTvShareUrl = findViewById(R.id.tv_share_url);
        mIvBack = findViewById(R.id.iv_back);
        //设置点击事件
        mIvBack.setOnClickListener(this);
        mTvShareImg.setOnClickListener(this);
        mTvSaveImg.setOnClickListener(this);
        mTvShareUrl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //获取用户信息bean
        userInfoBean = SPUtils.getUserInfoBean(this);
        //生成分享二维码的内容
        textContent = "http://www.shopapp.example/qcode/register/" + userInfoBean.getUserinfo().getInvitation_code();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor("#000000")
                .init();
        //请求生成水印的数据
        mPresenter.getWaterBg();
        //加载框
        showLoadingDialog();
    }

    @Override
    public MyWaterPicContact.presenter initPresenter() {
        return new MyWaterPicPresenter(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_waterpicture;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_share_img://分享图片
                //判断是否安装微信
                if (!HaveAppUtils.isInstallWeixinApp(this)) {
                    ToastUtils.showShortToastCenter("抱歉,您手机里没有装微信");
                    return;
                }
                //微信分享图片
                if (bitmap == null) {
                    ToastUtils.showShortToast("图片获取失败,请稍后重试");
                    return;
                }
                UMImage image = new UMImage(MyWaterPicActivity.this, bitmap);//bitmap文件
                new ShareAction(MyWaterPicActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText("个人海报")
                        .withMedia(image)
                        .share();
                break;
            case R.id.tv_save_img: //保存图片
                // Saves what the ImageView currently displays, not the bitmap field.
                saveImg();
                break;
            case R.id.tv_share_url: //分享链接
                //判断是否安装微信
                if (!HaveAppUtils.isInstallWeixinApp(this)) {
                    ToastUtils.showShortToastCenter("抱歉,您手机里没有装微信");
                    return;
                }
                //微信分享链接
                UMWeb web = new UMWeb("http://www.shopapp.example/qcode/register/" + userInfoBean.getUserinfo().getInvitation_code());
                web.setTitle("甜心嗨购");//标题
                web.setThumb(new UMImage(MyWaterPicActivity.this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription("邀请你下载既能省钱又能赚钱的甜心嗨购啦.专属邀请码:" + userInfoBean.getUserinfo().getInvitation_code());//描述
                new ShareAction(MyWaterPicActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {


                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();

                break;

        }
    }

    //获取分享图片
    public void getShareImage() {
        // An empty or null avatar skips the network and takes the launcher-icon branch below.
        final String avator = userInfoBean.getUserinfo().getAvator();
        if (!TextUtils.isEmpty(avator)) {
            final String finalAvator;
            //拼接头像路径合成图片
            if (!avator.startsWith("http")) {
                finalAvator = "http://static.shopapp.example" + avator;
            } else {
                finalAvator = avator;
            }
            //开启子线程异步获取头像图片并合成二维码
            Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    URL url = null;
                    try {
                        url = new URL(finalAvator);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is); //获取到头像bitmap
                        //封装二维码加载的图片
                        mShareEWMBitmap = CodeUtils.createImage(textContent, 400, 400, bitmap);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The subscriber ignores this value and prepareWaterContent reads the field
                    // instead.
                    emitter.onNext(mShareEWMBitmap);
                }
            });
            //在子线程执行并返回到当前主线程
            mdDisposable = observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    //将二维码合成到水印背景图上
                    prepareWaterContent();
                }
            }, pictureFailed);

        } else {
            //封装二维码加载的图片
            mShareEWMBitmap = CodeUtils.createImage(textContent, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            //将二维码合成到水印背景图上
            prepareWaterContent();
        }

    }

    //将二维码合成到水印背景图上
    private void prepareWaterContent() {
        //关闭加载框
        dismissLoadingDialog();

        TextView textView = new TextView(this);//实例化一个textview.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);//得到手机的尺寸和相关信息
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        textView.setText(userInfoBean.getUserinfo().getInvitation_code());//邀请码

        // 加载二维码水印
        WatermarkImage watermarkImage = new WatermarkImage(mShareEWMBitmap)
                .setPositionX(0.35) //左右
                .setPositionY(0.65) //上下
                .setImageAlpha(500)
                .setSize(0.3);//二维码水印的大小

        // Overwrites the avatar held in bitmap with the composed poster, which is what the
        // share-image button then sends.
        bitmap = WatermarkBuilder
                .create(context, waterbgbitmap) //水印背景图
                .loadWatermarkImage(watermarkImage)//二维码
                .getWatermark()
                .getOutputImage();
        //加载图片
        Glide.with(this)
                .load(bitmap)
                .into(mImageWater);

    }

    //小数后两位格式
    public String txfloat(int sale, int num) {
        float data = (float) sale / num;
        DecimalFormat fnum = new DecimalFormat("0.00");
        return fnum.format(data);
     }

    //保存图片到本地
    private void saveImg() {
        //从显示的ImageView中取出合成后的图片
        Bitmap bit = WatermarkBuilder.create(this, mImageWater).getWatermark().getOutputImage();
        //文件名称
        String fileName = new Date().getTime() + "";
        saveBitmap(bit, fileName);
    }

    //保存图片到本地
    private void saveBitmap(Bitmap bitmap, String filename) {
        // All saved posters go to a "galdador" folder at the root of external storage.
        String photosdcardpath = Environment.getExternalStorageDirectory().toString() + "/galdador/" + filename + ".png";
        File photoFile = new File(photosdcardpath);
        File parentFile = photoFile.getParentFile();
        // mkdirs creates every missing directory on the path.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortToastCenter("保存图片失败");
            }
        }
        try {
            FileOutputStream fileStream = new FileOutputStream(photoFile);
            // PNG is lossless, so the quality value 90 is ignored by Bitmap.compress.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileStream);
            fileStream.flush(); //缓冲区落地
            fileStream.close(); //关流
            // If compression fails, a toast is shown and the gallery is not told about the file.
            if (!saved) {
                ToastUtils.showShortToastCenter("保存图片失败");
                return;
            }
            ToastUtils.showShortToastCenter("保存图片成功");
            //通知图库更新
            MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(photoFile.getAbsolutePath()), photoFile.getName(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(photoFile);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background image in waterbgbitmap is not recycled here.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (mShareEWMBitmap != null) {
            mShareEWMBitmap.recycle();
            mShareEWMBitmap = null;
        }
        // Disposing stops a pending download from delivering into this destroyed activity.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to Umeng so share callbacks complete after returning from
        // WeChat.
        UMShareAPI.get(MyWaterPicActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getWaterBgResult(MyServerResultBean bean) {
        try {
            //获取到水印图片,开启线程异步获取
            String json = new Gson().toJson(bean.getEntity());
            Type type = new TypeToken<List<WaterBgBean>>() {
            }.getType();
            List<WaterBgBean> waterBgBeanList = new Gson().fromJson(json, type);

            // Only the first background is used; an empty list throws IndexOutOfBoundsException,
            // which the outer catch turns into the parse-error toast.
            final String waterbgurl = "https://static.shopapp.example" + waterBgBeanList.get(0).getPoster_url();

            //开启子线程异步获取水印背景图
            Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    URL url = null;
                    try {
                        url = new URL(waterbgurl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        waterbgbitmap = BitmapFactory.decodeStream(is); //获取到水印图片
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    emitter.onNext(waterbgbitmap);
                }
            });
            //在子线程执行并返回到当前主线程
            mdDisposable = observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    //封装分享图片
                    getShareImage();
                }
            }, pictureFailed);
        } catch (Exception e) {
            ToastUtils.showShortToast("解析异常,请稍后重试");
        }
    }

    /**
     * Each call builds a new dialog with the BDAlertDialog style.
     */
    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this, R.style.BDAlertDialog).create();
        //dialog  背景透明
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(true);
        //show
        alertDialog.show();
        // The content view is set after show() so the loading layout replaces the dialog's own
        // content.
        alertDialog.setContentView(R.layout.dialog_loading);
        //点击外部不可取消
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // The guard makes calls with no dialog, or with one already closed, do nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
