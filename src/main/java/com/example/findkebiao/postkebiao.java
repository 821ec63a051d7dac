/*
 * Login and query screen for several services, chosen by the intent's "flag" extra, which defaults
 * to "kbcx". onCreate loads the stored credentials, reshapes the form for the flag, wires the
 * listeners and calls startQuery. startQuery fills the form and starts a thread that fetches
 * either the login page or, for "sjcx", a captcha. Results come back through PostHandler messages.
 * studentId, cookies, viewState, majorName and courseList are static, so they outlive this
 * activity. loadCourseList and submitEvaluation make their own blocking network calls.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.model.CommentInfo;
import com.example.model.ApiEndpoints;
import com.example.diyview.RadarView;
import com.example.util.ApiHelper;
import com.example.util.AppPaths;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class postkebiao extends Activity {
	
	String courseName;
	String courseType;
	String timeText;
	String room;
	String lastRowId;
	String teacher;
	/**
	 * queryFlag is one of kbcx, cjcx, sjcx, jskbcx, yjpj, xkcx or jdcx, and is never null once
	 * onCreate passes its default check.
	 */
	String gradeStats, queryFlag;
	String password, verifyCode, semester;
	private TextView forgotPasswordLink;
	EditText studentIdInput, passwordInput, captchaInput;
	ImageView captchaImage;
	String scoreButtonText, scoreButtonName, schoolYear;
	AlertDialog progressDialog;
	/**
	 * submitEvaluation and loadCourseList report through this handler: what 7 carries a text in
	 * obj, and what 8 has none.
	 */
	PostHandler handler = new PostHandler(this);
	/**
	 * studentId is loaded in onCreate, and loadCourseList sets majorName and viewState. Both
	 * network methods send cookies with their requests.
	 */
	public static String studentId, cookies, viewState, majorName;
	String cellHtml;
	TextView dialogMessage;
	Button queryButton, gradeButton, rankButton, creditButton;
	CheckBox rememberPasswordBox;
	Spinner yearSpinner, termSpinner;
	Bitmap captchaBitmap;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String courseHtml = null;
	Document htmlDocument;
	static {
		new StringBuilder(String.valueOf(AppPaths.baseDir)).append("yzm/").toString();
	}
	/**
	 * completedQueries gates openGradeDetail, which acts only when the value is exactly 2.
	 */
	int completedQueries, startSection;
	/**
	 * Filled with CommentInfo rows by loadCourseList just before XKActivity is opened.
	 */
	public static ArrayList courseList = new ArrayList();
	RadarView radarView;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 clears the captcha field and reruns startQuery, which refills the
		// credentials and reloads the page or captcha.
		if (requestCode == 1) {
			captchaInput.setText("");
			startQuery();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Credentials are stored encoded under "usermsg". decode is called with 1 for the id and 0
		// for the password.
		prefs = getSharedPreferences("usermsg", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		studentId = StringUtil.decode(prefs.getString("username", ""), 1);
		password = StringUtil.decode(prefs.getString("password", ""), 0);
		queryFlag = getIntent().getStringExtra("flag");
		// With no flag, a stored student id jumps straight to IndexActivity and returns before any
		// layout is set.
		if (queryFlag == null) {
			queryFlag = "kbcx";
			if (!TextUtils.isEmpty(studentId)) {
				startActivity(new Intent(this, IndexActivity.class));
				finish();
				return;
			}
		}
		setContentView(R.layout.postkebiao);
		StringUtil.initActivity(this);
		TextView titleView = (TextView) findViewById(R.id.tv_remember_password);
		LinearLayout gradeLayout = (LinearLayout) findViewById(R.id.yz_layout);
		findViewById(R.id.yz1_layout);
		captchaImage = (ImageView) findViewById(R.id.ivTest);
		studentIdInput = (EditText) findViewById(R.id.usernameText);
		passwordInput = (EditText) findViewById(R.id.passwordText);
		yearSpinner = (Spinner) findViewById(R.id.xnspinner);
		termSpinner = (Spinner) findViewById(R.id.xqspinner);
		captchaInput = (EditText) findViewById(R.id.yzmtext);
		queryButton = (Button) findViewById(R.id.getbutton);
		rememberPasswordBox = (CheckBox) findViewById(R.id.rememberpswd);
		gradeButton = (Button) findViewById(R.id.jqcj);
		rankButton = (Button) findViewById(R.id.jdpm);
		creditButton = (Button) findViewById(R.id.jdtj);
		forgotPasswordLink = (TextView) findViewById(R.id.password);
		forgotPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordLink.setOnClickListener(new OpenUrlListener(this));
		// Each flag reshapes the same form. Only cjcx and jdcx keep the spinners. sjcx swaps in
		// the sj_ credentials and disables the captcha image. yjpj and xkcx show a one-time
		// agreement dialog. jdcx hides the main button and uses three score buttons instead.
		if (queryFlag.equals("cjcx")) {
			initTermSpinner();
			titleView.setText("理工学子个人成绩查询");
			queryButton.setText("查  询");
		} else if (queryFlag.equals("kbcx")) {
			yearSpinner.setVisibility(View.GONE);
			termSpinner.setVisibility(View.GONE);
			queryButton.setText("查  询");
		} else if (queryFlag.equals("sjcx")) {
			yearSpinner.setVisibility(View.GONE);
			termSpinner.setVisibility(View.GONE);
			forgotPasswordLink.setVisibility(View.GONE);
			// Replaces the pair read above, so this mode fills the form with its own stored
			// credentials.
			studentId = StringUtil.decode(prefs.getString("sj_username", ""), 1);
			password = StringUtil.decode(prefs.getString("sj_password", ""), 0);
			titleView.setText("图书借阅");
			queryButton.setText("查  询");
			passwordInput.setHint("密码(默认123)");
			captchaImage.setEnabled(false);
		} else if (queryFlag.equals("jskbcx")) {
			studentIdInput.setHint("职工号");
			yearSpinner.setVisibility(View.GONE);
			termSpinner.setVisibility(View.GONE);
			queryButton.setText("查  询");
		} else if (queryFlag.equals("yjpj")) {
			yearSpinner.setVisibility(View.GONE);
			termSpinner.setVisibility(View.GONE);
			titleView.setVisibility(View.INVISIBLE);
			queryButton.setText("一键评教");
			if (!prefs.getBoolean("yjpj_ts", false)) {
				ApiHelper.showAgreementDialog(this, "yjpj_ts", getResources().getString(R.string.oneclickcommenttext),
						prefsEditor);
			}
		} else if (queryFlag.equals("xkcx")) {
			if (!prefs.getBoolean("xkcx_ts", false)) {
				ApiHelper.showAgreementDialog(this, "xkcx_ts", getResources().getString(R.string.xuankeapptext),
						prefsEditor);
			}
			yearSpinner.setVisibility(View.GONE);
			termSpinner.setVisibility(View.GONE);
			titleView.setVisibility(View.INVISIBLE);
			queryButton.setText("查  询");
		} else if (queryFlag.equals("jdcx")) {
			initTermSpinner();
			titleView.setText("个人绩点查询");
			queryButton.setVisibility(View.GONE);
			gradeLayout.setVisibility(View.VISIBLE);
			gradeButton.setOnClickListener(new YearScoreQueryListener(this));
			rankButton.setOnClickListener(new TermScoreQueryListener(this));
			creditButton.setOnClickListener(new ScoreStatsListener(this));
		}
		// The login listener is attached in every mode, including jdcx, where the button is
		// hidden.
		queryButton.setOnClickListener(new AcademicLoginClickListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		captchaImage.setOnClickListener(new RefreshClickListener(this));
		// Loading starts before the first-run notice check, so the request runs while that dialog
		// may be showing.
		startQuery();
		//第一次自动显示用户须知
		if(!prefs.getBoolean("isAgreeProtocol",false)){
			ApiHelper.showUserAgreementDialog(this,"isAgreeProtocol",getResources().getString(R.string.userprotocol),prefsEditor);
		} 
	}
	
	final void startQuery() {
		// A stored password ticks the remember box and fills both fields; without one, only the id
		// is filled.
		if (!password.isEmpty()) {
			rememberPasswordBox.setChecked(true);
			studentIdInput.setText(studentId);
			passwordInput.setText(password);
		} else
			studentIdInput.setText(studentId);
		// Without a network, only a Toast appears and no thread starts. sjcx fetches just a
		// captcha from the library address, and every other mode runs LoginPageThread.
		if (StringUtil.checkNetwork(this))
			if (queryFlag.equals("sjcx"))
				new CaptchaLoadThread(this, ApiEndpoints.libraryVerifyCodeUrl).start();
			else
				new LoginPageThread(this).start();
		 else
			Toast.makeText(getApplicationContext(), "当前没有可用网络", Toast.LENGTH_LONG).show();
	}
	
	private void initTermSpinner() {
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so only December (11) moves to the next year. Example:
		// before December of year Y the list is 全部, (Y-1)-Y, (Y-2)-(Y-1), (Y-3)-(Y-2); in December
		// it starts at Y-(Y+1).
		int schoolYear = ((currentMonth >= Calendar.DECEMBER)
			? (currentYear + 1)
			:currentYear);
		ArrayList<String> years = new ArrayList<String>();
		years.add("全部");
		years.add(String.valueOf(schoolYear - 1) + "-" + String.valueOf(schoolYear));
		years.add(String.valueOf(schoolYear - 2) + "-" + String.valueOf(schoolYear - 1));
		years.add(String.valueOf(schoolYear - 3) + "-" + String.valueOf(schoolYear - 2));				
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, R.layout.array, R.id.classes, years);
        yearSpinner.setAdapter(yearAdapter);
		// Index 1 selects the newest school year instead of 全部.
		yearSpinner.setSelection(1, true);
		termSpinner.setSelection(1, true);
    }

	/**
	 * Must run before submitEvaluation. It creates the non-cancelable dialog and stores
	 * dialogMessage, radarView and progressDialog, which submitEvaluation later stops and
	 * dismisses.
	 */
	static void showEvaluatingDialog(postkebiao activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.create();
		builder.setCancelable(false);
		View view = View.inflate(activity, R.layout.query_rador_view, null);
		activity.dialogMessage = (TextView) view.findViewById(R.id.tv_query_book_status);
		activity.radarView = (RadarView) view.findViewById(R.id.radar_query_center);
		activity.dialogMessage.setText("正在努力评教中请耐心等待...");
		activity.radarView.setScanning(true);
		builder.setView(view);
		activity.progressDialog = builder.show();
	}

	static void showTipDialog(postkebiao activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.tip_icon);
		builder.setTitle("友情提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new NoOpDialogListener(activity));
		builder.show();
	}

	// 从课表页面读取姓名、学院、班级，保存到本地并上传
	static void saveUserInfo(postkebiao activity) {
		String userName;
		String college;
		String studentClass;
		// Only kbcx and jskbcx read htmlDocument. kbcx drops the first three characters of Label6
		// and Label7 and the first four of Label9, so a missing element or shorter text throws.
		// Every other flag stores and sends empty strings.
		if (activity.queryFlag.equals("kbcx")) {
			String nameLabel = activity.htmlDocument.getElementById("Label6").text();
			userName = nameLabel.substring(3, nameLabel.length());
			String collegeLabel = activity.htmlDocument.getElementById("Label7").text();
			college = collegeLabel.substring(3, collegeLabel.length());
			String classLabel = activity.htmlDocument.getElementById("Label9").text();
			studentClass = classLabel.substring(4, classLabel.length());
		} else if (activity.queryFlag.equals("jskbcx")) {
			// Teacher mode takes the text of the first option in xhxm, leaving college and class
			// empty.
			userName = activity.htmlDocument.getElementById("xhxm").getElementsByTag("option").get(0).text();
			college = "";
			studentClass = "";
		} else {
			college = "";
			userName = "";
			studentClass = "";
		}
		// commit writes synchronously before the upload starts, so the local copy is saved
		// whatever the request does.
		activity.prefsEditor.putString("sname", userName);
		activity.prefsEditor.putString("scollege", college);
		activity.prefsEditor.putString("sclass", studentClass);
		activity.prefsEditor.commit();
		com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.addBodyParameter("sign", SignUtil.getSign());
		requestParams.addBodyParameter("timestamp", SignUtil.getTime());
		requestParams.addBodyParameter("user_id", studentId);
		requestParams.addBodyParameter("user_college", college);
		requestParams.addBodyParameter("user_class", studentClass);
		requestParams.addBodyParameter("user_name", userName);
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.registerUrl, requestParams,
				new RegisterCallback(activity));
	}
    
    protected final void queryScores() {
		// Logs in with the stored id, password and verifyCode, and hands the result to
		// BookLoadCallback.
		ApiHelper.login(this, studentId, password, verifyCode, new BookLoadCallback(this));
	}
    
    
    public final void openGradeDetail() {
    	// Does nothing until exactly two queries have completed. It then passes the school year,
    	// semester and stats text to MycjActivity with flag "jd".
    	if (completedQueries == 2) {
			Intent it = new Intent(this, MycjActivity.class);
			it.putExtra("flag", "jd");
			it.putExtra("xn", schoolYear);
			it.putExtra("xq", semester);
			it.putExtra("tj", gradeStats);
			startActivity(it);
			finish();
    	}
    }
    
	public final void submitEvaluation() throws IOException, InterruptedException {    
        // Blocking network I/O plus Thread.sleep means this must run off the UI thread.
        URL url = new URL(ApiEndpoints.evaluationUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(5000);
       	connection.setDoInput(true);
       	connection.setDoOutput(true);
       	OutputStream outStream = connection.getOutputStream();
       	// The form body carries cookies, xh (the student id), sign and timestamp, and is sent as
       	// the raw bytes of this string.
       	String params = "cookies=" + cookies + "&xh=" +  studentId + "&sign=" + SignUtil.getSign() + "&timestamp=" + SignUtil.getTime();
       	outStream.write(params.getBytes());
       	outStream.close();
       	if (connection.getResponseCode() == 200) {
       		String result = StringUtil.readStream(connection.getInputStream());
       		System.out.println("结果：" + result);
       		// Only the exact body "ok" counts as success: message 8 is sent, the radar stops, and
       		// the dialog stays for 1.5 s before closing.
       		if (result.equals("ok")) {
       			handler.sendEmptyMessage(8);
       			radarView.setScanning(false);
       			Thread.sleep(1500);
       			progressDialog.dismiss();
       		} else {  	
           		progressDialog.dismiss();
           		Message msg = Message.obtain();
       			msg.obj = "一键评教失败！您没有可以评教的课程";
       			msg.what = 7;
       			handler.sendMessage(msg);
       		}
       	} else {
       		// A non-200 status saves the error body to error.txt on external storage, then reports
       		// the busy text with message 7.
       		progressDialog.dismiss();
       		String errResult = StringUtil.readStream(connection.getErrorStream());
       		System.out.println("结果：" + errResult);
       		FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/error.txt");
       		out.write(errResult.getBytes());
       		out.flush();
       		out.close();
       		System.out.println("评教获得的响应码：" + connection.getResponseCode());		
       		Message msg = Message.obtain();
       		msg.obj = "服务器忙，请稍后再试";
       		msg.what = 7;
       		handler.sendMessage(msg);
       	}
    }

       
    public final void loadCourseList() throws IOException {
		// The Referer is the same course-selection address with the student id, and cookies go in
		// the Cookie header.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(ApiEndpoints.courseSelectUrl + studentId);
		httpGet.addHeader("Cookie", cookies);
		httpGet.addHeader("Referer", ApiEndpoints.courseSelectUrl + studentId);
		HttpResponse response = httpClient.execute(httpGet);
		courseHtml = EntityUtils.toString(response.getEntity());
		httpClient.getConnectionManager().shutdown();
		System.out.println("选课信息：" + courseHtml);
		// Takes the text after the zymc input's value=", cuts it to 40 characters, then cuts it at
		// " readonly=. Example: value="X" readonly= gives X. Fewer than 40 characters after the
		// marker throws.
		majorName = courseHtml.split("name=\"zymc\" type=\"text\" value=\"")[1].substring(0, 40).split("\" readonly=")[0];
		System.out.println("zymc------" + majorName);
		// viewState is the __VIEWSTATE value, found in three cuts: after the name, before the
		// first script tag, then between value=" and " />.
		viewState = courseHtml.split(" name=\"__VIEWSTATE\"")[1];
		viewState = viewState.split("<script language=\"javascript\"")[0];
		viewState = viewState.split("value=\"")[1].split("\" />")[0];
		Document courseDocument = Jsoup.parse(courseHtml);
		Element gridElement = courseDocument.getElementById("kcmcgrid");
		Elements rows = gridElement.getElementsByTag("tr");
		// The loop skips the first and last rows. Exactly two rows therefore leave courseList
		// empty and produce the no-selectable-courses message.
		if (rows.size() > 1) {
			courseList.clear();
			for (int i = 1; i < rows.size() - 1; i++) {
				Element row = rows.get(i);
				Elements cells = row.getElementsByTag("td");
				CommentInfo info = new CommentInfo();
				String courseId = cells.get(0).html();
				// Cell 0 holds a window.open('...','xsxjs',...) call. Its first argument is split
				// on amp; and only the first two pieces are joined. Example: a.aspx?x=1&amp;y=2
				// gives a.aspx?x=1& and y=2, which join to a.aspx?x=1&y=2. A link without amp;
				// throws.
				String str_cut1 = courseId.split("window.open\\('")[1].split("','xsxjs',")[0];
				String[] str_cut2 = str_cut1.split("amp;");
				courseId = str_cut2[0] + str_cut2[1];
				System.out.println("获取的" + courseId);
				// Columns 1, 2, 4 and 8 become name, value, type and key, and the joined link is
				// stored as extra.
				info.setName(cells.get(1).text());
				info.setValue(cells.get(2).text());
				info.setType(cells.get(4).text());
				info.setKey(cells.get(8).text());
				info.setExtra(courseId);
				courseList.add(info);
			}
			if (courseList.size() > 0){
				startActivity(new Intent(this, XKActivity.class));
				finish();
			} else {	
				Message msg = Message.obtain();
				msg.obj = "没有可选课程";
				msg.what = 7;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = Message.obtain();
			msg.obj = "没有课程信息";
			msg.what = 7;
			handler.sendMessage(msg);
		}

	}

	
}
