/*
 * One login form serves three lookups, chosen by the "flag" extra. "english46" takes an exam
 * number and a name, "sjxj" is for library renewal, and "ykt" is for the campus card. onCreate
 * relabels the fields and, for sjxj and ykt, refills the saved account and password from the
 * "usermsg" preferences. login posts signed credentials to the card login endpoint.
 * queryWithCookie and fetchTodayRecords post the static cookie instead. The public static fields,
 * such as cookie, password and itemList, belong to the class rather than to one screen instance.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.util.ArrayList;

public class SjpostActivity extends Activity
{
	private TextView titleView;
	EditText accountInput;
	EditText passwordInput;
	private Button submitButton;
	public static String libraryCookie;
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	String savedUsername;
	/**
	 * Static, so each sjxj or ykt entry overwrites it, and it keeps its value after the activity
	 * finishes.
	 */
	public static String password;
	/**
	 * Read by queryWithCookie and fetchTodayRecords. Nothing in this class assigns it, so it must
	 * be set before either one runs.
	 */
	public static String cookie;
	String borrowerName;
	String fineOwed;
	String compensationOwed;
	String borrowedCount;
	public static String cardInfoResponse;
	public static String todayRecordsResponse;
	public static ArrayList itemList = new ArrayList();

	CheckBox rememberCheckBox;
	int counter = 0;

	String flag;

	Handler handler = new SjpostHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sjpost);
		StringUtil.prepareActivity(this);
		this.prefs = this.getSharedPreferences("usermsg",MODE_PRIVATE);
		// A single editor is kept for the activity and passed to showAgreementDialog together with
		// the "ykt_ts" key.
		this.prefsEditor = this.prefs.edit();

		this.titleView = (TextView) this.findViewById(R.id.sjpost_tvTitle);
		this.accountInput = (EditText) this.findViewById(R.id.sjpost_etAccount);
		this.passwordInput = (EditText) this
				.findViewById(R.id.sjpost_etPassword);
		this.submitButton = (Button) this.findViewById(R.id.sjpost_btnSubmit);
		this.rememberCheckBox = (CheckBox) this
				.findViewById(R.id.sjpost_cbRemember);

		this.passwordInput.setOnFocusChangeListener(new ClearOnFocusListener(
				this));
		this.submitButton.setOnClickListener(new LoginClickListener(this));

		Intent currentIntent = this.getIntent();
		// Any other flag, or none, keeps the layout's own labels and loads no saved credentials.
		// The network check below still runs.
		flag = currentIntent.getStringExtra("flag");
		// 四六级 mode: the account field takes the exam number and the password field takes the name.
		// Plain text input keeps the name visible, and the remember box is hidden.
		if ("english46".equals(flag))
		{
			this.titleView.setText("大学英语四、六级查询");
			this.accountInput.setHint("请输入准考证号");
			this.passwordInput.setHint("输入姓名");
			this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
			this.rememberCheckBox.setVisibility(View.GONE);
		} else if ("sjxj".equals(flag))
		{
			this.titleView.setText("图书续借");
			this.accountInput.setHint("请输入学号");
			this.passwordInput.setHint("密码(默认学号)");
			this.rememberCheckBox.setText("记住密码开启图书到期提醒");
			// Stored values go through StringUtil.decode with mode 1 for the username and mode 0
			// for the password.
			this.savedUsername = StringUtil.decode(
					this.prefs.getString("sj_username", ""), 1);
			password = StringUtil.decode(
					this.prefs.getString("sj_password", ""), 0);
			// TextUtils.isEmpty also accepts null. A saved password ticks the remember box and
			// fills both fields. Otherwise only the account is filled.
			if (!TextUtils.isEmpty(password))
			{
				this.rememberCheckBox.setChecked(true);
				this.accountInput.setText(this.savedUsername);
				this.passwordInput.setText(password);
			} else
			{
				this.accountInput.setText(this.savedUsername);
			}
		}

		else if ("ykt".equals(flag))
		{
			this.titleView.setText("校园一卡通查询 ");
			this.accountInput.setHint("请输入卡号");
			// The card number is typed as plain text.
			this.accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
			this.passwordInput.setHint("密码为学号后六位");
			this.rememberCheckBox.setText("记住密码");
			this.savedUsername = StringUtil.decode(
					this.prefs.getString("ykt_username", ""), 1);
			password = StringUtil.decode(
					this.prefs.getString("ykt_password", ""), 0);
			// decode must return non-null here, because isEmpty is called directly on
			// its result.
			if (!password.isEmpty())
			{
				this.rememberCheckBox.setChecked(true);
				this.accountInput.setText(this.savedUsername);
				this.passwordInput.setText(password);
			} else
			{
				this.accountInput.setText(this.savedUsername);
			}
			// The agreement dialog appears whenever the "ykt_ts" preference is not true. It
			// receives that key, the text from R.string.ykt_ts, and the shared editor.
			if (!this.prefs.getBoolean("ykt_ts", false))
			{

				ApiHelper.showAgreementDialog(
						this,	"ykt_ts",
						this.getResources().getString(R.string.ykt_ts),	this
								.prefsEditor);
			}
		}

		// Having no network only shows a toast. The form still opens and can be submitted.
		if (!StringUtil.isNetworkAvailable(this))

		{
			Toast.makeText(this.getApplicationContext(), "当前没有可用网络", Toast.LENGTH_LONG).show();
		}

	}

	// 用账号和密码登录
	static void login(SjpostActivity activity, String username, String passwordText)
	{
		// Each request gets a fresh signature and timestamp from SignUtil, sent as POST body
		// parameters.
		com.lidroid.xutils.http.RequestParams postParams = new com.lidroid.xutils.http.RequestParams();
		postParams.addBodyParameter("sign", SignUtil.getSign());
		postParams.addBodyParameter("timestamp", SignUtil.getTime());
		postParams.addBodyParameter("username", username);
		postParams.addBodyParameter("password", passwordText);
		// YktLoginCallback receives the plain password text along with the activity.
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.yktLoginUrl, postParams,
				new YktLoginCallback(activity, passwordText));
	}

	// 用登录得到的cookie查询
	static void queryWithCookie(SjpostActivity activity)
	{
		com.lidroid.xutils.http.RequestParams postParams = new com.lidroid.xutils.http.RequestParams();
		postParams.addBodyParameter("sign", SignUtil.getSign());
		postParams.addBodyParameter("timestamp", SignUtil.getTime());
		postParams.addBodyParameter("cookie", cookie);
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.yktInfoUrl, postParams,
				new YktInfoCallback(activity));
	}

	/**
	 * Unlike the two static helpers, this is an instance method. It sends the cookie to the today
	 * endpoint with a YktConsumeCallback.
	 */
	protected final void fetchTodayRecords()
	{
		com.lidroid.xutils.http.RequestParams postParams = new com.lidroid.xutils.http.RequestParams();
		postParams.addBodyParameter("sign", SignUtil.getSign());
		postParams.addBodyParameter("timestamp", SignUtil.getTime());
		postParams.addBodyParameter("cookie", cookie);
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.yktTodayUrl, postParams,
				new YktConsumeCallback(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Dismisses ApiHelper's progress indicator whenever this activity stops being visible.
		ApiHelper.dismissProgress();
	}

}
