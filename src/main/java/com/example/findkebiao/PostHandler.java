/*
 * Dispatches messages by their what code to drive the owner screen's login and query flow:
 * fetching and showing captchas, loading course tables, reporting errors, leaving for
 * IndexActivity and starting grade queries. Worker threads send messages here because
 * handleMessage runs on the looper of the thread that created this handler.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.diyview.CaptchaDrawable;
import com.example.util.ApiHelper;
import com.example.model.ApiEndpoints;

final class PostHandler extends Handler {
    postkebiao owner;

    PostHandler(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Code 0 is also sent by the refresh button, and it downloads a fresh captcha.
                new CaptchaLoadThread(this.owner, ApiEndpoints.captchaUrl).start();
                return;
            case 1:
                // Code 1 expects owner.captchaBitmap to be set before the message is sent.
                CaptchaDrawable captchaDrawable = new CaptchaDrawable(this.owner.captchaBitmap);
                this.owner.captchaImage.setImageDrawable(captchaDrawable);
                return;
            case 2:
                new CourseTableLoader(this.owner, (String) message.obj).start();
                return;
            case 3:
                String text = (String) message.obj;
                Toast.makeText(this.owner, text, Toast.LENGTH_SHORT).show();
                // queryFlag "jdcx" selects which buttons the query listeners disabled. Re-enabling
                // them before LoginPageThread starts lets the user retry.
                if (this.owner.queryFlag.equals("jdcx")) {
                    this.owner.gradeButton.setEnabled(true);
                    this.owner.rankButton.setEnabled(true);
                    this.owner.creditButton.setEnabled(true);
                } else {
                    this.owner.queryButton.setEnabled(true);
                }
                new LoginPageThread(this.owner).start();
                return;
            case 4:
                Intent intent =  new Intent(this.owner, IndexActivity.class);
                // CLEAR_TOP finishes any activities above an existing IndexActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            case 5:
                new QueryGradesThread(this.owner).start();
                return;
            case 6:
                // The counter is reset before the threads start so their completions are counted
                // from zero. The stats thread is skipped when scoreButtonName is "Button1".
                this.owner.completedQueries = 0;
                new QueryGradeListThread(this.owner).start();
                if (!this.owner.scoreButtonName.equals("Button1")) {
                    new QueryGradeStatsThread(this.owner).start();
                    return;
                }
                return;
            case 7:
                postkebiao.showTipDialog(this.owner, (String) message.obj);
                return;
            case 8:
                this.owner.dialogMessage.setText("一键评教成功！");
                return;
            case 9:
                ApiHelper.showConfirmDialog(this.owner, "温馨提示", "您还未进行教学质量评价,评教后才能查看成绩课表等操作，是否立即评教？", new PostDialogCallback(this));
                return;
            default:
                return;
        }
    }
}
