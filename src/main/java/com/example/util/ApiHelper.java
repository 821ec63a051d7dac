/*
 * Wraps the app's server requests and a few dialog helpers in static methods. Each request method
 * fills a RequestParams with a sign and timestamp from SignUtil plus its own fields, POSTs it
 * through the one HttpUtils from getClient, and hands the asynchronous reply to a matching
 * RequestCallBack. The layout-based dialog helpers inflate a view, show it non-cancelable and give
 * its button a listener holding the shown dialog. One static ProgressDialog is shared by
 * showProgress here and dismissProgress, which several callbacks call. The Context stored by
 * setAppContext backs the package-name and files-directory lookups.
 */
package com.example.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.example.adapter.DynamicsAdapter;
import com.example.campus.FriendsFragment;
import com.example.campus.UserFragment;
import com.example.findkebiao.My_aboutActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.SearchFriendActivity;
import com.example.findkebiao.UpInfoActivity;
import com.example.findkebiao.UserIndexActivity;
import com.example.model.ApiEndpoints;

import java.io.File;
import java.util.List;

import org.apache.http.Header;

public class ApiHelper {
	/**
	 * Shared HTTP client, created on the first getClient call and reused by every request method
	 * below.
	 */
	private static HttpUtils apiClient;
	/**
	 * Holds only the dialog from the latest showProgress call; dismissProgress closes that one, so
	 * a dialog replaced here can no longer be closed through it.
	 */
	private static ProgressDialog progressDialog;
	private static Context appContext;
	public boolean flag;
	public Header header;

	public ApiHelper() {}

