/*
 * Fetches the newest version details on a background thread by posting a sign and a timestamp. It
 * stores the name, code, message, download URL and size on AboutActivity and sends message 1 to
 * its updateHandler. DownloadApkListener and ApkDownloadCallback later use updateUrl and apkSize.
 */
package com.example.findkebiao;

import com.example.model.ApiEndpoints;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// 获取最新版本信息的线程
final class VersionCheckThread extends Thread {
    private AboutActivity activity;
    VersionCheckThread(AboutActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        try {
            // 请求获取最近版本信息
            URL requestUrl = new URL(ApiEndpoints.newestVersionUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoOutput(true);
            // 设置正文信息
            OutputStream outputStream = urlConnection.getOutputStream();
            // The body is form-style text, sign=...&timestamp=..., turned into bytes with the
            // platform default charset.
            outputStream.write(("sign=" + SignUtil.getSign() + "&timestamp=" + SignUtil
                    .getTime()).getBytes());
            outputStream.close();
            // 打开返回信息的输入流
            InputStream inputStream = urlConnection.getInputStream();
            // 使用StringUtil中的方法将流转变为字符串
            String result = StringUtil.streamToString(inputStream);
            urlConnection.disconnect();
            JSONObject versionInfo = new JSONObject(result);
            // The keys are read exactly as named, including versioname; any missing key throws
            // before the handler is told.
            activity.latestVersionName = versionInfo.getString("versioname");
            System.out.println("获取版本名：" + activity.latestVersionName);
            activity.latestVersionCode = versionInfo.getString("versioncode");
            activity.updateMessage = versionInfo.getString("info");
            activity.updateUrl = versionInfo.getString("downloadurl");
            activity.apkSize = versionInfo.getInt("total");
            // 传送处理
            activity.updateHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Any failure is only logged, so message 1 is not sent and the activity keeps its
            // earlier values.
            e.printStackTrace();
        }
    }
}
