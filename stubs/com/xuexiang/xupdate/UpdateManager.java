// Stand-in for XUpdate's UpdateManager: downloads a file into the cache directory through the given
// IUpdateHttpService and hands the events to the listener on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
    private final Context context;
    private final IUpdateHttpService httpService;
    private final String apkCacheDir;

    /**
     * Unlike the library, the Builder takes no defaults from a global XUpdate setup: without
     * updateHttpService and apkCacheDir, httpService and apkCacheDir stay null.
     */
    private UpdateManager(Builder builder) {
        context = builder.context;
        httpService = builder.httpService;
        apkCacheDir = builder.apkCacheDir;
    }

    public void download(String url, final OnFileDownloadListener listener) {
        new File(apkCacheDir).mkdirs();
        final Handler main = new Handler(Looper.getMainLooper());
        // The file name is the URL's last path segment, taken as it is: for example,
        // .../files/app.apk gives app.apk.
        httpService.download(url, apkCacheDir, Uri.parse(url).getLastPathSegment(), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, final long total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress, total);
                    }
                });
            }

            @Override
            public void onSuccess(final File file) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener.onCompleted(file)) {
                            _XUpdate.startInstallApk(context, file);
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(throwable);
                    }
                });
            }
        });
    }

    public static class Builder {
        private final Context context;
        private IUpdateHttpService httpService;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateHttpService(IUpdateHttpService httpService) {
            this.httpService = httpService;
            return this;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
