/*
 * Builds the main weekly timetable screen. onCreateView advances the stored week number by the
 * real weeks that have passed, loadCourses reads every course row from SQLite into seven per-day
 * lists, and drawCourses stacks each list as coloured TextViews in its day column. Courses running
 * in the current week get a palette colour shared by title; others stay grey, and of two courses
 * starting on the same row in a column at most one stays visible. ScheduleHandler calls back into
 * loadCourses and drawCourses to redraw, and adds or removes the mode popup's tabs one message at
 * a time before openLinkByMode opens a browser page. The static activity field is set in
 * onCreateView and read by PostScheduleListener and ScheduleHandler, so it must be set before they
 * run.
 */
package com.example.campus;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.findkebiao.BrowserActivity;
import com.example.findkebiao.KeBiaoDbHelper;
import com.example.findkebiao.R;
import com.example.diyview.IndexedTextView;
import com.example.model.ApiEndpoints;
import com.example.model.TimetableSettings;
import com.example.util.ChatSocketManager;
import com.example.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 主界面的课程表
 *
 */
public final class ScheduleFragment extends Fragment
{
    /** 按列保存课程的List数组 */
    List [ ] courseLists = new ArrayList [ 7 ];
    /** 保存七天的列布局 */
    LinearLayout [ ] weekColumns = new LinearLayout [ 7 ];
    /** 显示当前周数的下拉列表 */
    Spinner weekSpinner;
    /** 点击导入课表的按钮 */
    TextView importText;
    /** 课表背景布局 */
    LinearLayout bgLayout;
    /** 模式Tab的容器 */
    LinearLayout tabContainer;
    /** 进度对话框 */
    ProgressDialog progressDialog;
    /**
     * Both popups are created on first use; while a field is non-null, the matching show method
     * dismisses that popup instead of building a new one.
     */
    PopupWindow menuPopup;//菜单弹窗
    PopupWindow modePopup;//模式选择弹窗
	/**
	* Tab容器中添加和删除子View时的过渡动画
	* */
    LayoutTransition transition;
    /**
     * Keys used here: "week" (shown week as a string, default "1"), "memoryWeek" (real week of the
     * year when it was last saved), "isyibin" (use the alternate lesson times) and "bgpath"
     * (background image path, empty for none).
     */
    SharedPreferences prefs;//存储用户基本信息
    SharedPreferences.Editor prefsEditor;
    /**
     * Kept as a string and parsed wherever a number is needed; the automatic advance in
     * onCreateView only stores values from 1 to 20, and the spinner position is this value minus
     * one.
     */
    String currentWeek;//当前周
	/**
	 * Next free slot in both colorPalette and courseNames; it is reset to 0 before every full
	 * redraw, so colours are handed out again in drawing order.
	 */
	int colorIndex;
	/**
	 * Every course cell starts with this colour, and it stays this colour when the course does not
	 * run in currentWeek.
	 */
	private final String emptyColor = "#AACCCCCC";//非本周课程的背景色
	/**
	 * Slot j is the colour of courseNames[j]; addModeTab also takes its tab backgrounds from slots
	 * 0 and 1.
	 */
	private final String[ ] colorPalette = new String[]{//各种课程颜色
											"#AAFF9900","#AAFF0022","#AAFF6666",
											"#AA990066","#AA99CC00","#AAFF0099",
											"#AA9933CC","#AA00CC99","#AA009900",
											"#AAFF66FF","#AAFFCC00","#AACC66FF",
											"#AA0066FF","#AA003399","#AACC0000",
											"#AA330033","#AA33FFFF","#AA993300",
											"#AAFF9966","#AA663333","#AA006633"
									  };
    /**
     * Built at the end of onCreateView, so addModeTab must not run before then: each tab is a
     * quarter of the screen wide and a tenth of it tall, with 4 px below it.
     */
    private LinearLayout.LayoutParams tabParams;//模式Tab的布局参数

