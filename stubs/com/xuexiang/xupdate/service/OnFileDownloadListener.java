// Stand-in for XUpdate's OnFileDownloadListener: download events, delivered on the main thread.
// onCompleted returns true to have the installer started for the file.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
