/*
 * Checks the postkebiao login form and decides what happens next from its queryFlag. The three
 * inputs are copied into the screen's fields first, because AcademicLoginThread reads them from
 * there; studentId is a static field. Query flags start that thread, while sjcx only saves or
 * clears its own stored login and calls queryScores.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;
import com.example.util.StringUtil;

final class AcademicLoginClickListener implements View.OnClickListener {
    private postkebiao owner;

    AcademicLoginClickListener(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        postkebiao.studentId = this.owner.studentIdInput.getText().toString();
        this.owner.password = this.owner.passwordInput.getText().toString();
        this.owner.verifyCode = this.owner.captchaInput.getText().toString();
        // Any empty field stops here with a toast, before the captcha length is checked.
        if ("".equals(postkebiao.studentId) || "".equals(this.owner.password) || "".equals(this.owner.verifyCode)) {
            Toast.makeText(this.owner, "未完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: the captcha must be exactly four characters, and a wrong one
        // is cleared so it can be typed again.
        if (this.owner.verifyCode.length() != 4) {
            Toast.makeText(this.owner.getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
            this.owner.captchaInput.setText("");
            return;
        }
        if (this.owner.queryFlag.equals("kbcx") || this.owner.queryFlag.equals("xkcx") || this.owner.queryFlag.equals("cjcx") || this.owner.queryFlag.equals("jskbcx")) {
            ApiHelper.showProgress(this.owner, "正在查询请稍后..");
            // A four-character id is treated as a teacher account; another id goes back to the
            // screen's own query
            if (postkebiao.studentId.length() == 4) {
                this.owner.queryFlag = "jskbcx";
            } else if (this.owner.queryFlag.equals("jskbcx")) {
                this.owner.queryFlag = this.owner.getIntent().hasExtra("flag") ? this.owner.getIntent().getStringExtra("flag") : "kbcx";
            }
            new AcademicLoginThread(this.owner).start();
            return;
        }
        if (this.owner.queryFlag.equals("yjpj")) {
            postkebiao.showEvaluatingDialog(this.owner);
            new AcademicLoginThread(this.owner).start();
            return;
        }
        // Any other flag, jdcx included, matches none of the branches, and the click does nothing.
        if (this.owner.queryFlag.equals("sjcx")) {
            if (this.owner.rememberPasswordBox.isChecked()) {
                this.owner.prefsEditor.putString("sj_username", StringUtil.encode(postkebiao.studentId, 1));
                this.owner.prefsEditor.putString("sj_password", StringUtil.encode(this.owner.password, 0));
                this.owner.prefsEditor.commit();
            }
            else {
                // Unchecking removes only sj_password; an sj_username saved earlier stays.
                this.owner.prefsEditor.remove("sj_password");
                this.owner.prefsEditor.commit();
            }
            this.owner.queryScores();
        }
    }
}
