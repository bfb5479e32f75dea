/*
 * Compares the server's version number with the installed version code and, if the server's is
 * higher, shows a non-cancelable dialog with the update log. Tapping update requests storage write
 * permission. Once it is granted, XUpdate downloads the APK through an OkHttp-based service into
 * an external-storage folder, a progress bar replaces the button, and the finished file is passed
 * to the installer. A server flag of "1" marks the update as forced, which hides the close icon.
 */
package com.galdador.www.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galdador.www.R;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.utils.downloadapk.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import io.reactivex.functions.Consumer;

import java.io.File;

public class UploadAndInstallUtils {
    /**
     * Holds the latest dialog so the close icon's listener can dismiss it; each call to
     * downloadandrinstall replaces it.
     */
    private static AlertDialog dialog;

    /**
     * 检查更新
     * @param newVersionBean
     * @param context
     */
    public static void checkAndInstall(NewVersionBean newVersionBean, final Context context) {
        long appVersionCode = SystemCopeString.getAppVersionCode(context);
        // The version number arrives as text; parseInt throws NumberFormatException for
        // non-integers. Only a strictly larger number opens the dialog, e.g. server 12 against
        // installed 11.
        if (Integer.parseInt(newVersionBean.getEntity().getAppVersionManage().getVersion_number()) > appVersionCode) {
            downloadandrinstall(newVersionBean, context);
        }
    }

    private static void downloadandrinstall(final NewVersionBean newVersionBean, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BDAlertDialog);
        View dialogView = View.inflate(context, R.layout.dialog_appupdata, null);
        TextView tvUpdataDes = dialogView.findViewById(R.id.tv_updata_des);
        final TextView tv_updata_right = dialogView.findViewById(R.id.tv_updata_right);
        final ProgressBar pb_prgress = dialogView.findViewById(R.id.pb_prgress);
        final ImageView iv_cancal_updata = dialogView.findViewById(R.id.iv_cancal_updata);
        tvUpdataDes.setText(newVersionBean.getEntity().getAppVersionManage().getUpdate_log());
        builder.setView(dialogView);
        iv_cancal_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        tv_updata_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions needs an Activity, so a non-Activity context throws
                // ClassCastException at this cast.
                RxPermissions rxp = new RxPermissions((Activity) context);
                rxp.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    File dirPath = new File(Environment.getExternalStorageDirectory()
                                            .toString() + "/galdador/");
                                    // Only the parent of the target folder is created here; the
                                    // folder itself is given to XUpdate as the cache directory.
                                    File parentFile = dirPath.getParentFile();
                                    if (!parentFile.exists()) {
                                        parentFile.mkdirs();
                                    }
                                    XUpdate.newBuild(context)
                                            .updateHttpService(new OKHttpUpdateHttpService())
                                            .apkCacheDir(dirPath.getPath())
                                            .build()
                                            .download(newVersionBean.getEntity().getAppVersionManage().getDownload_url(), new OnFileDownloadListener() {
                                                @Override
                                                public void onStart() {
                                                    // While downloading, the update button and close
                                                    // icon are hidden so the dialog can be neither left
                                                    // nor restarted.
                                                    tv_updata_right.setVisibility(View.INVISIBLE);
                                                    pb_prgress.setVisibility(View.VISIBLE);
                                                    iv_cancal_updata.setVisibility(View.INVISIBLE);
                                                }

                                                @Override
                                                public void onProgress(float progress, long total) {
                                                    // Progress arrives as a fraction and is scaled to
                                                    // percent, so 0.375 becomes 38; this relies on the
                                                    // bar's max being 100.
                                                    pb_prgress.setProgress(Math.round(progress * 100));
                                                }

                                                @Override
                                                public boolean onCompleted(File file) {
                                                    ToastUtils.showShortToast("apk下载完毕，文件路径：" + file.getPath());
                                                    _XUpdate.startInstallApk(context, file);
                                                    return false;
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    ToastUtils.showShortToast("apk下载失败,请稍后重试");
                                                    pb_prgress.setVisibility(View.GONE);
                                                    tv_updata_right.setVisibility(View.VISIBLE);
                                                    // After a failure the button returns for a retry,
                                                    // and the close icon returns only when the update is
                                                    // not forced.
                                                    if (!"1".equals(newVersionBean.getEntity().getAppVersionManage().getUpdate_install())) {
                                                        iv_cancal_updata.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                } else {
                                    //没有授权
                                    ToastUtils.showLongToastCenter("未给予文件写入权限,为了更好的给您提供服务,请给予读取文件权限");
                                    // On denial the user is sent to the permission settings
                                    // through PermissionPageUtils, and the dialog stays open.
                                    new PermissionPageUtils(context).jumpPermissionPage();

                                }
                            }
                        });

            }
        });


        // Back presses and outside taps do not close the dialog, so only the close icon can
        // dismiss it.
        builder.setCancelable(false);

        //判断是否需要强制更新
        if ("1".equals(newVersionBean.getEntity().getAppVersionManage().getUpdate_install())) {
            // A forced update hides the close icon, leaving updating as the only way forward.
            iv_cancal_updata.setVisibility(View.GONE);
        }else{
            iv_cancal_updata.setVisibility(View.VISIBLE);
        }

        // The static field is assigned before show, so the close listener set above finds this
        // dialog.
        dialog = builder.create();
        dialog.show();
    }

}
