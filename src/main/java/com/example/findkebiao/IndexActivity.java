/*
 * Hosts the main screen as five bottom tabs that share one fragment container. A tab click maps
 * its view id to an index from 0 to 4, and selectTab then resets all tabs to normal, hides every
 * fragment already created, highlights the chosen tab, and adds its fragment on first use or shows
 * the existing one, all in one transaction. Fragments are created lazily and kept for reuse. The
 * message icon switches to its alert image when chat state shows new or unread messages. A
 * receiver for two notify actions lives as long as the activity, and a service is started on
 * create.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.campus.BbsFragment;
import com.example.campus.HomeFragment;
import com.example.campus.MenuFragment;
import com.example.campus.MessageSessionFragment;
import com.example.campus.ScheduleFragment;
import com.example.campus.UserFragment;
import com.example.servicres.Iservice;
import com.example.util.ApiHelper;
import com.example.util.ChatSocketManager;

public class IndexActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView scheduleIcon;
	public ImageView messageIcon;
	private ImageView mineIcon;
	private ImageView alumniIcon;
	private ImageView appIcon;

	private TextView scheduleText;
	private TextView mineText;
	private TextView messageText;
	private TextView alumniText;
	private TextView appText;

	private LinearLayout scheduleTab;
	private LinearLayout messageTab;
	private LinearLayout mineTab;
	private LinearLayout alumniTab;
	private LinearLayout appTab;

	/**
	 * Both colors are fully opaque ARGB values because the top byte is 0xff.
	 */
	private int normalColor = 0xff7597b3;
	private int selectedColor = 0xff0ab2fb;

	private FragmentManager fragmentManager;
	private IndexNotifyReceiver notifyReceiver;

	private Fragment scheduleFragment;
	private Fragment alumniFragment;
	private Fragment messageFragment;
	private Fragment mineFragment;
	private Fragment appFragment;

	/**
	 * 更新消息图标
	 */
	private void refreshMessageIcon() {
		// This only ever sets the alert image and never restores the normal one; selectTab resets
		// the icon before calling here.
		if ((ChatSocketManager.hasNewMessage || MessageSessionFragment.hasUnreadTop())) {
			messageIcon.setImageResource(R.drawable.xd_xiaoxi_lan);
		}
	}

	private static void logPage(String name) {
		// Reporting is skipped while the shared username is empty.
		if (!MyApplication.username.isEmpty()) {
			ApiHelper.reportBehavior(MyApplication.username, "IndexActivity", name);
		}
	}


	// 选取相应tab
	private void selectTab(int tabIndex) {
		// All five tabs are first reset to the normal icon and color, so only the selected one
		// ends up highlighted.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		scheduleIcon.setImageResource(R.drawable.xd_icon_complaint_normal);
		scheduleText.setTextColor(normalColor);
		appIcon.setImageResource(R.drawable.xd_application_normal);
		appText.setTextColor(normalColor);
		messageIcon.setImageResource(R.drawable.xd_message_normal);
		messageText.setTextColor(normalColor);
		mineIcon.setImageResource(R.drawable.xd_user_normal);
		mineText.setTextColor(normalColor);
		alumniIcon.setImageResource(R.drawable.xd_alumni_normal);
		alumniText.setTextColor(normalColor);

		// 隐藏tab
		if (scheduleFragment != null) {
			// Fragments are hidden rather than removed, so each keeps its state and is shown again
			// later instead of being recreated.
			transaction.hide(scheduleFragment);
		}
		if (alumniFragment != null) {
			transaction.hide(alumniFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
		if (appFragment != null) {
			transaction.hide(appFragment);
		}

		// Example: the message tab gives index 3, which sets the chat flags and creates
		// HomeFragment on its first visit. An index outside 0 to 4 leaves everything hidden and
		// unhighlighted.
		switch (tabIndex) {
			case 0: // 课程表
				scheduleIcon.setImageResource(R.drawable.xd_icon_complaint);
				scheduleText.setTextColor(selectedColor);
				// Reapplies the alert image to the message icon that was reset above, so unread
				// state stays visible while another tab is open.
				refreshMessageIcon();
				if (scheduleFragment == null) {
					scheduleFragment = new ScheduleFragment();
					transaction.add(R.id.body_fragment, scheduleFragment);
				} else {
					transaction.show(scheduleFragment);
				}
				logPage("课程表");
				break;
			case 1: // 应用
				appIcon.setImageResource(R.drawable.xd_application);
				appText.setTextColor(selectedColor);
				refreshMessageIcon();
				if (appFragment == null) {
					appFragment = new MenuFragment();
					transaction.add(R.id.body_fragment, appFragment);
				} else {
					transaction.show(appFragment);
				}
				logPage("应用");
				break;
			case 2: // 校友圈
				alumniIcon.setImageResource(R.drawable.xd_alumni_selected);
				alumniText.setTextColor(selectedColor);
				refreshMessageIcon();
				if (alumniFragment == null) {
					alumniFragment = new BbsFragment();
					transaction.add(R.id.body_fragment, alumniFragment);
				} else {
					transaction.show(alumniFragment);
				}
				logPage("校友圈");
				break;
			case 3: // 消息
				messageIcon.setImageResource(R.drawable.xd_message_selected);
				messageText.setTextColor(selectedColor);
				// These flags are only set in this method, never cleared.
				ChatSocketManager.chatActive = true;
				MessageSessionFragment.messagePageShown = true;
				if (messageFragment == null) {
					messageFragment = new HomeFragment();
					transaction.add(R.id.body_fragment, messageFragment);
				} else {
					transaction.show(messageFragment);
				}
				logPage("消息");
				break;
			case 4: // 我
				mineIcon.setImageResource(R.drawable.xd_user);
				mineText.setTextColor(selectedColor);
				refreshMessageIcon();
				if (mineFragment == null) {
					mineFragment = new UserFragment();
					transaction.add(R.id.body_fragment, mineFragment);
				} else {
					transaction.show(mineFragment);
				}
				logPage("我");
				break;
			default:
				break;
		}
		// One commit applies all the hides together with the single add or show.
		transaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.schedule_tab:
			selectTab(0);
			break;
		case R.id.App_tab:
			selectTab(1);
			break;
		case R.id.alumni_tab:
			selectTab(2);
			break;
		case R.id.message_tab:
			selectTab(3);
			break;
		case R.id.mine_tab:
			selectTab(4);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		fragmentManager = getSupportFragmentManager();

		scheduleIcon = (ImageView) findViewById(R.id.schedule_icon);
		messageIcon = (ImageView) findViewById(R.id.message_icon);
		mineIcon = (ImageView) findViewById(R.id.mine_icon);
		alumniIcon = (ImageView) findViewById(R.id.alumni_icon);
		appIcon = (ImageView) findViewById(R.id.App_icon);

		// selectTab(0) below resets this icon and brings the alert image back only from the
		// new-message or unread-top checks, not from this count.
		if (ChatSocketManager.messages.size() > 0) {
			messageIcon.setImageResource(R.drawable.xd_xiaoxi_lan);
		}

		scheduleText = (TextView) findViewById(R.id.schedule_info);
		messageText = (TextView) findViewById(R.id.message_info);
		mineText = (TextView) findViewById(R.id.mine_info);
		alumniText = (TextView) findViewById(R.id.alumni_info);
		appText = (TextView) findViewById(R.id.App_info);

		scheduleTab = (LinearLayout) findViewById(R.id.schedule_tab);
		messageTab = (LinearLayout) findViewById(R.id.message_tab);
		mineTab = (LinearLayout) findViewById(R.id.mine_tab);
		alumniTab = (LinearLayout) findViewById(R.id.alumni_tab);
		appTab = (LinearLayout) findViewById(R.id.App_tab);

		scheduleTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		alumniTab.setOnClickListener(this);
		appTab.setOnClickListener(this);

		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Intent.siliao_notify");
		filter.addAction("Intent.tz_notify");
		notifyReceiver = new IndexNotifyReceiver(this);
		registerReceiver(notifyReceiver, filter);

		// Opening tab 0 first creates the schedule fragment as the initial page.
		selectTab(0);

		Intent intent = new Intent(this, Iservice.class);
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(notifyReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rechecks unread state each time the screen becomes visible again.
		refreshMessageIcon();
	}
}
