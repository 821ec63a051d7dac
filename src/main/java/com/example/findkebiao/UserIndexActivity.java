/*
 * Shows a user's profile page. The flag extra chooses the source. "search" takes
 * SearchFriendActivity.currentUser and binds it at once. "index" or the signed-in id loads the own
 * profile with the friend button hidden. Any other value is treated as another user's id and
 * passed to ApiHelper.loadUserInfo. For other users, checkFriendship posts both ids to the server,
 * and FriendCheckCallback handles the reply. loadUserInfo parses the profile JSON into the static
 * userInfo, which bindUserInfo then copies into the views.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.diyview.CircleImageView;
import com.example.model.ApiEndpoints;
import com.example.model.StudentInfo;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIndexActivity extends Activity {
	
	private SharedPreferences prefs;
	private int currentYear;
	String avatarFileName;
	String username;
	String sname;
	String sclass;
	String intentFlag;
    private TextView ageText;
    private TextView collegeText;
	private CircleImageView avatarView;
	RelativeLayout headLayout;
	private TextView nameText;
	private TextView classText;
	private TextView phoneText;
	private TextView qqText;
	private TextView autographText;
	Button friendButton;
	private ImageView sexIcon;
	/**
	 * Static, so the most recently picked or parsed profile outlives this activity instance.
	 * bindUserInfo reads only this field, so it must be set before binding.
	 */
	public static StudentInfo userInfo;

	public UserIndexActivity() {
		new AvatarHandler(this);
	}

	 /**
	  * Copies userInfo into the views. The StudentInfo fields hold differently named JSON keys:
	  * getMajor holds user_name, getPhone holds user_sex and getName holds user_id. The string
	  * "null" marks an empty field, and a view whose value is "null" is left as laid out.
	  */
	 private void bindUserInfo()
	  {
		avatarView.setDefaultImage(R.drawable.head_default);
		avatarView.setErrorImage(R.drawable.head_bg);
		// The avatar URL is the prefix, then the user id from getName, then ".jpg". For example,
		// id 1001 gives prefix + "1001.jpg".
		avatarView.loadImage(ApiEndpoints.avatarUrlPrefix+ userInfo.getName() + ".jpg", MyApplication.getImageLoader());
	    this.nameText.setText(userInfo.getMajor());
	    // getPhone holds user_sex. "1" picks the male icon, and any other value except "null"
	    // picks the female icon.
	    if (!userInfo.getPhone().equals("null")) {
	      if (userInfo.getPhone().equals("1"))
	        sexIcon.setImageResource(R.drawable.ic_sex_male);
	      else
	        sexIcon.setImageResource(R.drawable.ic_sex_female);
	    }
	    // getDorm holds user_age as a birth year, and the age is currentYear minus it. A birth
	    // year 21 below the current year shows "21岁". A non-numeric value throws
	    // NumberFormatException.
	    if (!userInfo.getDorm().equals("null"))
	      this.ageText.setText(
	        new StringBuilder(String.valueOf(currentYear
	          - Integer.parseInt(userInfo.getDorm())))
	          .append("岁").toString());
	    if (!userInfo.getCollege().equals("null"))
	        this.autographText.setText(userInfo.getCollege());
	    // getGender holds user_college, getGrade holds user_class and getClassNo holds user_phone.
	    // These three are shown even when they are the string "null".
	    this.collegeText.setText(userInfo.getGender());
	    this.classText.setText(userInfo.getGrade());
	    this.phoneText.setText(userInfo.getClassNo());
	    // getPhoto holds user_qq.
	    if (!userInfo.getPhoto().equals("null"))
	      this.qqText.setText(userInfo.getPhoto());
	  }
	
	/**
	 * Posts both ids, plus a signature and timestamp from SignUtil, to checkFriendUrl. Callers
	 * always pass the numerically smaller id first, so the same pair gives the same request from
	 * either side.
	 */
	private void checkFriendship(String user_id1 , String user_id2) {
		 com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("user_id1", user_id1);
		params.addBodyParameter("user_id2", user_id2);
		 params.addBodyParameter("sign",SignUtil.getSign());
		 params.addBodyParameter("timestamp",SignUtil.getTime());
		 ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.checkFriendUrl,
				 params, new FriendCheckCallback(this));
	}

	static InputStream headerBackgroundStream(UserIndexActivity activity) {
		return null;
	}
	
	/**
	 * Replaces userInfo with a new StudentInfo before parsing, so the previous profile is lost
	 * even if parsing fails. Each key is read with getString, so one missing key throws
	 * JSONException. That exception is only printed, which leaves userInfo partly filled and the
	 * views unbound.
	 */
	public final void loadUserInfo(JSONObject json) {
		System.out.println("获取的json-" + json.toString());
	   userInfo = new StudentInfo();
		try {
			userInfo.setDorm(json.getString("user_age"));
		    userInfo.setCollege(json.getString("user_autograph"));
			json.getString("user_avatar");
			userInfo.setGrade(json.getString("user_class"));
			userInfo.setGender(json.getString("user_college"));
			json.getString("user_createtime");
			userInfo.setName(json.getString("user_id"));
			userInfo.setMajor(json.getString("user_name"));
			userInfo.setClassNo(json.getString("user_phone"));
			userInfo.setPhoto(json.getString("user_qq"));
			userInfo.setPhone(json.getString("user_sex"));
			this.bindUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_index);
		// A missing flag extra leaves intentFlag null, and the equals calls below then throw.
		intentFlag = getIntent().getStringExtra("flag");
		prefs = getSharedPreferences("usermsg", MODE_PRIVATE);
		username = StringUtil.decode(prefs.getString("username", ""), 1);
		sname = prefs.getString("sname", "");
		sclass = prefs.getString("sclass", "");
		System.out.println("班级姓名；"+sclass+sname);
		// bindUserInfo uses this year to turn the stored birth year into an age.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		ageText = (TextView) findViewById(R.id.txt_age);
		collegeText = (TextView) findViewById(R.id.txt_autograph);
		avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head_layout);
		nameText = (TextView) findViewById(R.id.txt_myname);
		phoneText = (TextView) findViewById(R.id.txt_phone_num);
		qqText = (TextView) findViewById(R.id.txt_qq_num);
		classText = (TextView) findViewById(R.id.txt_class_name);
		autographText = (TextView) findViewById(R.id.txt_college_name);
		sexIcon = (ImageView) findViewById(R.id.tv_sex);
		friendButton = (Button) findViewById(R.id.btn_friend);
		friendButton.setOnClickListener(new MessageOrFriendClickListener(this));
		
		// A search result already carries the profile, so it is bound without a network load.
		if (intentFlag.equals("search")) {
			userInfo = SearchFriendActivity.currentUser;
			avatarFileName = (new StringBuilder(String.valueOf(userInfo.getName()))).append(".jpg").toString();
			bindUserInfo();
			// Viewing your own profile hides the friend button. An empty stored id skips the
			// friendship check, and otherwise both ids must parse as long.
			if (username.equals(userInfo.getName())) {
				friendButton.setVisibility(View.GONE);
			}else if (!username.isEmpty()) {
				// the smaller user id is always sent first
				if (Long.parseLong(username) < Long.parseLong(userInfo.getName())) {
					checkFriendship(username, userInfo.getName());
				} else {
					checkFriendship(userInfo.getName(),username);
				}
			}
		} 
		else if (intentFlag.equals("index") || intentFlag.equals(username)) {
			// Covers "index" or your own id. The profile loads by username and the friend button
			// is hidden, so no friendship check runs.
			avatarFileName = (new StringBuilder(String.valueOf(username))).append(".jpg").toString();
			friendButton.setVisibility(View.GONE);
			ApiHelper.loadUserInfo(username, this);
		} else {
			// Any other flag is another user's id. For example, username 1002 with flag 1001 calls
			// checkFriendship("1001", "1002").
			ApiHelper.loadUserInfo(intentFlag, this);
			avatarFileName = (new StringBuilder(String.valueOf(intentFlag))).append(".jpg").toString();
			if (!username.isEmpty()) {
				if (Long.parseLong(username) < Long.parseLong(intentFlag)) {
					checkFriendship(username, intentFlag);
				} else {
				checkFriendship(intentFlag,username);
				}
			}
		}
		 avatarView.setOnClickListener(new HeadPhotoClickListener(this));
	}
}
