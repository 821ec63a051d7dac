package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.util.ApiHelper;

/**
 * Submits profile edits. It needs a non-empty userName and a chosen birth year in placeholder.
 * Otherwise it shows a toast and sends nothing.
 */
final class UpInfoSubmitListener implements View.OnClickListener {
    private final EditText phoneView;
    private final EditText emailView;
    private final EditText professionView;
    private final RadioButton maleButton;
    private UpInfoActivity activity;

    UpInfoSubmitListener(UpInfoActivity activity, EditText phoneView, EditText emailView, EditText professionView,
                         RadioButton maleButton) {
        this.activity = activity;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.professionView = professionView;
        this.maleButton = maleButton;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.userName.isEmpty()) {
            String s = phoneView.getText().toString().trim();
            String s1 = emailView.getText().toString().trim();
            String s2 = professionView.getText().toString().trim();
            if (!activity.placeholder.isEmpty()) {
                // Sex code is "1" when the male button is checked and "2" otherwise, including
                // when nothing is checked; the profile page shows "1" as male.
                String sexString = maleButton.isChecked() ? "1"
                        : "2";
                // The phone is passed last, after email, profession, year and sex code. This
                // differs from the order the fields were read.
                ApiHelper.updateUserInfo(activity.userName, s1, s2,
                        activity.placeholder, sexString, s,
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
