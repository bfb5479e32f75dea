/*
 * onStart fires before the request is queued on the shared Api client. The reply body is streamed
 * into path/fileName in 8 KB chunks with progress reports, and the download then ends with either
 * onError or onSuccess. A failed call, a non-2xx status and any read or write error all reach
 * onError.
 */
package com.galdador.www.utils.downloadapk;

import com.galdador.www.utils.net.Api;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's file download on the app's OkHttpClient. The callbacks come from OkHttp's thread.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        Api.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // try-with-resources closes the body, and with it the connection, on both success
                // and error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Throwing here sends a non-2xx status into the same catch as an I/O
                        // error, so XUpdate gets one onError for both.
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, so progress is
                            // reported only for a known total; for example, 4096 of 8192 bytes
                            // reports 0.5.
                            if (total > 0) {
                                callback.onProgress((float) done / total, total);
                            }
                        }
                    }
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(file);
            }
        });
    }
}
