/*
 * Tracks the update APK download started by DownloadApkListener. It shows a horizontal progress
 * dialog on the owning AboutActivity and forwards byte progress to that activity's updateHandler.
 * On success it asks the system to open the saved file as an APK install.
 */
package com.example.findkebiao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

// 下载Apk的回调
final class ApkDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    /**
     * The only link to the activity; every callback reads and writes progressDialog on the
     * AboutActivity held by this listener.
     */
    private DownloadApkListener owner;

    ApkDownloadCallback(DownloadApkListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {// 定义开始下载时要做的事
        // 弹出进度条
        owner.activity.progressDialog = new ProgressDialog(owner.activity);
        owner.activity.progressDialog.setTitle("正在下载");
        owner.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The setMax below uses apkSize filled in earlier by VersionCheckThread, so progress is
        // measured against the size the server reported beforehand.
        owner.activity.progressDialog.show();
        // 直接设置
        owner.activity.progressDialog.setMax(owner.activity.apkSize);
    }

    @Override
    public final void onLoading(long total, long current) {// 定义下载时要做的事
        // 消息传入
        Message message = Message.obtain();
        // Only the current byte count is passed on, as what 2; the total argument is dropped here.
        message.obj = current;
        message.what = 2;
        owner.activity.updateHandler.sendMessage(message);
    }

    @Override
    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {// 定义失败时回调
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(), "下载失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo stringResponse) {// 定义成功时回调
        owner.activity.progressDialog.dismiss();
        // 下载完成的文件
        File file = (File) stringResponse.result;
        // FLAG_ACTIVITY_NEW_TASK and the package-archive MIME type hand the downloaded file to
        // whatever activity can install it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        owner.activity.startActivity(intent);
    }
}
