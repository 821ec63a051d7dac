/*
 * Shows the about screen. onCreate fills in the installed version, wires the rows to their click
 * listeners and, when a network is available, starts VersionCheckThread. showUpdateDialog then
 * builds the update prompt from updateMessage, with updateHandler created alongside the activity.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.StringUtil;

public class AboutActivity extends Activity {
    String latestVersionName;
    Handler updateHandler = new AboutUpdateHandler(this);
    String latestVersionCode;
    String updateMessage;
    private RelativeLayout updateLayout;
    private RelativeLayout feedbackLayout;
    TextView sponsorText;
    private TextView versionText;
    int apkSize;
    ProgressDialog progressDialog;
    int versionCode;
    String updateUrl;

    /**
     * Builds and shows the update prompt with updateMessage as its body. Confirming goes to
     * DownloadApkListener and declining to AboutDismissListener, both holding the activity.
     * Nothing in this class assigns updateMessage; it is read as is.
     */
    static void showUpdateDialog(AboutActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.warn);
        builder.setTitle("版本更新");
        builder.setMessage(activity.updateMessage);
        builder.setPositiveButton("立即更新", new DownloadApkListener(activity));
        builder.setNegativeButton("稍后再说", new AboutDismissListener(activity));
        builder.show();
    }

    /**
     * Appends the key to an already URL-encoded query inside a custom-scheme URI and tries to open
     * it. The result is false when startActivity throws, for example ActivityNotFoundException
     * when no installed app handles the scheme, and true otherwise.
     */
    public final boolean openQqQrScan(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            PackageManager pm = getPackageManager();
            // The package is looked up by a fixed name. If it is not found, the catch only logs,
            // which leaves versionText null and versionCode at 0.
            PackageInfo pi = pm.getPackageInfo("com.example.findkebiao", 0);
            this.versionText = (TextView) findViewById(R.id.tv_about_version);
            this.versionText.setText("V " + pi.versionName);
            this.versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.updateLayout = (RelativeLayout) findViewById(R.id.layout_check_update);
        this.feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
        this.sponsorText = (TextView) findViewById(R.id.tv_about_sponsor);
        RelativeLayout homepageLayout = (RelativeLayout) findViewById(R.id.layout_home);
        RelativeLayout changelogLayout = (RelativeLayout) findViewById(R.id.tv_about_changelog);
        changelogLayout.setOnClickListener(new QqCheckClickListener(this));
        this.feedbackLayout.setOnClickListener(new UpdateDialogClickListener(this));
        this.updateLayout.setOnClickListener(new UpdateDialogClickListener(this));
        homepageLayout.setOnClickListener(new OpenHomepageListener(this));
        // The version check starts only with a network connection; offline, the user gets a toast
        // and no thread runs.
        if (StringUtil.isNetworkAvailable(this)) {
            new VersionCheckThread(this).start();
        } else {
            Toast.makeText(this, "网络未连接，不能获取最新版本号", Toast.LENGTH_SHORT).show();
        }
    }
}
