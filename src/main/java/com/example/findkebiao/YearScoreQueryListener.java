/*
 * Starts a year-score query. It trims and checks the inputs and requires a year but no term. It
 * then sets semester to empty and the query name to "btn_xn", starts AcademicLoginThread and
 * disables the query buttons.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class YearScoreQueryListener implements View.OnClickListener {
    private postkebiao owner;

    YearScoreQueryListener(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Trimming makes fields holding only spaces count as empty, so the check below rejects
        // them.
        postkebiao.studentId = this.owner.studentIdInput.getText().toString().trim();
        this.owner.password = this.owner.passwordInput.getText().toString().trim();
        this.owner.verifyCode = this.owner.captchaInput.getText().toString().trim();
        if ("".equals(postkebiao.studentId) || "".equals(this.owner.password) || "".equals(this.owner.verifyCode)) {
            Toast.makeText(this.owner, "未完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is checked after trimming, so " ab12 " passes as "ab12".
        if (this.owner.verifyCode.length() != 4) {
            Toast.makeText(this.owner.getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
            this.owner.captchaInput.setText("");
            return;
        }
        if (this.owner.yearSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this.owner, "请选择需要查询的学年", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiHelper.showProgress(this.owner, "正在查询请稍后..");
        this.owner.schoolYear = this.owner.yearSpinner.getSelectedItem().toString();
        // Semester is always empty here, whatever the term spinner shows.
        this.owner.semester = "";
        this.owner.scoreButtonName = "btn_xn";
        this.owner.scoreButtonText = "学年成绩";
        // The buttons stay disabled until PostHandler code 3 re-enables them. "btn_xn" also lets
        // code 6 start the stats thread.
        new AcademicLoginThread(this.owner).start();
        this.owner.gradeButton.setEnabled(false);
        this.owner.rankButton.setEnabled(false);
        this.owner.creditButton.setEnabled(false);
    }
}
