package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.util.ApiHelper;

/**
 * Submits profile edits. It needs a non-empty userName and a chosen birthYear.
 * Otherwise it shows a toast and sends nothing.
 */
final class UpInfoSubmitListener implements View.OnClickListener {
    private final EditText qqInput;
    private final EditText phoneInput;
    private final EditText signatureInput;
    private final RadioButton maleButton;
    private UpInfoActivity activity;

    UpInfoSubmitListener(UpInfoActivity activity, EditText qqInput, EditText phoneInput, EditText signatureInput,
                         RadioButton maleButton) {
        this.activity = activity;
        this.qqInput = qqInput;
        this.phoneInput = phoneInput;
        this.signatureInput = signatureInput;
        this.maleButton = maleButton;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.userName.isEmpty()) {
            String qq = qqInput.getText().toString().trim();
            String phone = phoneInput.getText().toString().trim();
            String signature = signatureInput.getText().toString().trim();
            if (!activity.birthYear.isEmpty()) {
                // Sex code is "1" when the male button is checked and "2" otherwise, including
                // when nothing is checked; the profile page shows "1" as male.
                String sexString = maleButton.isChecked() ? "1"
                        : "2";
                // The QQ number is passed last, after phone, signature, year and sex code. This
                // differs from the order the fields were read.
                ApiHelper.updateUserInfo(activity.userName, phone, signature,
                        activity.birthYear, sexString, qq,
                        activity);
            } else {
                Toast.makeText(activity, "出生日期一定要填哦",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "请先导入课表注册哦",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
