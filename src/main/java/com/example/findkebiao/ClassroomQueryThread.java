/*
 * Parses the stored query-page HTML on a background thread into CourseDetail entries in the
 * activity's results list, then tells the activity's handler: what 2 on success, or what 1 with an
 * error text if any step throws. Because results is cleared first, a failure partway can leave
 * some rows in it.
 */
package com.example.findkebiao;

import android.os.Message;

import com.example.model.CourseDetail;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 空教室查询线程
 * 
 */
final class ClassroomQueryThread extends Thread {
	private EmptyClassRoomActivity activity;
	
	ClassroomQueryThread(EmptyClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.results.clear();
			//提取表格数据
			Document doc = Jsoup.parse(activity.pageHtml);
			Element contentTable = doc.getElementById("DataGrid1");
			Elements rows = contentTable.getElementsByTag("tr");
			Element currentRow;
			Elements cells;
			// Row 0 is skipped as the header. Each later row needs at least eight td cells, or get
			// throws and the whole run reports failure.
			for (int i = 1; i < rows.size(); i++) {
				currentRow = rows.get(i);
				cells = currentRow.getElementsByTag("td");
				CourseDetail curCourse = new CourseDetail();
				curCourse.setCode(cells.get(0).text());
				curCourse.setName(cells.get(1).text());
				cells.get(2).text();
				curCourse.setCredit(cells.get(4).text());
				curCourse.setTeacher(cells.get(6).text());
				curCourse.setLocation(cells.get(7).text());
				activity.results.add(curCourse);
			}
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.obj = "教室查询失败,请稍后重试";
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
