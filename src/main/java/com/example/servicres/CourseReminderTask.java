/*
 * Runs every hour on Iservice's timer. It first decides whether a library check is due and starts
 * BookDueCheckThread, then advances the stored teaching week when the calendar week has changed.
 * At 7, 12, 17 or 22 o'clock it queries the kebiao table for the matching courses and posts them
 * as one notification. It writes today, todayMillis, dateFormat, password, weekNumber and cursor
 * on the shared Iservice, and the book thread reads them afterwards.
 */
package com.example.servicres;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.format.Time;

import com.example.findkebiao.IndexActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

// 后台定时器课程提醒
final class CourseReminderTask extends TimerTask {
	private Iservice service;
	private final Time time;
	private final List courseList = new ArrayList();//需要提醒的课程列表
	CourseReminderTask(Iservice service, Time time) {
		this.service =service;
		this.time = time;
	}
	@Override
	public final void run() {
		// An empty saved password skips the book check but not the course reminders below.
		service.password = service.preferences.getString("sj_password", "");
		if (!service.password.isEmpty()) {
			// 获取日期--格式是yyyy-MM-dd
			service.dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			service.today =  service.dateFormat.format(new Date());
			System.out.println("当前日期"+ service.today);
			String rmbtime = service.preferences.getString("rmbtime",
					"");
			try {
				 service.todayMillis =  service.dateFormat.parse(
						service.today).getTime();
				// If rmbtime has never been saved, parsing the empty text throws and no book check
				// starts.
				long lastCheckMillis =  service.dateFormat.parse(rmbtime)
						.getTime();
				// Both values are midnights, so dates two calendar days apart give 2 and start a
				// check.
				int dayDifference = (int) ((service.todayMillis - lastCheckMillis) / (24 * 60 * 60 * 1000));
				System.out.println("相差的天数" + dayDifference);
				// 如果离上次图书检查的时间达到2天，就进行图书检查
				if (dayDifference >= 2) {

					new BookDueCheckThread(service).start();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		service.weekNumber = service.preferences
				.getString("week", "1");
		Calendar weekCalendar = Calendar.getInstance();
		// Weeks start on Monday, and week 1 must be a full week. After New Year, thisWeek is
		// smaller than memoryWeek, so last year's weeks are added to the interval.
		weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		weekCalendar.setMinimalDaysInFirstWeek(7);
		weekCalendar.setTime(new Date());
		int thisWeek = weekCalendar.get(Calendar.WEEK_OF_YEAR);// 今天是今年第几周
		// While no memoryWeek is stored it defaults to thisWeek, which makes the interval 0.
		int memoryWeek = service.preferences.getInt("memoryWeek", thisWeek);// 上次记录的周数
		int interval = thisWeek - memoryWeek;// 等于0表示在同一个星期
		if (interval < 0) {
			weekCalendar.add(Calendar.YEAR, -1);
			// Example: thisWeek 2 and memoryWeek 50 give -48; adding last year's 52 weeks gives an
			// interval of 4.
			interval += weekCalendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
		}
		if (interval > 0) {

			int newWeekNumber = Integer
					.parseInt(service.weekNumber)
					+ interval;
			// 正常的教学周数
			if (newWeekNumber > 0 && newWeekNumber <= 20) {
				// Out-of-range results leave week and memoryWeek unchanged, so the same interval
				// is computed again next hour.
				service.weekNumber = String.valueOf(newWeekNumber);
				// 修改周数
				service.editor.putString("week", service.weekNumber);
				// 每周修改一次memoryWeek
				service.editor.putInt("memoryWeek", thisWeek);
				service.editor.commit();
			}
		}
		Calendar calendar = Calendar.getInstance();
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		// 获取当前是这个星期的第几天，星期天作为一周的第一天算起
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Converts Calendar's Sunday=1 numbering to Monday=1 through Sunday=7, the numbering the
		// weeknumber column is queried with.
		if (dayOfWeek == 1) {
			dayOfWeek = 7;
		} else {
			dayOfWeek = dayOfWeek - 1;
		}
		// 获取当前小时
		time.setToNow();
		int currenthour = time.hour;
		System.out.println("现在是" + currenthour + "点");
		// Tomorrow is dayOfWeek + 1 in the current teaching week; after Sunday it is Monday of the
		// next teaching week.
		if ((currenthour == 22)) {// 系统时间10点，开始提醒明天的上午的课
			String tomorrowWeek = dayOfWeek == 7 ? String.valueOf(Integer.parseInt(service.weekNumber) + 1) : service.weekNumber;
			// dayOfWeek % 7 + 1 gives tomorrow's weekday, so Saturday 6 becomes 7 and Sunday 7
			// becomes 1.
			service.cursor = service.database.query("kebiao", null,
					"startweek<=? and stopweek>=? and " + "weeknumber=? and (position between 1 and 3)",
					new String[]{tomorrowWeek, tomorrowWeek, String.valueOf(dayOfWeek % 7 + 1)}, null,
					null, null);
		} else if (currenthour == 7) {// 系统时间7点，提醒今天的上午的课
			service.cursor = service.database.query("kebiao", null,
					"startweek<=? and stopweek>=? and weeknumber=? and (position between 1 and 3)",
					new String[]{service.weekNumber, service.weekNumber, String.valueOf(dayOfWeek)}, null,
					null, null);
		} else if (currenthour == 12) {// 系统时间12点，开始提醒今天下午的课
			service.cursor = service.database.query("kebiao", null,
					"startweek<=? and stopweek>=? and weeknumber=? and (position between 5 and 9)",
					new String[]{service.weekNumber, service.weekNumber, String.valueOf(dayOfWeek)}, null,
					null, null);
		} else if (currenthour == 17) {// 系统时间17点，开始提醒今天的晚上的课
			service.cursor = service.database.query("kebiao", null,
					"startweek<=? and stopweek>=? and weeknumber=? and (position between 11 and 13)",
					new String[]{service.weekNumber, service.weekNumber, String.valueOf(dayOfWeek)}, null,
					null, null);
		}
		if (service.cursor != null) {
			int count = service.cursor.getCount();
			if (count > 0) {
				// This task keeps its own list; Iservice.bookList holds BookDueCheckThread's books.
				courseList.clear();
				// 对数据集的遍历,基本方法
				while (service.cursor.moveToNext()) {
					// 获取课程名字、节次、地点，设置到提醒
					CourseEntry courseEntry = new CourseEntry(service);
					// Columns are read by position 1, 2 and 6, so the kebiao column order must
					// stay as it is.
					courseEntry.name = service.cursor.getString(1);
					courseEntry.location = service.cursor.getString(2);
					courseEntry.section = service.cursor.getInt(6);
					courseList.add(courseEntry);
				}
				if (service.cursor == null) {
					System.out.println("cursor为空");
				}
			}
			service.cursor.close();
		}
		// 如果需要提醒，就发送通知
		int listcount = courseList.size();
		String text = "";
		if (listcount > 0) {
			CourseEntry lastCourse = (CourseEntry) courseList
					.get(listcount - 1);
			// The heading follows the section of the last row: below 4 morning, below 10
			// afternoon, below 14 evening, otherwise no heading.
			if (lastCourse.section < 4) {
				text += "您将上午有" + listcount + "节课\n";
			} else if (lastCourse.section < 10) {
				text += "您下午有" + listcount + "节课\n";
			} else if (lastCourse.section < 14) {
				text += "您晚上有" + listcount + "节课\n";
			}
			for (int i = 0; i < listcount; i++) {
				CourseEntry course = (CourseEntry) courseList
						.get(i);
				text += course.name + "  地点:" + course.location + "\n";
			}
			Intent intent_iservice = new Intent(Iservice.appContext,
					IndexActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					Iservice.appContext, 0, intent_iservice, 0);
			Iservice.showNotification(text, pendingIntent);
			// Clearing the list keeps this hour's courses out of the next run.
			courseList.clear();
		}
	}
}