    /**
     * Course titles in the order they first received a colour, so a title's index here is its
     * palette slot; sized to the number of database rows, with unused slots left null.
     */
    String[] courseNames;
	/**
	 * Row count from the last loadCourses call; ScheduleHandler sizes courseNames from it before
	 * redrawing.
	 */
	int courseCount;
	/**
	 * Static and overwritten on each onCreateView, so it holds the last attached activity; other
	 * classes use it as the context for intents, dialogs and toasts.
	 */
	static Activity activity;
	private int screenHeight;//屏幕高
	private int screenWidth;//屏幕宽
	private View popupView;//模式选择弹窗的视图
	private ImageView bgImage;//点击显示弹窗的视图
	/**
	 * Cell sizes come from dimension resources in pixels; drawCourses multiplies them by row
	 * counts to size and place each course.
	 */
	private int cellHeight;//单元格高
	private int cellGap;//单元格间隔
	private int leftMargin;//单元格左边距
	View rootView;//当前视图
	String updateMessage;//更新消息
	String downloadUrl;//下载地址
	int apkSize;//安装包大小,下载进度条的最大值
	/**
	 * Chooses the page openLinkByMode opens: 0 and 1 map to two ApiEndpoints URLs, and any other
	 * value opens nothing.
	 */
	int linkType;//当前Tab链接类型
	private TextView modeTab;//模式切换Tab

    //发送消息
    Handler handler = new ScheduleHandler(ScheduleFragment.this);

    /**
     * Disconnected and cleared in onDestroy when it is non-null.
     */
    ChatSocketManager chatSocketManager;

	/**
	 * Sets up the screen in a fixed order: week bookkeeping first, then the spinner (which needs
	 * currentWeek), lesson times, course loading and drawing, the date header, the mode popup's
	 * animated tab container, and finally the version check thread.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_mainschedule, container, false);
        activity = this.getActivity();
        cellHeight = getResources().getDimensionPixelSize(R.dimen.cell_height);
        cellGap = getResources().getDimensionPixelSize(R.dimen.cell_gap);
        leftMargin = getResources().getDimensionPixelSize(R.dimen.cell_margin_left);
        
		prefs = activity.getSharedPreferences("usermsg",Context.MODE_PRIVATE);
		StringUtil.decode(prefs.getString("username",""),1);
        prefsEditor = prefs.edit();
		
		WindowManager wm = activity.getWindowManager();
		
		// Screen size in pixels, used later to size the mode popup and its tabs.
		screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        
		currentWeek = prefs.getString("week","1");
		int realWeek = getWeekOfYear();
		/*
			根据上次记录的实际周数与当前实际周数之差,自动累加当前显示的周数
		 */
		int weekDiff = realWeek - prefs.getInt("memoryWeek",realWeek);
		// memoryWeek defaults to realWeek, so a first run gives a difference of 0. Example: stored
		// week "5", memoryWeek 10, now week 12. The difference is 2, so the shown week becomes 7
		// and memoryWeek becomes 12. Across a new year the week number restarts, so a negative
		// difference has last year's weeks added.
		if(weekDiff < 0)
		{
			// Last year's largest WEEK_OF_YEAR is computed with the same Monday-first,
			// seven-day-minimum rules as getWeekOfYear, so both counts agree. Example: memoryWeek
			// 51, now week 2, and a 52-week last year give -49 + 52 = 3.
			Calendar lastYear = Calendar.getInstance();
			lastYear.setFirstDayOfWeek(Calendar.MONDAY);
			lastYear.setMinimalDaysInFirstWeek(7);
			lastYear.add(Calendar.YEAR, -1);
			weekDiff += lastYear.getActualMaximum(Calendar.WEEK_OF_YEAR);
		}
		// The shown week only moves forward. If the sum falls outside 1 to 20, nothing is saved,
		// memoryWeek keeps its old value, and the next launch counts from it again.
		if(weekDiff > 0)//已经进入新的一周
		{
			int thisWeek = weekDiff + Integer.parseInt(currentWeek);
			if(thisWeek > 0 && thisWeek<= 20)
			{
				currentWeek = String.valueOf(thisWeek);//更新当前周
				prefsEditor.putString("week",currentWeek);
				prefsEditor.putInt("memoryWeek",realWeek);
				prefsEditor.commit();
			}

		}

