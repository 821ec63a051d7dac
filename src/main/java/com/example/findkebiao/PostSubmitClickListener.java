/*
 * Submit handler of WriteActivity: on each click it reads the text of the given EditText, and when
 * the length passes the check it sends the post through ApiHelper.postBbs together with the static
 * WriteActivity.selectedItems, then finishes the activity. Text out of range only shows a toast
 * and leaves the screen open so it can be edited.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.util.ApiHelper;
import com.example.util.StringUtil;

final class PostSubmitClickListener implements View.OnClickListener{
	private WriteActivity activity;
  private final EditText contentInput;

  PostSubmitClickListener(WriteActivity activity, EditText editText)
  {
    this.activity = activity;
    this.contentInput = editText;
  }

  public final void onClick(View view)
  {
    String content = this.contentInput.getText().toString();
    // Accepts 2 to 200 characters, as the toast says; length counts UTF-16 units.
    if ((content.length() > 1) && (content.length() < 201))
    {
    	// The stored username is passed through StringUtil.encode with mode 1. The screen closes
    	// right after this call returns.
    	ApiHelper.postBbs(activity, StringUtil.encode(activity.prefs.getString("username", ""), 1), content, WriteActivity.selectedItems);
      this.activity.finish();
    }
    else
      Toast.makeText(activity, "请输入2~200个字之间", Toast.LENGTH_SHORT).show();
  }
}
