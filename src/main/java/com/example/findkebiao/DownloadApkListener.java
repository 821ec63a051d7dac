/*
 * When the update dialog is confirmed, downloads the APK from AboutActivity's updateUrl into a
 * Kebiao folder on external storage, with ApkDownloadCallback driving progress and install.
 */
package com.example.findkebiao;

import android.content.DialogInterface;
import android.os.Environment;

import com.example.util.ApiHelper;

// 确认下载更新的监听
final class DownloadApkListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so that ApkDownloadCallback can reach the activity through this listener.
     */
    AboutActivity activity;

    DownloadApkListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 初始化路径和客户端
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Kebiao/川理课表.apk";
        ApiHelper.getClient()// 获取客户端
                .download(// 开启下载Apk
                        activity.updateUrl, path,// Apk的下载网络，和保存地址
                        new ApkDownloadCallback(this));
    }
}
