/*
 * Shows the user's message center. On create it decodes the saved username, asks ApiHelper to load
 * messages, and registers a receiver for one notify action. parseMessages turns the static JSON
 * messages array into ContactInfo entries in the static messageList, then renderMessages rebuilds
 * the on-screen rows. Each entry's type, held in its city field, decides how the row is drawn and
 * which click listener it gets. currentMessage is shared state that markCurrentMessageRead sends
 * to the server.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.diyview.CircleImageView;
import com.example.model.ApiEndpoints;
import com.example.model.ContactInfo;
import com.example.util.ApiHelper;
import com.example.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgCenterActivity extends Activity {
	private LinearLayout messageContainer;

	String username;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * These are static and shared: parseMessages reads messages and refills messageList, and
	 * onCreate replaces messageList with a new list each time this screen opens.
	 */
	public static JSONArray messages;
	/**
	 * renderMessages sets this to true whenever it draws a type 2 entry; nothing in this class
	 * clears it.
	 */
	public static boolean hasFriendRequest = false;
	static ArrayList messageList;
	TextView unreadText;
	private NoticeRefreshReceiver receiver;
	private Button acceptButton;
	PopupWindow popupWindow;
	ContactInfo currentMessage;

	/**
	 * 解析消息数据并刷新列表
	 */
	static void parseMessages(MsgCenterActivity activity) {
		// Needs messages to be set and messageList to have been created in onCreate, or this
		// throws.
		messageList.clear();
		for (int i = 0; i < messages.length(); i++) {
			try {
				JSONObject item = messages.getJSONObject(i);
				ContactInfo info = new ContactInfo();
				// JSON values are stored by position: mobile holds the receiver id, messageId the
				// id, fax the content, remark the creation time in seconds, website the parameter,
				// postcode the sender name, country the sender id and city the message type.
				info.setMobile("" + item.getLong("message_accept_user_id"));
				info.setMessageId("" + item.getLong("message_id"));
				info.setFax(item.getString("message_content"));
				info.setRemark("" + item.getLong("message_createtime"));
				info.setWebsite("" + item.getString("message_parameter"));
				info.setPostcode("" + item.getString("message_request_user_name"));
				info.setCountry("" + item.getLong("message_request_user_id"));
				String state = "" + item.getLong("message_state");
				info.setCity("" + item.getLong("message_type"));
				messageList.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("解析异常");
			}
		}
		activity.renderMessages();
	}

	static void clearPopup(MsgCenterActivity activity, PopupWindow window) {
		// Clearing the reference makes the next showMorePopup call build a new popup instead of
		// dismissing one.
		activity.popupWindow = null;
	}

	/**
	 * 绘制消息列表
	 */
	final void renderMessages() {
		// The whole list is rebuilt on each call. After the loop, currentMessage holds the last
		// entry, while each row keeps its own entry in its view tag.
		messageContainer.removeAllViews();
		for (int i = 0; i < messageList.size(); i++) {
			currentMessage = (ContactInfo) messageList.get(i);
			View itemView = View.inflate(this, R.layout.item_message, null);
			itemView.setTag(currentMessage);

			TextView timeView = (TextView) itemView.findViewById(R.id.message_item_time);
			CircleImageView avatarView = (CircleImageView) itemView.findViewById(R.id.message_item_imgid);
			TextView titleView = (TextView) itemView.findViewById(R.id.message_item_countid);
			TextView infoView = (TextView) itemView.findViewById(R.id.message_item_title);

			// Type 2 is a friend request with an accept button and hidden time, 3 is a comment,
			// and 1 is a system notice. Any other type still adds a row, but with layout defaults
			// and no click listener.
			if (currentMessage.getCity().equals("2")) {
				acceptButton = (Button) itemView.findViewById(R.id.message_friendRequest);
				acceptButton.setVisibility(Button.VISIBLE);
				acceptButton.setTag(currentMessage);
				timeView.setVisibility(TextView.INVISIBLE);
				hasFriendRequest = true;
				acceptButton.setOnClickListener(new AcceptFriendClickListener(this));
				itemView.setOnClickListener(new MsgItemClickListener(this));
				avatarView.setDefaultImageResId(R.drawable.head_default);
				avatarView.setErrorImageResId(R.drawable.head_bg);
				// The avatar URL is the prefix plus the sender id plus .jpg; for example, sender
				// 42 gives the prefix followed by 42.jpg.
				avatarView.setImageUrl(ApiEndpoints.avatarUrlPrefix + currentMessage.getCountry() + ".jpg", MyApplication.getImageLoader());
				titleView.setText("好友请求");
				infoView.setText(currentMessage.getFax());
			} else if (currentMessage.getCity().equals("3")) { // 评论消息
				avatarView.setDefaultImageResId(R.drawable.head_default);
				avatarView.setErrorImageResId(R.drawable.head_bg);
				avatarView.setImageUrl(ApiEndpoints.avatarUrlPrefix + currentMessage.getCountry() + ".jpg", MyApplication.getImageLoader());
				// remark holds seconds, so it is multiplied by 1000 for Date; for example, 60
				// becomes 60000 ms.
				timeView.setText(dateFormat.format(new Date(Long.parseLong(currentMessage.getRemark()) * 1000)));
				titleView.setText("评论消息");
				infoView.setText(currentMessage.getPostcode() + ":\t" + currentMessage.getFax());
				itemView.setOnClickListener(new MsgBbsClickListener(this));
			} else if (currentMessage.getCity().equals("1")) { // 系统通知
				avatarView.setImageResource(R.drawable.bg_notice);
				timeView.setText(dateFormat.format(new Date(Long.parseLong(currentMessage.getRemark()) * 1000)));
				titleView.setText("系统通知");
				infoView.setText(currentMessage.getFax());
				itemView.setOnClickListener(new NoticeClickListener(this));
			}
			messageContainer.addView(itemView);
		}
	}

	/**
	 * Uses whatever currentMessage holds at call time; after renderMessages that is the last
	 * listed entry unless something else has set it since.
	 */
	static void markCurrentMessageRead(MsgCenterActivity activity) {
		// Sends the id of currentMessage for this user. The outcome is handled by
		// MsgCenterCallback.
		ApiHelper.markMessageRead(activity.username, activity.currentMessage.getMessageId(), new MsgCenterCallback(activity));
	}

	/**
	 * 创建或关闭更多菜单弹窗
	 */
	protected final void showMorePopup() {
		// A non-null field means a popup already exists, so this call dismisses it. Otherwise a
		// new popup is built with listeners on its three options.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			View view = View.inflate(this, R.layout.popup_more, null);
			// The last argument true makes the popup focusable, so it takes touch and key input.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			view.setOnTouchListener(new DismissPopupTouchListener(this));
			TextView unreadOption = (TextView) view.findViewById(R.id.messagecenter_all);
			TextView readOption = (TextView) view.findViewById(R.id.messagecenter_back);
			TextView allOption = (TextView) view.findViewById(R.id.messagecenter_last);
			unreadOption.setOnClickListener(new UnreadMessageClickListener(this));
			readOption.setOnClickListener(new MsgCenterShowReadListener(this));
			allOption.setOnClickListener(new MsgCenterShowAllListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		messageList = new ArrayList();
		// The saved username is decoded before it is used for the load request and for marking
		// messages read.
		username = StringUtil.decode(getSharedPreferences("usermsg", Activity.MODE_PRIVATE).getString("username", ""), 1);
		messageContainer = (LinearLayout) findViewById(R.id.messagecenter_content);
		TextView backBtn = (TextView) findViewById(R.id.messagecenter_title_back);
		unreadText = (TextView) findViewById(R.id.messagecenter_title_unread);
		unreadText.setText("未读消息");
		backBtn.setOnClickListener(new MsgCenterBackListener(this));
		unreadText.setOnClickListener(new MsgCenterPopupListener(this));
		ApiHelper.loadMessages(username, "0", this);
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Intent.notify_msgnoread");
		receiver = new NoticeRefreshReceiver(this);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