	/**
	 * Does nothing if showProgress has never run.
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Posts a reply to bbs_id, sending each argument under a field of the same name; the adapter,
	 * kind and context go to ReplyCallback, which receives the response.
	 */
	public static void postReply(int kind,Context context,
			DynamicsAdapter dynamicsAdapter, String bbs_id, String user_id, String repaly_object_user_id,
			String user_name, String repaly_object_user_name, String repaly_content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		params.addBodyParameter("bbs_id", bbs_id);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("repaly_object_user_id", repaly_object_user_id);
		params.addBodyParameter("user_name", user_name);
		params.addBodyParameter("repaly_object_user_name", repaly_object_user_name);
		params.addBodyParameter("repaly_content", repaly_content);
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.replayBbsUrl, params, new ReplyCallback(dynamicsAdapter,kind,context));
	}

	/**
	 * Until this is called, getAppContext and getFilesDirectory return null and getPackageNameOrEmpty
	 * returns an empty string.
	 */
	public static void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * Sends only sign and timestamp; TeacherLoginCallback reports to listener and may call
	 * dismissProgress, which tolerates there being no dialog.
	 */
	public static void teacherLogin(Context context, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.jwxtLoginUrl,
				params, new TeacherLoginCallback(listener,context));
	}

	/**
	 * Not cancelable, so the back key does not close it; it stays until dismissProgress runs,
	 * which several callbacks in this package do on error.
	 */
	public static void showProgress(Context context, String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.show();	
	}

	public static void showToast(Context context, String message, int length) {
		Toast.makeText(context, message, length).show();		
	}

	/**
	 * Puts title and message into the lenggao_liyou layout, whose single button closes the dialog.
	 */
	public static void showMessageDialog(Context context,
			String title, String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		AlertDialog dialog = dialogBuilder.create();	
		View v = View.inflate(context, R.layout.lenggao_liyou, null);
		TextView tv_lg_title = (TextView)v.findViewById(R.id.lg_title);
		TextView tv_lg_content = (TextView)v.findViewById(R.id.lg_content);
		tv_lg_title.setText(title);
		tv_lg_content.setText(message);
		Button btn = (Button)v.findViewById(R.id.lg_btn);
		dialogBuilder.setView(v);
		dialogBuilder.setCancelable(false);
		// The button must get the dialog returned by show(), because that is the one on screen;
		// the one from create() above is never shown.
		dialog =dialogBuilder.show();
		btn.setOnClickListener(new DismissDialogListener(dialog));
	}

	/**
	 * Unlike showUserAgreementDialog, the button closes this dialog even when the box is unticked,
	 * and writes true under agreementInUserCenter only when it is ticked.
	 */
	public static void showAgreementDialog(Context context, String agreementInUserCenter,
			String message, SharedPreferences.Editor editor) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		AlertDialog dialog = dialogBuilder.create();	
		View v = View.inflate(context, R.layout.agreement, null);
		CheckBox cb = (CheckBox)v.findViewById(R.id.myagree);
		TextView content = (TextView)v.findViewById(R.id.postil);
		content.setText(message);
		Button btn = (Button)v.findViewById(R.id.lg_btn);
		dialogBuilder.setView(v);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.show();
		btn.setOnClickListener(new PrefCheckClickListener(cb, editor, agreementInUserCenter, dialog));
	}

	/**
	 * The builder stays cancelable, so closing with the back key calls neither onConfirm nor
	 * onCancel.
	 */
	public static void showConfirmDialog(Context context, String title, String message,
			ConfirmCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new PositiveClickListener(callback));
		builder.setNegativeButton("取消", new NegativeClickListener(callback));
		builder.show();
	}

	/**
	 * Posts credentials and verification code to findBookUrl; BookCallback passes the reply's "id"
	 * object to listener.onText when "text" is "ok", otherwise calls listener.onClose.
	 */
	public static void login(Context context, String number, String password,
			String verifyCode, ResultListener listener) {
		RequestParams params = new RequestParams();	
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		params.addBodyParameter("username", number);
		params.addBodyParameter("password", password);
		params.addBodyParameter("validate", verifyCode);	
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.findBookUrl,
				params, new BookCallback(listener,context));
	}
	/**
	 * selectedPaths must be non-null and hold String file paths; each becomes a file part named by
	 * its index, so two paths give imageFile[0] and imageFile[1]. The same list goes to
	 * PostBbsCallback, which checks its size to decide whether to delete the photo folder.
	 */
	public static void postBbs(Context context, String user_id, String bbs_content,
			final List selectedPaths) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		params.addBodyParameter("bbs_content", bbs_content);

		if (selectedPaths.size() > 0) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				File file = new File((String) selectedPaths.get(i));
				params.addBodyParameter("imageFile[" + i + "]", file);
			}
		}

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.sendBbsUrl,
				params, new PostBbsCallback(context,selectedPaths));
	}

	/**
	 * Sends the file at path as user_avatar; userFragment.onUploadFinished receives true after any
	 * completed response and false on request failure.
	 */
	public static void uploadAvatar(UserFragment userFragment, String user_id, 
			String path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		params.addBodyParameter("user_id", user_id);
		System.out.println(user_id + "--头像路径--" + path);
		File file = new File(path);
		params.addBodyParameter("user_avatar", file);
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.uploadAvatarUrl,
				params, new AvatarUploadCallback(userFragment));
	}

	public static void loadCommentTheme(My_aboutActivity myAboutActivity,
			String bbs_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		// bbs_id is appended to the URL as an unencoded query parameter, while sign and timestamp
		// travel in the body; the reply text goes to myAboutActivity.parsePost.
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.getOneBbsUrl+"?bbs_id="+bbs_id,
				params, new CommentThemeCallback(myAboutActivity));
	}

	/**
	 * FriendListCallback parses the reply; its failure toasts use context, not the fragment.
	 */
	public static void loadFriends(String user_id, FriendsFragment friendsFragment, Context context) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		// 安全签名验证
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.friendListUrl,
				params, new FriendListCallback(friendsFragment,context));
	}

	/**
	 * UserInfoCallback receives the reply together with userIndexActivity.
	 */
	public static void loadUserInfo(String user_id, UserIndexActivity userIndexActivity) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		// 安全签名验证
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.getInfoUrl,
				params, new UserInfoCallback(userIndexActivity));
	}

	public static  void loadMessages(String user_id, String message_state,
			Context context) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		// Passing null omits message_state from the request entirely.
		if (message_state != null) {
			params.addBodyParameter("message_state", message_state);
		}
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.getMessageUrl,
				params, new MsgListCallback(context));
	}

	public static void searchFriend(String user_id, String user_name,
			SearchFriendActivity searchFriendActivity) {
		RequestParams params = new RequestParams();
		// 请求参数
		if (user_id != null) {
			params.addBodyParameter("user_id", user_id);
		}
		if (user_name != null) {
			params.addBodyParameter("user_name", user_name);
		}
		// 安全签名验证
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.searchUserUrl,
				params, new SearchFriendCallback(searchFriendActivity));
	}

	/**
	 * Posts the pair to acceptFriendUrl; on any completed response AddFriendCallback sets
	 * MsgCenterActivity.hasFriendRequest and calls listener.onText.
	 */
	public static void addFriend(String user_id1, String user_id2,
			ResultListener listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id1", user_id1);
		params.addBodyParameter("user_id2", user_id2);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.acceptFriendUrl,
				params, new AddFriendCallback(listener));
	}

	/**
	 * Nothing comes back to the caller; BehaviorStatCallback only prints the outcome.
	 */
	public static void reportBehavior(String user_id,
			String userbehavior_bh, String userbehavior_name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("userbehavior_name", userbehavior_name);
		params.addBodyParameter("userbehavior_bh", userbehavior_bh);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.userBehaviorUrl,
				params, new BehaviorStatCallback());
	}

	/**
	 * Posts to requestFriendUrl; FriendRequestCallback receives the reply together with
	 * userIndexActivity.
	 */
	public static void sendMessage(String message_request_user_id,
			String message_request_user_name,
			String message_accept_user_id,
			String message_content,
			UserIndexActivity userIndexActivity
			) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("message_request_user_id", message_request_user_id);
		params.addBodyParameter("message_request_user_name", message_request_user_name);
		params.addBodyParameter("message_accept_user_id", message_accept_user_id);
		params.addBodyParameter("message_content", message_content);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.requestFriendUrl,
				params, new FriendRequestCallback(userIndexActivity));
	}

	public static void updateUserInfo(String _userId, String userPhone_s,
			String userAutograph_s, String userAge_s, String userSex_s, 
			String userQq_s, UpInfoActivity upInfoActivity
			) {
		RequestParams params = new RequestParams();
		// 请求参数
		if (!userPhone_s.isEmpty()) {
			params.addBodyParameter("user_phone", userPhone_s);
		}
		if (!userAutograph_s.isEmpty()) {
			params.addBodyParameter("user_autograph", userAutograph_s);
		}
		if (!userQq_s.isEmpty()) {
			params.addBodyParameter("user_qq", userQq_s);
		}
		params.addBodyParameter("user_id", _userId);
		params.addBodyParameter("user_age", userAge_s); 
		params.addBodyParameter("user_sex", userSex_s);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());

		// 发起异步post请求
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.updateUserInfoUrl,
				params, new UpdateInfoCallback(upInfoActivity));
	}

	public static HttpUtils getClient() {
		// The outer null test skips locking once the client exists; the inner test stops two
		// threads that both saw null from each creating a client.
		if (apiClient == null) {
			synchronized (HttpUtils.class) {
				if (apiClient == null) {
					apiClient = new HttpUtils();
				}
			}
		}
		return apiClient;
	}
	/**
	 * After a completed response with any body, DeleteBbsCallback broadcasts "Intent.BBS_Update".
	 */
	public static void deleteBbs(Context context,String bbs_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		params.addBodyParameter("bbs_id", bbs_id);
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.deleteBbsUrl, params, new DeleteBbsCallback(context));
	}
	/**
	 * The button stores true under serviceInUserCenter and closes the dialog only after the box is
	 * ticked; otherwise it shows a toast and the dialog stays open. Because the dialog is
	 * non-cancelable, the back key does not close it either. Tapping the title runs
	 * OpenAgreementListener.
	 */
	public static void showUserAgreementDialog(Context context, String serviceInUserCenter,
			String message, SharedPreferences.Editor editor) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		AlertDialog dialog = dialogBuilder.create();	
		View v = View.inflate(context, R.layout.agreement, null);
		CheckBox cb = (CheckBox)v.findViewById(R.id.myagree);
		TextView titleView = (TextView)v.findViewById(R.id.agreement_title);
		titleView.setText("《用户使用协议》");
		titleView.setOnClickListener(new OpenAgreementListener(context));
		cb.setText("同意该用户协议");
		TextView content = (TextView)v.findViewById(R.id.postil);
		content.setText(message);
		Button btn = (Button)v.findViewById(R.id.lg_btn);
		dialogBuilder.setView(v);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.show();
		btn.setOnClickListener(new AgreementClickListener(cb, editor, serviceInUserCenter, dialog,context));
	}
	/**
	 * MarkReadCallback calls listener.onText only for a reply of exactly "3".
	 */
	public static void markMessageRead(String user_id, String message_id,
			ResultListener listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("message_id", message_id);
		params.addBodyParameter("sign", SignUtil.getSign());
		params.addBodyParameter("timestamp", SignUtil.getTime());
		getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, ApiEndpoints.signReadUrl,
				params, new MarkReadCallback(listener));
		
	}
	public static Context getAppContext() {
		return appContext == null ? null : appContext;
	}

	public static String getPackageNameOrEmpty() {
		return getAppContext() == null ? "" : getAppContext().getPackageName();
	}
	//获取apk下的files文件夹
	public static File getFilesDirectory() {
		return getAppContext() == null ? null : getAppContext().getFilesDir();
	}
}