		bgImage = (ImageView)rootView.findViewById(R.id.btn_bg);
		bgLayout = (LinearLayout)rootView.findViewById(R.id.llayout_bg);
		TextView menuButton = (TextView)rootView.findViewById(R.id.btn_button);
		weekSpinner = (Spinner)rootView.findViewById(R.id.spinner_weeknum);
		// Spinner positions are 0-based, so week 1 is position 0.
		weekSpinner.setSelection(Integer.parseInt(currentWeek)-1, true);

		importText = (TextView)rootView.findViewById(R.id.text_import);

		rootView.findViewById(R.id.btn_campus).setOnClickListener(new CampusToggleClickListener(this));

		//菜单按钮点击事件
		menuButton.setOnClickListener(new ModePopupShowClickListener(this));
		bgImage.setOnClickListener(new MenuPopupShowClickListener(this));
		//为下拉列表加上监听事件
		weekSpinner.setOnItemSelectedListener(new WeekSelectedListener(this));
		importText.setOnClickListener(new WeekSaveClickListener(this));
		// Only the alternate times are applied here; without the flag, the lesson labels keep what
		// the layout defines.
		if(prefs.getBoolean("isyibin", false))
		{
			fillLessonTimesWinter();
		}
		// Courses must be loaded before the loop below draws each day column from courseLists.
		loadCourses();
		for (int i = 0; i < courseLists.length; i++) 
		{
			// Relies on the seven day-column ids being consecutive integers starting at
			// llayout_week1, matching courseLists index i.
			weekColumns[i] = (LinearLayout)rootView.findViewById(R.id.llayout_week1 + i);
			drawCourses(weekColumns[i], courseLists[i]);
		}
		updateWeekDates(0);//初始化本周日期并标记今天
	    // A first run sees the default "1", so this saves the baseline memoryWeek that later
	    // launches subtract from; while the week stays 1, the baseline is rewritten on each
	    // launch.
	    if(Integer.parseInt(currentWeek) == 1)
	    {
	    	prefsEditor.putString("week",currentWeek);
   			prefsEditor.putInt("memoryWeek",realWeek);
    		prefsEditor.commit();
    	}
        // Inflated once here and reused by showModePopup; its tab container animates each tab as
        // ScheduleHandler adds and removes them.
        popupView = View.inflate(activity, R.layout.view_popup, null);
        tabContainer = (LinearLayout)popupView.findViewById(R.id.tab_container);
		transition = new LayoutTransition();//构建一个过渡效果
        tabContainer.setLayoutTransition(transition);//子View位置变化的动画错开30毫秒
        // Neighbouring tabs shift with a 30 ms stagger when a tab is added or removed.
        transition.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        transition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
        // The target is null because LayoutTransition applies the animator to each appearing child
        // itself; a new tab turns from 90 degrees around the Y axis to face the screen.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "rotationY", 90f,0f).setDuration(transition.getDuration(LayoutTransition.APPEARING));//返回一个Animator并设置播放总时长
        transition.setAnimator(LayoutTransition.APPEARING, animIn);//设置在LayoutTransition.APPEARING时动画
        animIn.addListener(new ExpandAnimationEndListener(this));//展示modeTab的逐个显示
        // Removed tabs fold away around the X axis, from 0 to 90 degrees, over the transition's
        // default disappearing duration.
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "rotationX", 0f,90f).setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
        animOut.addListener(new DeleteAnimationEndListener(this));//逐个删除modeTab
        tabParams = new LinearLayout.LayoutParams(screenWidth/4, screenHeight/10);//动画设置完毕开始布局
        tabParams.setMargins(0, 0, 0, 4);

		// Started as the last step, once every field set above is in place.
		new VersionCheckThread(this).start();

        return rootView;
    }
	
	 /**
	  * Runs the base teardown, then closes the socket connection if one exists and drops the
	  * reference.
	  */
	 @Override
	 public void onDestroy() 
	 {
		super.onDestroy();
		 if(chatSocketManager != null) 
	    	{ 
	    	 chatSocketManager.disconnect();
	    	 chatSocketManager = null; 
	    	}
	 }
	    
	 /**
	  * Re-applies the saved background each time the fragment starts by posting message 2;
	  * ScheduleHandler loads the image on its looper after this method returns. An empty path
	  * means no background was chosen.
	  */
	 @Override
	 public void onStart()
	 {
		String bgPath = prefs.getString("bgpath","");
		if(!bgPath.isEmpty())
	    {
			Message msg = Message.obtain();
	    	msg.what = 2;
	    	msg.obj = bgPath;
	    	handler.sendMessage(msg);
	    }
		super.onStart();
	 }

	/**
	 * 刷新一周的日期,今天所在列在本周显示深蓝色,偏移后显示浅蓝色
	 */
	void updateWeekDates(int dayOffset)
	{
		// dayOffset shifts every shown date by that many days, for example 7 for the following week.
		// With 0, today's column is marked dark blue; with any other value, light blue.
		Calendar cal = Calendar.getInstance();//用于获得当前日期和对日期进行各种处理比Date更强大一些
		int currentDay = cal.get(Calendar.DAY_OF_YEAR);//返回今天是今年中的第几天
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);//返回今天是周中的第多少天 周日到周六对应1-7
		
		//转换为周一为1、周日为7
		if(weekDay == Calendar.SUNDAY)
		{
			weekDay = 7;
		}
		else
		{
			weekDay--;
		}
		String dateDayStr,dateMonthStr;
		// Zero-padded, so the month label reads like "03月" and the day like "07".
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
		TextView monthText = (TextView) rootView.findViewById(R.id.text_month);
		String monthStr;
		int year = cal.get(Calendar.YEAR);
		for (int i = 1; i <= 7; i++) 
		{
			// Each day counts from this year, even after an earlier day rolled into the next one.
			cal.set(Calendar.YEAR, year);
			if(dayOffset == 0)//从周一到周日确定本周日期
			{
				// Monday is currentDay - weekDay + 1. Example: on day 100, a Wednesday (3), i
				// gives days 98 to 104. Calendar is lenient, so a day of year below 1 or past the
				// year's end rolls into the neighbouring year.
				cal.set(Calendar.DAY_OF_YEAR, currentDay - weekDay + i);
				// Today's header is marked even when another week is shown, only in the lighter
				// colour; the header ids from text_week1 must be consecutive.
				rootView.findViewById(R.id.text_week1+weekDay-1).setBackgroundColor(Color.parseColor("#3299CC"));// 今天所在列设置背景
			}
			else
			{
				cal.set(Calendar.DAY_OF_YEAR, currentDay - weekDay + i + dayOffset);
				rootView.findViewById(R.id.text_week1+weekDay-1).setBackgroundColor(Color.parseColor("#ADEAEA"));

			}

			TextView dateText = (TextView) rootView.findViewById(R.id.text_week1 + i - 1);
			String dateStr = sf.format(cal.getTime());
			String [ ] substrs = dateStr.split("-");//字符串分割开来

			dateMonthStr = substrs[0];
			dateDayStr = substrs[1];

			//保留原文本的最后两个字符
			String day = dateText.getText().toString();
			day = day.substring(day.length() - 2);
			dateText.setText(dateDayStr + "\n" + day);

			// The month label follows Monday's date, so a week spanning two months shows the
			// earlier month.
			if (i == 1) 
			{
				monthStr = dateMonthStr;
				monthText.setText(monthStr + "月");
			}
		}
	}

	/**
	 * 设置各节课的上课时间
	 */
    final void fillLessonTimesWinter()
    {
        TextView lessonText;
        // Fills the 14 lesson headers, whose ids must be consecutive from text_lesson1; each gets
        // a small grey start time above the period number, except rows 5 and 6, which get text
        // labels instead of a time.
        for (int i = 0; i < 14; i++)
        {
            lessonText = (TextView) rootView.findViewById(R.id.text_lesson1 + i);
            switch (i)
            {
            case 0:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">8:50</font></small>\n<big>1</big>"));
                break;
            case 1:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">9:45</font></small>\n<big>2</big>"));
                break;
            case 2:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">10:45</font></small>\n<big>3</big>"));
                break;
            case 3:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">11:45</font></small>\n<big>4</big>"));
                break;
			case 4:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">午餐</font></small>\n<big>5</big>"));
               break;
            case 5:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">午休</font></small>\n<big>6</big>"));
               break;
            case 6:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">13:30</font></small>\n<big>7</big>"));
                break;
            case 7:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">14:25</font></small>\n<big>8</big>"));
                break;
            case 8:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">15:25</font></small>\n<big>9</big>"));
                break;
            case 9:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">16:20</font></small>\n<big>10</big>"));
                break;
            case 10:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">18:30</font></small>\n<big>11</big>"));
                break;
            case 11:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">19:25</font></small>\n<big>12</big>"));
                break;
            case 12:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">20:20</font></small>\n<big>13</big>"));
                break;
            case 13:
               lessonText.setText(Html.fromHtml("<small><font color=\"gray\">21:15</font></small>\n<big>14</big>"));
                break;
            }
        }
    }

	/**
	 * 设置默认的各节课上课时间
	 */
    final void fillDefaultLessonTimes()
    {
        TextView lessonText;
        // Same 14 headers and format as fillLessonTimesWinter, with the other set of start times
        // and a time on every row.
        for (int i = 0; i < 14; i++)
        {
            lessonText = (TextView) rootView.findViewById(R.id.text_lesson1 + i);
            switch (i)
            {
            case 0:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">8:15</font></small>\n<big>1</big>"));
                break;
            case 1:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">9:10</font></small>\n<big>2</big>"));
                break;
            case 2:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">10:20</font></small>\n<big>3</big>"));
                break;
            case 3:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">11:15</font></small>\n<big>4</big>"));
                break;
            case 4:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">12:50</font></small>\n<big>5</big>"));
                break;
            case 5:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">13:35</font></small>\n<big>6</big>"));
                break;
            case 6:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">14:30</font></small>\n<big>7</big>"));
                break;
            case 7:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">15:25</font></small>\n<big>8</big>"));
                break;
            case 8:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">16:20</font></small>\n<big>9</big>"));
                break;
            case 9:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">17:15</font></small>\n<big>10</big>"));
                break;
            case 10:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">19:00</font></small>\n<big>11</big>"));
                break;
            case 11:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">19:55</font></small>\n<big>12</big>"));
                break;
            case 12:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">20:50</font></small>\n<big>13</big>"));
                break;
            case 13:
                lessonText.setText(Html.fromHtml("<small><font color=\"gray\">21:45</font></small>\n<big>14</big>"));
                break;
            }
        }
    }

    /**
     * 打开下载好的安装包进行安装
     */
    void installApk(File file)
    {
        // Asks the system to open the file as an Android package, which starts the installer;
        // NEW_TASK lets that activity run in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }
	
    /**
     * 判断当前时间属于今年第几周
     * @return 周数
     */
    static int getWeekOfYear()
    {
        // With Monday as the first day and seven minimal days, week 1 is the first full
        // Monday-to-Sunday week of the year; days before it belong to the previous year's last
        // week, so early January can return 52 or 53.
        int week;
        Calendar c = Calendar.getInstance();     
        c.setFirstDayOfWeek(Calendar.MONDAY);  //设置每周第一天为星期一
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);   
        c.setMinimalDaysInFirstWeek(7);   
        c.setTime(new Date());   
        week = c.get(Calendar.WEEK_OF_YEAR);   
        return week;
    }

    /**
     * 根据模式打开不同链接
     */
    protected final void openLinkByMode()
	{
		// Called by ScheduleHandler once every mode tab has been removed; linkType picks the page.
		switch (linkType)
		{
		case 0://有道翻译
				Intent intent = new Intent(activity, BrowserActivity.class);
				intent.putExtra("url",ApiEndpoints.youdaoUrl);
				startActivity(intent);
			break;
		case 1://公开课
				intent = new Intent(activity,BrowserActivity.class);
				intent.putExtra("url",ApiEndpoints.openCourseUrl);
				startActivity(intent);
			break;
		default:
		}
	}

	/**
     * 从SQLite中加载全部课程
     */
    final void loadCourses()
	{
		// Fresh lists on every call, so a reload never leaves old courses in courseLists.
		for (int i = 0; i < courseLists.length; i++) 
		{
			courseLists[i] = new ArrayList();
		}
		// Each call opens its own database and closes it at the end.
		SQLiteDatabase db = new KeBiaoDbHelper(activity).getReadableDatabase();
		// Rows come ordered by first period, since drawCourses places each course relative to the
		// one before it in its list.
		Cursor cursor = db.query("kebiao", null, null, null, null, null, "position, _id");
		courseCount = cursor.getCount();
		if (cursor != null && courseCount > 0)
		{
			// Colour assignment restarts with each load; courseNames gets one slot per row, so
			// even all-distinct titles have room.
			colorIndex = 0;
			courseNames = new String[courseCount];
			while (cursor.moveToNext())
			{
				// Columns are read by position 1 to 9, so this depends on the kebiao table's
				// column order.
				String title = cursor.getString(1);
				String subtitle = cursor.getString(2);
				String room = cursor.getString(3);
				String teacher = cursor.getString(4);
				int startweek = cursor.getInt(5);
				int endweek = cursor.getInt(6);
				int size = cursor.getInt(7);
				int column = cursor.getInt(8);
				int line = cursor.getInt(9);

				// Each value goes into the setter named like its local variable, and drawCourses
				// reads them back in these roles: getStartWeek picks the day list, getEndWeek is
				// the first row, getWeekday the number of rows, and getStartSection and
				// getEndSection the first and last teaching week.
				TimetableSettings course = new TimetableSettings();
				course.setTitle(title);
				course.setSubtitle(subtitle);
				course.setRoom(room);
				course.setTeacher(teacher);
				course.setStartWeek(startweek);
				course.setEndWeek(endweek);
				course.setWeekday(size);
				course.setStartSection(column);
				course.setEndSection(line);

				// The value must be 1 to 7 to index the seven day lists.
				courseLists[startweek - 1].add(course);
			}
		}
		else if (courseCount == 0)//数据库被清空或者用户未导入课表
		{
			AlertDialog.Builder messageDialog = new AlertDialog.Builder(activity);
			messageDialog.setMessage("检测到您还未导入课表,是否导入?");
			messageDialog.setPositiveButton("立即导入", new PostScheduleListener(this));
			messageDialog.setNegativeButton("稍后再说",new ImportCancelListener(this));
			messageDialog.show();
		}
		cursor.close();
		db.close();
    }

    /**
     * 通过传入的课程List在父LinearLayout中添加子TextView
     *
     */
	public final void drawCourses(LinearLayout weekColumn, List courseList)
    {
    	if (weekColumn == null || courseList == null || courseList.size() <= 0)
    		return ;
	    // Starts as the first course so the loop always has a previous one; the overlap check
	    // below ignores it while the column is still empty.
	    TimetableSettings prevCourse = (TimetableSettings)courseList.get(0);//上一个课程
	    for (int i = 0; i < courseList.size(); i++)
	    {
	        TimetableSettings currentCourse = (TimetableSettings) courseList.get(i);//拿到当前课程对象
	        final IndexedTextView courseText = new IndexedTextView (activity);//课程TextView
	        // Height covers getWeekday() rows plus the gaps between them. Example: cellHeight 50,
	        // cellGap 2, three rows: 150 + 4 = 154 px.
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(currentCourse.getWeekday() *cellHeight)+cellGap *(currentCourse.getWeekday()-1));
	        //根据上一个课程的位置计算上边距
            if (i > 0)//当前课程不是第一个显示的时候
            {
                // The column stacks its children, so the top margin counts from the previous
                // view's bottom: the rows between the two courses times the row pitch, plus one
                // gap. Example: previous at row 3 spanning 2, current at row 7, pitch 52: (7 - 5)
                // * 52 + 2 = 106. When both start on the same row, the margin is negative and the
                // new view lands exactly on the previous one.
                lp.setMargins(leftMargin,(currentCourse.getEndWeek() - (prevCourse.getEndWeek() + prevCourse.getWeekday()))*(cellHeight+cellGap)+cellGap,0,0);
            }
            else
            {
                // The first view is placed from the column top: row 3 with pitch 52 gives 2 * 52 +
                // 2 = 106.
                lp.setMargins(leftMargin,(currentCourse.getEndWeek()-1)*(cellHeight+cellGap)+cellGap,0,0);
            }
	        courseText.setLayoutParams(lp);
	        courseText.setGravity(Gravity.CENTER);
	        courseText.setTextSize(12F);
	        courseText.setTextColor(getResources().getColor(R.color.white));
	        GradientDrawable gd = new GradientDrawable();//创建drawable
	        gd.setCornerRadius(10);//设置圆角
	        gd.setColor(Color.parseColor(emptyColor));//设置颜色
	        courseText.setBackground(gd);//设置当前背景，默认颜色
	        String courseName = currentCourse.getTitle();//获取当前课程名

            //本周上课的课程按课程名分配颜色
            if(currentCourse.getStartSection() <= Integer.parseInt(currentWeek) && currentCourse.getEndSection() >= Integer.parseInt(currentWeek))
            {
                //遍历课程名称数组，找到就使用对应颜色
                int j;
                // A title already in courseNames reuses its slot's colour, so every active cell of
                // the same course matches.
                for (j = 0; j < courseNames.length; j++)
                {
                    if (courseName.equals(courseNames[j]))
                    {
                        gd.setColor(Color.parseColor(colorPalette[j]));
                        courseText.setBackground(gd);//更新后直接将GradientDrawable设置为背景
                        break;//找到后退出内循环遍历
                    }
                }
                // j reaching the end means no match, so the next palette slot is taken and the
                // title is recorded there; colours follow the order in which active courses are
                // first drawn.
                if ((j == courseNames.length))//没能找到，分配新的颜色
                {
                    System.out.println("没有该课程"+ courseName );
                    gd.setColor(Color.parseColor(colorPalette[colorIndex]));
                    courseText.setBackground(gd);
                    courseNames[colorIndex] = courseName;
                    colorIndex++;
                }
            }

	  		courseText.setText(courseName + "\n" + currentCourse.getSubtitle() + "\n");
	  		courseText.setTitle(courseName);
	  		courseText.setSubtitle(currentCourse.getSubtitle());
	  		// Values go into the view under different names, for example getRoom into setTeacher
	  		// and getStartSection into setStartWeek; the view's getStartWeek and getEndWeek used
	  		// below therefore hold the teaching-week range.
	  		courseText.setTeacher(currentCourse.getRoom());
	  		courseText.setCourseType(currentCourse.getTeacher());
	  		courseText.setWeekday(currentCourse.getStartWeek());
	  		courseText.setStartSection(currentCourse.getEndWeek());
	  		courseText.setRowCount(currentCourse.getWeekday());
	        courseText.setStartWeek(currentCourse.getStartSection());
	        courseText.setEndWeek(currentCourse.getEndSection());
			courseText.setOnClickListener(new CourseClickListener(this));//点击课程事件
             // Two courses with the same first row share one spot (see the negative margin above).
             // If the earlier one runs this week, the new one is hidden; otherwise the earlier
             // view is hidden, and the new one stays visible only if it runs this week.
             if (weekColumn.getChildCount() > 0 && prevCourse.getEndWeek() == (currentCourse.getEndWeek()))
            {

            	//与上一个课程位置重合时，隐藏其中一个
             	if((prevCourse.getStartSection() <= Integer.parseInt(currentWeek))&&(prevCourse.getEndSection() >= Integer.parseInt(currentWeek)))
	          	{
					courseText.setVisibility(View.INVISIBLE);
					System.out.println("隐藏当前" + courseText .getTitle() + "上次" + prevCourse.getTitle()+ "  结束周：" + courseText.getEndWeek());
	          	}
	          	else
	          	{
		      		weekColumn.getChildAt(weekColumn.getChildCount() -1).setVisibility(View.INVISIBLE);
		            if ((courseText.getStartWeek() > Integer.parseInt(currentWeek))||(courseText.getEndWeek() < Integer.parseInt(currentWeek))) 
						courseText.setVisibility(View.INVISIBLE);
					System.out.println("隐藏上次" + prevCourse.getTitle()+"当前" + courseText.getTitle() + "  结束周：" + prevCourse.getEndSection());
	          	}
	          	
	        }
	        
            // prevCourse advances even for a hidden view, since an INVISIBLE view keeps its space
            // and the next margin is measured from it.
            weekColumn.addView(courseText);
            prevCourse = currentCourse;

        }
    }

	/**
	 *	在弹窗中添加一个模式Tab
	 */
	protected final void addModeTab()
	{
		// Each call builds the tab for modeIndex and then advances it, so the first call makes tab
		// 0 and the second tab 1; the index also becomes the tag and the palette slot. Labels
		// exist only for 0 and 1, and ScheduleHandler stops adding at two tabs.
		modeTab = new TextView(activity);
		if(modeIndex == 0)
		{
			modeTab.setText("有道翻译");
		}
		else if(modeIndex ==1)
		{
			modeTab.setText("公开课");
		}
		modeTab.setGravity(Gravity.CENTER);
		modeTab.setTextColor(Color.WHITE);
		modeTab.setTextSize(16);
		modeTab.setTag(modeIndex);
		modeTab.setBackgroundColor(Color.parseColor(colorPalette[modeIndex++]));
		modeTab.setOnClickListener(new ModeTabClickListener(this));
		// Adding with tabParams starts the container's appearing rotation for this tab.
		tabContainer.addView(modeTab, tabParams);
	}
	
	/**
	 * Advanced by addModeTab after each tab it builds.
	 */
	int modeIndex;//下一个模式Tab的序号,0为有道翻译,1为公开课

	/**
	 * 	显示或关闭模式选择弹窗
	 */
	protected final void showModePopup()
    {
        // An existing popup is only dismissed; otherwise a focusable popup 8/10 of the screen tall
        // is built around popupView, but this method does not show it.
        if(modePopup != null)//再次点击即为关闭
        {
            modePopup.dismiss();
        }
        else
        {
			modePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,(8*(screenHeight / 10)), true);
			// A background drawable, even an empty one, is what lets a PopupWindow close on
			// outside touches and Back on older platforms.
			modePopup.setBackgroundDrawable(new ColorDrawable());
			popupView.setOnTouchListener(new ModePopupTouchListener(this));
		}
    }

    /**
     * 显示更多的弹出菜单,分别对应重新导入课表,设置课表背景,添加课程
     */
	protected final void showMenuPopup()
	{
		// Same toggle as showModePopup: an existing menu is dismissed, while a new one wraps its
		// content and gets its three buttons wired, without being shown here.
		if (menuPopup != null) 
		{
			menuPopup.dismiss();
		}
		else
		{
			View popItem = View.inflate(activity, R.layout.view_popitem, null);//菜单视图
			menuPopup = new PopupWindow(popItem,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new ColorDrawable());
			popItem.setOnTouchListener(new MenuPopupTouchListener(this));
			TextView reimportButton = (TextView) popItem.findViewById(R.id.btn_recentSearch);
			TextView backgroundButton = (TextView) popItem.findViewById(R.id.btn_quickSave);
			TextView addCourseButton = (TextView) popItem.findViewById(R.id.btn_settings);
			//重新导入课表
			reimportButton.setOnClickListener(new ReimportScheduleClickListener(this));
			//设置课表背景
			backgroundButton.setOnClickListener(new TimetableBackgroundClickListener(this));
			//添加课程
			addCourseButton.setOnClickListener(new AddCourseClickListener(this));
		}
		
	}

    
}
