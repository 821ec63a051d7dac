/*
 * Builds the main feature menu: a grid of twelve icon-and-title cells plus an underlined browser
 * link. Taps go to MenuItemClickListener, whose cases depend on the cell order set here. The
 * fragment also holds state shared with its helper classes: the context, bookName, the search
 * dialog views set by BookNameConfirmListener, and a MessageHandler that updates them.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diyview.RadarView;
import com.example.findkebiao.R;
import com.example.util.ApiHelper;
import com.example.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuFragment extends Fragment {

	Context context;
	RadarView radarView;
	TextView statusText;
	AlertDialog loadingDialog;

	public static String searchCookie;
	public static List bookList;
	String bookName;

	private View rootView;
	private GridView menuGrid;

	/**
	 * iconIds and titles are parallel: index i gives the icon and title of grid position i.
	 * buildMenuItems indexes iconIds up to titles.length, so both arrays must keep 12 entries in
	 * the order of the MenuItemClickListener cases.
	 */
	private int[] iconIds = { R.drawable.inform, R.drawable.score,
			R.drawable.jidian, R.drawable.cet, R.drawable.booksearch,
			R.drawable.library, R.drawable.shangshang, R.drawable.comment,
			R.drawable.card, R.drawable.password, R.drawable.kongjiao,
			R.drawable.ncre };

	private String[] titles = { "新闻通知", "成绩查询", "绩点查询", "CET", "图书续借", "馆藏查询",
			"掌上选课", "一键评教", "一卡通", "教务密码", "空教室", "NCRE" };

	/**
	 * 将字符串数组及其相应的图片资源id放到一个Map中，再放到一个List当中，最后作为菜单GridView的数据源
	 */
	private List buildMenuItems() {
		List result = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			// Its "icon" and "title" keys must match the from-array given to SimpleAdapter in
			// onCreateView.
			Map map = new HashMap();
			// 图标资源id
			map.put("icon", iconIds[i]);
			// 标题
			map.put("title", titles[i]);
			result.add(map);
		}
		return result;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_menu, null);

		context = getActivity();

		TextView browser = (TextView) rootView.findViewById(R.id.browser);
		// setFlags replaces the paint's flags with the underline flag alone.
		browser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		browser.setOnClickListener(new BrowserClickListener(this));

		menuGrid = (GridView) rootView.findViewById(R.id.menu);

		SimpleAdapter adapter = new SimpleAdapter(context, buildMenuItems(),
				R.layout.item_menu, new String[] { "icon", "title" }, new int[] {
						R.id.icon, R.id.title });

		menuGrid.setAdapter(adapter);
		menuGrid.setOnItemClickListener(new MenuItemClickListener(this));

		if (!StringUtil.isNetworkAvailable(context)) {
			// This is only a warning, and the menu is still built.
			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}

		context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);

		return rootView;
	}

	/**
	 * Dispatches messages by their what code to MessageHandler, which shows dialogs or updates
	 * statusText.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * 查询空教室
	 */
	protected final void queryEmptyClassRooms() {
		// Progress is shown by the caller at menu position 10 and dismissed in either
		// EmptyRoomCallback method.
		ApiHelper.teacherLogin(context,new EmptyRoomCallback(this));
	}

}
