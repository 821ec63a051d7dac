/*
 * Background service that schedules CourseReminderTask hourly and lets it and BookDueCheckThread
 * post notifications. onCreate fills the shared context, database, preferences and notification
 * manager before the timer's first run 100 ms later, and the tasks read and write this instance's
 * package-private fields directly. Destroying the service cancels its timer and starts it again,
 * and START_STICKY asks the system to recreate it.
 */
package com.example.servicres;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.example.findkebiao.KeBiaoDbHelper;
import com.example.findkebiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Iservice extends Service{
	
	/**
	 * notificationManager and appContext are set only in onCreate, so showNotification must not
	 * run before the service is created.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Set by BookDueCheckThread after a successful login to the first name=value part of
	 * Set-Cookie followed by ";".
	 */
	public static String cookie;
	public static List bookList = new ArrayList();//需要提醒的图书列表
	String weekNumber;
	String today;
	String password;
	static Context appContext;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Cursor cursor;
	SQLiteDatabase database;
	SimpleDateFormat dateFormat;
	/**
	 * Midnight of today in milliseconds, set by CourseReminderTask and used by BookDueCheckThread
	 * to count days to each due date.
	 */
	long todayMillis;
	Timer timer;
	
	
	/**
	 * 显示普通通知
	 */
	public static void showNotification(String txt,PendingIntent pendingIntent) {
		Notification notify = new Notification.Builder(appContext)
				.setContentTitle("川理在线提醒")
				.setContentText(txt)
				.setWhen(System.currentTimeMillis())
				.setTicker(txt)
				.setSmallIcon(R.drawable.notify_small)
				.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(),
			R.drawable.notify_large))
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent)
				.build();
		// The fixed id 1 makes every notification, course or book, replace the one shown before.
		notificationManager.notify(1, notify);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("服务创建了。。。");
		appContext = getApplicationContext();
		database = new KeBiaoDbHelper(appContext).getReadableDatabase();
		notificationManager = (NotificationManager) appContext
		 .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		preferences = appContext.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
		editor = preferences.edit();
		final Time time = new Time();
		timer = new Timer();
		// First run after 100 ms, then every hour, on the timer's own thread rather than the main
		// thread.
		timer.schedule(new CourseReminderTask(this, time), 100,
				DateUtils.HOUR_IN_MILLIS);
	}
	@Override
	public void onDestroy() {
		timer.cancel();
		// Restarts the service whenever it is destroyed; the new one schedules its own timer.
		startService(new Intent(this, Iservice.class));
		System.out.println("服务停止了。。。。");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("服务start");
		// START_STICKY: the system recreates the service after killing it.
		return START_STICKY;
	}
	
}
