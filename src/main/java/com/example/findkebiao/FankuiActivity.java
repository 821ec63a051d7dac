/*
 * Feedback screen: onCreate loads the stored username through StringUtil.decode. It wires the
 * close icon, and the send icon, whose SubmitClickListener receives the feedback EditText.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.util.StringUtil;

public class FankuiActivity extends Activity {

    String username;
    ImageView sendView;

    Handler handler=new FeedbackHandler(this);
    String feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);

        // The username is read from the private "usermsg" preferences and kept decoded in the
        // field.
        SharedPreferences pref=getSharedPreferences("usermsg", MODE_PRIVATE);
        String uname=pref.getString("username", "");
        username=StringUtil.decode(uname, 1);

        ImageView closeView=(ImageView) findViewById(R.id.fankui_close_img);
        sendView=(ImageView) findViewById(R.id.fankui_send_img);
        EditText fankuiEdit=(EditText) findViewById(R.id.fankui_content_edit);

        closeView.setOnClickListener(new FeedbackCloseClickListener(this));
        sendView.setOnClickListener(new SubmitClickListener(this, fankuiEdit));

    }
}
