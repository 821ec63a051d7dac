/*
 * Reads the account and password from the form and starts the login path chosen by the activity's
 * flag: a score query thread, a card login request, or a library login thread after optionally
 * saving credentials. Empty fields stop it with a toast before anything starts. A progress dialog
 * is shown for every non-empty input, even when the flag matches none of the three cases.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;
import com.example.util.StringUtil;

final class LoginClickListener implements View.OnClickListener
{
	LoginClickListener(SjpostActivity activity) {
		this.activity = activity;
	}

	private SjpostActivity activity;

	@Override
	public final void onClick(View view)
	{
		activity.savedUsername = this.activity.accountInput.getText().toString().trim();
		// The password is kept in a static field so later steps can read it without going through
		// this listener.
		SjpostActivity.password = this.activity.passwordInput.getText().toString().trim();

		if (("".equals(activity.savedUsername)) || ("".equals(SjpostActivity.password)))
		{
			Toast.makeText(this.activity, "未完善信息", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if ("english46".equals(activity.flag))
			{
				new ScoreQueryThread(this.activity).start();
			}
			else if ("ykt".equals(activity.flag))
			{
				// Resets the counter that the card info and consumption callbacks each increment;
				// the card screen opens only when it reaches 2.
				activity.counter = 0;
				SjpostActivity.login(activity, activity.savedUsername, SjpostActivity.password);
			}
			else if ("sjxj".equals(activity.flag))
			{
				if (activity.rememberCheckBox.isChecked())
				{
					activity.prefsEditor.putString("sj_username", StringUtil.encode(activity.savedUsername, 1));
					activity.prefsEditor.putString("sj_password", StringUtil.encode(SjpostActivity.password, 0));
					activity.prefsEditor.commit();
				}
				else
				{
					// Unchecking remember drops only the saved password; a stored username is left
					// in place.
					activity.prefsEditor.remove("sj_password");
					activity.prefsEditor.commit();
				}

				new LibraryLoginThread(activity).start();
			}

			ApiHelper.showProgress(activity, "请稍后");
		}
	}
}
