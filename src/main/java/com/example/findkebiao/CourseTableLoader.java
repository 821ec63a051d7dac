/*
 * Runs on a background thread that fetches a timetable page with an HTTP POST, parses its HTML
 * table with Jsoup and rebuilds the kebiao table of the local SQLite database from it. run() reads
 * the cookie string, query flag and handler from the activity passed in. It writes its
 * intermediate results (page HTML, parsed document, current cell and course fields) back onto that
 * activity, so those fields are shared with it while the thread runs. Each table row is walked
 * cell by cell: a cell is split on <br> into one or more course entries, and each entry is
 * inserted as a row, used to widen an earlier row, or used to fill in a room. All database changes
 * happen in one transaction that commits only if the whole page is processed without an exception.
 * A page carrying the evaluation marker returns early with message 9, any exception reports
 * message 3, and success ends in postkebiao.saveUserInfo.
 */
package com.example.findkebiao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Each instance handles one fetch. The constructor only stores the activity and URL, and all work
 * happens in run(). Because run() reads and writes fields of the activity directly, those fields
 * hold the last parsed course when the thread ends.
 */
final class CourseTableLoader extends Thread {
	// 主activity
	private postkebiao activity;
	// 请求地址
	private String url;

	/**
	 * 
	 * 1.发送请求，获取课表 2.解析html文档，将课程存入数据库
	 */
	public CourseTableLoader(postkebiao activity, String url) {
		super();
		// The activity reference is kept so that run() can read cookies, queryFlag and handler
		// from it and store its parse results on it.
		this.activity = activity;
		this.url = url;
	}

	/**
	 * Performs the whole fetch, parse and store sequence. It returns nothing and reports its
	 * outcome only through the activity's handler (message 9 or 3) or by calling saveUserInfo
	 * after the commit.
	 */
	@Override
	public void run() {
		// Declared outside the try so the catch block can tell whether the database was opened
		// and, if so, end the open transaction and close it.
		SQLiteDatabase db = null;
		try {
			// 根据地址创建URI
			URI uri = new URI(url);
			// 创建HttpClient
			HttpClient httpClient = new DefaultHttpClient();
			// 设置超时
			httpClient.getParams().setParameter("http.connection.timeout", 5000);
			// 创建请求
			HttpPost httpPost = new HttpPost(uri);
			// No entity is set on the POST, so the URL and these two headers are all the request
			// carries: the activity's cookie string, and the URL itself as Referer.
			httpPost.addHeader("Cookie", activity.cookies);
			httpPost.addHeader("Referer", url);
			// 发送请求，获取返回的响应
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 获取返回的数据实体
			activity.courseHtml = EntityUtils.toString(httpResponse.getEntity());
			// The response entity has already been read into a String, so shutting the connection
			// manager down here loses nothing. Everything after this works on the stored text.
			httpClient.getConnectionManager().shutdown();

			// Logs the whole response body to standard output.
			System.out.println("请求课表返回--" + activity.courseHtml);

			// Only the first 100 characters are searched for the marker text. A body shorter than
			// 100 characters makes substring throw, which lands in the catch and reports message 3
			// instead of 9.
			if (activity.courseHtml.substring(0, 100).contains("教学质量评价")) {
				// Message 9 goes to the handler, and the thread returns without touching the
				// database or calling saveUserInfo.
				activity.handler.sendEmptyMessage(9);
				return;
			}

			// The parsed document is kept on the activity because the room lookups further down
			// read the DBGrid element from it rather than from a local variable.
			activity.htmlDocument = Jsoup.parse(activity.courseHtml);
			// Cells are split on the "<br>" tags as the page has them, so html() must not add line breaks.
			activity.htmlDocument.outputSettings().prettyPrint(false);
			// Stays null if queryFlag matches neither value or if the page has no element with the
			// chosen id. In either case getElementsByTag below throws NullPointerException and the
			// catch reports message 3.
			Element table1 = null;

			// kbcx selects the element with id Table1 and jskbcx the one with id Table6. equals is
			// called on queryFlag itself, so a null flag throws into the catch.
			if (activity.queryFlag.equals("kbcx")) {
				table1 = activity.htmlDocument.getElementById("Table1");
			} else if (activity.queryFlag.equals("jskbcx")) {
				table1 = activity.htmlDocument.getElementById("Table6");
			}

			// Jsoup's getElementsByTag searches all descendants, so tr elements of any table
			// nested inside table1 would also appear in this list and shift the row indexes.
			Elements elements = table1.getElementsByTag("tr");

			// The helper is built with the activity as its Context. db becomes non-null only after
			// getWritableDatabase succeeds, which is what the catch block checks.
			KeBiaoDbHelper helper = new KeBiaoDbHelper(activity);
			db = helper.getWritableDatabase();
			// All stored rows are removed before parsing, inside a transaction, so a failure midway
			// rolls back to the stored timetable.
			db.beginTransaction();
			// Clearing first means every row written later comes from this page. The lookups by
			// coursename and day below therefore only ever see rows inserted during this run.
			db.execSQL("delete from kebiao");

			// 从第三个tr开始获取数据
			for (int i = 2; i < elements.size(); i++) {
				// 提取一行中的td
				Element element = elements.get(i);
				// Only td elements are collected, so th cells in a row are not counted when
				// columns are indexed by j.
				Elements tds = element.getElementsByTag("td");
				// 拿到上午等
				String rowLabel = tds.get(0).text();
				// rowLabel chooses the layout. In rows whose first cell is exactly 上午, 下午 or 晚上,
				// td 1 holds the period and the day columns are shifted right by one. In all other
				// rows, td 0 holds the period and td j is day j.
				System.out.println(rowLabel);

				// 对每行中的每个单元进行解析。从第二个循环到最后一个td
				for (int j = 1; j < tds.size(); j++) {
					// 判断是否是上午的课。。。。
					if (!("上午".equals(rowLabel) || "下午".equals(rowLabel) || "晚上".equals(rowLabel))) {
						// cellHtml holds the raw cell HTML; &nbsp; marks an empty
						// cell.
						activity.cellHtml = tds.get(j).html();
						// 判断是否有课
						if ("&nbsp;".equals(activity.cellHtml))
							continue;

						// More than six parts is read as a cell holding several courses. Example:
						// two five-line courses joined by <br><br> split into 5 + 1 + 5 = 11
						// parts, because the empty string between two adjacent <br> counts as a
						// part. Trailing empty parts are dropped by split.
						String[] cellParts = activity.cellHtml.split("<br>");
						if (cellParts.length > 6) {
							// The triple separator is tried first. Only when it yields a single
							// piece is the cell re-split on the double separator. Example: a cell
							// that only uses <br><br> between courses gives one piece here, so it
							// falls back to the double split.
							String[] courseChunks = activity.cellHtml.split("<br><br><br>");
							if (courseChunks.length == 1) {
								courseChunks = activity.cellHtml
										.split("<br><br>");
							}
							// Chunks are handled in page order, and that order matters. A one-part
							// chunk looks back at chunk k-1 and at the rows just stored for it,
							// and a '/' entry may extend a row stored by an earlier chunk or cell.
							for (int k = 0; k < courseChunks.length; k++) {
								// Inside a chunk, parts are separated by a single <br>. The part
								// count picks the handler below: 1 for a room lookup, 3 or 4 for a
								// lab entry, anything else for the five-part layout.
								String[] chunkParts = courseChunks[k].split("<br>");
								/**
								 * 判断是不是只有教室、老师的数据。。这种数据无法直接获取课程名。需要另外处理
								 */
								if (chunkParts.length == 1) {
									// The key is the five characters right after the first '(' in
									// the chunk. Example: a chunk 'x(ABCDEFG)' gives split[1] =
									// 'ABCDEFG)' and key 'ABCDE'. With no '(' split[1] does not
									// exist, and fewer than five characters after it make
									// substring throw; both end in the catch.
									String gridKey = chunkParts[0];
									String[] split = gridKey.split("\\(");
									gridKey = split[1].substring(0, 5);
									// If the page has no element with id DBGrid, this call fails
									// on null and the whole load ends in the catch with message 3.
									Elements gridRows = activity.htmlDocument.getElementById("DBGrid").getElementsByTag("tr");
									// The course name comes from the first line of the chunk
									// before this one, so a room-only chunk is tied to the course
									// listed just above it in the same cell. At k = 0 there is no
									// previous chunk and the index throws.
									String previousChunk=courseChunks[k-1];
									String[] split2 = previousChunk.split("<br>");
									String previousCourseName=split2[0];
									// lastRowId holds the _id of the last row whose
									// coursename equals the previous chunk's first line. If no row
									// matches, it is null and no room is written.
									Cursor cursor = db.query("kebiao", new String[]{"_id"}, "coursename=?", new String[]{previousCourseName}, null, null, null);
									// Reset before each lookup so an id found for an earlier chunk
									// is never applied to this one. The query matches by name
									// only, not by day, so the matched row may belong to the same
									// course on another day.
									activity.lastRowId = null;
									if(cursor != null && cursor.getCount()>0){
										cursor.moveToLast();
										activity.lastRowId=cursor.getString(0);
										System.out.println(activity.lastRowId);
									}
									// Closed before the grid scan, since the id has already been
									// copied out as a String.
									cursor.close();
									// Row 0 of DBGrid is skipped as a header. A row whose first
									// cell equals the key and whose fourth cell is not &nbsp;
									// supplies the room, taken as the part after the first '/'. A
									// fourth cell without '/' throws.
									for (int l = 1; l < gridRows.size(); l++) {
										Element gridRow = gridRows.get(l);
										Elements gridCells = gridRow.getElementsByTag("td");
										// The lastRowId test sits inside the loop, so with no
										// matching course the scan still runs but skips every grid
										// row.
										if(activity.lastRowId != null && gridCells.get(0).text().equals(gridKey)){
											String mouth=gridCells.get(1).text();
											// html() keeps a non-breaking space as the literal
											// entity text, which is what the &nbsp; comparison
											// below depends on.
											String room = gridCells.get(3).html();
											System.out.println(room);
											if("&nbsp;".equals(room))
												continue;
											// Example: a fourth cell 'A/B/C' splits into 'A', 'B'
											// and 'C', and only 'B' is written. So the room is the
											// text between the first and the second '/'.
											String[] split3 = room.split("\\/");
											String roomName = split3[1];
											ContentValues roomValues = new ContentValues();
											roomValues.put("room", roomName);
											// Each matching grid row overwrites the same row's
											// room, so when several grid rows match, the last one
											// with a room wins.
											db.update("kebiao", roomValues, "_id=?", new String[]{activity.lastRowId});
										}
									}
									// Skips the lab and five-part handling, which would otherwise
									// misread a one-part chunk.
									continue;
								}
								// Three or four parts are stored as a lab entry. courseType is
								// fixed to 实验, and the parts sit one position left of the
								// five-part layout. With three parts, room keeps whatever
								// value the previous entry left on the activity.
								if (chunkParts.length == 4 || chunkParts.length == 3) {
									activity.courseName = chunkParts[0];
									activity.courseType="实验";
									activity.timeText = chunkParts[1];
									activity.teacher = chunkParts[2];
									if (chunkParts.length == 4)
										activity.room = chunkParts[3];
									System.out.println(activity.courseName);
									// The separator in the schedule text picks the path. ',' gives
									// a fixed two-period entry, '/' gives an entry whose length
									// comes from the text and may merge with a stored row, and
									// anything else only updates spans.
									if (activity.timeText.contains(",")) {
										String[] split = activity.timeText
												.split("-");
										// Start and stop weeks are cut from the text around its
										// first '-'. Example: for 'a第1-16周b', split('-') gives
										// 'a第1' and '16周b'; the last piece after 第 is '1' and the
										// first piece before 周 is '16'. Both are stored as text. A
										// schedule without '-' makes split[1] throw.
										String[] startWeekParts = split[0].split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1].split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										String[] split4 = tds.get(0).text()
												.substring(1).split("节");
										// The period comes from the row label, with its first
										// character dropped and the text before 节 parsed. Example:
										// '第3节' gives 3. Only the ',' and '/' branches set
										// startSection; the other branches leave it as it was.
										activity.startSection = Integer
												.parseInt(split4[0]);

										// After coursename, room, teacher and type, weeknumber is
										// the day column, position the period, stoposition the span
										// (fixed at 2 for comma entries here), then start and stop
										// week.
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType, j,
														activity.startSection, 2, startWeek,
														stopWeek });
									} else if (activity.timeText.contains("/")) {
										String[] split3 = tds.get(0).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split3[0]);
										// The span is the single character just before the first 节
										// in the schedule text. Example: text beginning '2节/周'
										// gives '2', so span 2. Only one digit is read, and a
										// non-digit in that place throws NumberFormatException.
										String[] split2 = activity.timeText
												.split("节");
										String spanText = split2[0];
										String spanDigit = spanText.substring(spanText.length() - 1);
										int span = Integer.parseInt(spanDigit);
										// Looks for rows already stored under this course name in
										// the same day column, so that consecutive '/' periods of
										// one course can merge into a single block.
										Cursor cursor = db
												.query("kebiao",
														new String[] { "position",
																"stoposition" },
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j) },
														null, null, null);
										// position and stoposition are read as strings and parsed
										// back to int. Of several matches, only the last row the
										// query returns is compared.
										if (cursor.getCount() > 0) {
											cursor.moveToLast();
											int storedPosition = Integer.parseInt(cursor
													.getString(0));
											int storedSpan = Integer.parseInt(cursor
													.getString(1));
											System.out.println("起始位置；" + storedPosition + "长度："
													+ storedSpan);
											// A stored block for this name and day that ends
											// exactly where this period starts (position +
											// stoposition equals startSection) is extended rather
											// than duplicated. Example: a row at position 1 with
											// span 2 and a new entry at period 3 gives 1 + 2 = 3,
											// so the span becomes 2 + stoposition. Any other start
											// inserts a new row.
											if (storedPosition + storedSpan != activity.startSection
													) {
												String[] split = activity.timeText
														.split("-");
												String[] startWeekParts = split[0]
														.split("第");
												String startWeek = startWeekParts[startWeekParts.length - 1];
												String[] stopWeekParts = split[1]
														.split("周");
												String stopWeek = stopWeekParts[0];
												// 插入数据
												db.execSQL(
														"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
														new Object[] {
																activity.courseName,
																activity.room,
																activity.teacher,
																activity.courseType,
																j,
																activity.startSection,
																span, startWeek,
																stopWeek });
											} else {
												// The where clause matches by name and day, not by
												// _id. Every stored row of this course on day j gets
												// the new span, not only the one compared above.
												ContentValues spanValues = new ContentValues();
												spanValues.put("stoposition", storedSpan
														+ span);

												db.update(
														"kebiao",
														spanValues,
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j) });

											}
										} else {
											// This is the first occurrence of the course on this
											// day, so it is inserted with the span read from the
											// text.
											String[] split = activity.timeText
													.split("-");
											String[] startWeekParts = split[0]
													.split("第");
											String startWeek = startWeekParts[startWeekParts.length - 1];
											String[] stopWeekParts = split[1]
													.split("周");
											String stopWeek = stopWeekParts[0];
											// 插入数据
											db.execSQL(
													"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
													new Object[] {
															activity.courseName,
															activity.room,
															activity.teacher,
															activity.courseType, j,
															activity.startSection,
															span, startWeek,
															stopWeek });
										}
										// Closed on both paths, because nothing more is read from
										// the cursor after its two values are taken.
										cursor.close();
									} else {
										// An entry with neither ',' nor '/' sets span 3 on the
										// rows with this name on day j.
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", 3);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) });

									}
								} else {

									// Five or more parts are read as name, courseType, schedule
									// text, teacher and room. A two-part chunk throws
									// ArrayIndexOutOfBoundsException here.
									activity.courseName = chunkParts[0];
									// courseType comes from the chunk's second line, so rows
									// inserted below carry the page's own type text instead of the
									// fixed lab value. Apart from that, the three schedule paths
									// mirror those of the lab entry.
									activity.courseType = chunkParts[1];
									activity.timeText = chunkParts[2];
									activity.teacher = chunkParts[3];
									activity.room = chunkParts[4];
									System.out.println(activity.courseName);

									// 存在逗号
									if (activity.timeText.contains(",")) {
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0].split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1].split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										String[] split4 = tds.get(0).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split4[0]);

										// For shared-cell entries with ',' the span is fixed at 2.
										// A standalone five-part cell in the same kind of row
										// counts the comma pieces instead.
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType, j,
														activity.startSection,
														2, startWeek, stopWeek });

									} else if (activity.timeText.contains("/")) {
										String[] split3 = tds.get(0).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split3[0]);
										String[] split2 = activity.timeText
												.split("节");
										String spanText = split2[0];
										String spanDigit = spanText.substring(spanText.length() - 1);
										int span = Integer.parseInt(spanDigit);
										Cursor cursor = db
												.query("kebiao",
														new String[] { "position",
																"stoposition" },
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j) },
														null, null, null);
										if (cursor.getCount() > 0) {
											cursor.moveToLast();
											int storedPosition = Integer.parseInt(cursor
													.getString(0));
											int storedSpan = Integer.parseInt(cursor
													.getString(1));
											System.out.println("起始位置；" + storedPosition + "长度："
													+ storedSpan);
											// Same merge rule as in the lab branch: the new period
											// is appended to the stored block only when it starts
											// exactly where the last stored block for this name
											// and day ends.
											if (storedPosition + storedSpan != activity.startSection
													) {
												String[] split = activity.timeText
														.split("-");
												String[] startWeekParts = split[0]
														.split("第");
												String startWeek = startWeekParts[startWeekParts.length - 1];
												String[] stopWeekParts = split[1]
														.split("周");
												String stopWeek = stopWeekParts[0];
												// 插入数据
												db.execSQL(
														"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
														new Object[] {
																activity.courseName,
																activity.room,
																activity.teacher,
																activity.courseType,
																j,
																activity.startSection,
																span, startWeek,
																stopWeek });
											} else {
												ContentValues spanValues = new ContentValues();
												spanValues.put("stoposition", storedSpan
														+ span);

												db.update(
														"kebiao",
														spanValues,
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j) });

											}
										} else {
											String[] split = activity.timeText
													.split("-");
											String[] startWeekParts = split[0]
													.split("第");
											String startWeek = startWeekParts[startWeekParts.length - 1];
											String[] stopWeekParts = split[1]
													.split("周");
											String stopWeek = stopWeekParts[0];
											// 插入数据
											db.execSQL(
													"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
													new Object[] {
															activity.courseName,
															activity.room,
															activity.teacher,
															activity.courseType, j,
															activity.startSection,
															span, startWeek,
															stopWeek });
										}
										cursor.close();
									} else {
										// Reached when the schedule text has neither ',' nor '/'.
										// Nothing is inserted, so if no row with this name and day
										// exists yet, the update changes nothing.
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", 3);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) });

										System.out.println("条件：" + activity.courseName + j);

									}
								}
							}
							// After every chunk of a shared cell is handled, this skips the
							// single-course code that follows. Without it, the same cell would be
							// parsed again as one course.
							continue;
						}

						// 处理独立一节课
						System.out.println("单独一节课" + cellParts.length);
						// Reached only when the cell has six or fewer parts. Three or four parts
						// take the lab layout here for a whole cell, exactly as for a single chunk
						// above.
						if (cellParts.length == 4 || cellParts.length == 3) {
							activity.courseName = cellParts[0];
							activity.courseType="实验";
							activity.timeText = cellParts[1];
							activity.teacher = cellParts[2];
							if (cellParts.length == 4)
								activity.room = cellParts[3];
							System.out.println(activity.courseName);
							if (activity.timeText.contains(",")) {
								String[] split = activity.timeText
										.split("-");
								String[] startWeekParts = split[0].split("第");
								String startWeek = startWeekParts[startWeekParts.length - 1];
								String[] stopWeekParts = split[1].split("周");
								String stopWeek = stopWeekParts[0];
								// 插入数据
								String[] partString = tds.get(0).text()
										.substring(1).split("节");
								activity.startSection = Integer
										.parseInt(partString[0]);
								// The day column is j itself, because in rows without a
								// period-of-day label td 0 holds the period and nothing shifts the
								// columns.
								db.execSQL(
										"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
										new Object[] { activity.courseName,
												activity.room,
												activity.teacher,
												activity.courseType, j,
												activity.startSection, 2, startWeek,
												stopWeek });
							} else if (activity.timeText.contains("/")) {
								// Here split holds the row-label pieces rather than the schedule,
								// so the week parsing further down uses split1 to keep the two
								// apart.
								String[] split = tds.get(0).text().substring(1)
										.split("节");
								activity.startSection = Integer
										.parseInt(split[0]);
								String[] split2 = activity.timeText
										.split("节");
								String spanText = split2[0];
								String spanDigit = spanText.substring(spanText.length() - 1);
								int span = Integer.parseInt(spanDigit);
								Cursor cursor = db
										.query("kebiao",
												new String[] { "position",
														"stoposition" },
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) },
												null, null, null);
								if (cursor.getCount() > 0) {
									cursor.moveToLast();
									int storedPosition = Integer.parseInt(cursor
											.getString(0));
									int storedSpan = Integer.parseInt(cursor
											.getString(1));
									System.out.println("起始位置；" + storedPosition + "长度："
											+ storedSpan);
									if (storedPosition + storedSpan != activity.startSection
											) {
										String[] split1 = activity.timeText
												.split("-");
										String[] startWeekParts = split1[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split1[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j, activity.startSection,
														span, startWeek,
														stopWeek });
									} else {
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", storedSpan
												+ span);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) });

									}
								} else {
									// No stored row for this name and day, so a new one is
									// inserted with the span read from the text.
									String[] split1 = activity.timeText
											.split("-");
									String[] startWeekParts = split1[0].split("第");
									String startWeek = startWeekParts[startWeekParts.length - 1];
									String[] stopWeekParts = split1[1].split("周");
									String stopWeek = stopWeekParts[0];
									// 插入数据
									db.execSQL(
											"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
											new Object[] {
													activity.courseName,
													activity.room,
													activity.teacher,
													activity.courseType, j,
													activity.startSection,
													span, startWeek, stopWeek });
								}
								cursor.close();
							} else {
								// This is the same span update for day j as in the lab branch of
								// shared cells.
								ContentValues spanValues = new ContentValues();
								spanValues.put("stoposition", 3);

								db.update("kebiao", spanValues,
										"coursename=? and weeknumber=?",
										new String[] { activity.courseName,
												String.valueOf(j) });

							}
						} else {
							// Cells of 1, 2, 5 or 6 parts come here. Parts 0 to 4 are read as
							// name, type, schedule, teacher and room, so a cell with fewer than
							// five parts throws and the whole load rolls back.
							activity.courseName = cellParts[0];
							activity.courseType = cellParts[1];
							activity.timeText = cellParts[2];
							activity.teacher = cellParts[3];
							activity.room = cellParts[4];
							System.out.println(activity.courseName);

							// 存在逗号
							if (activity.timeText.contains(",")) {
								String[] split = activity.timeText
										.split("-");
								String[] startWeekParts = split[0].split("第");
								String startWeek = startWeekParts[startWeekParts.length - 1];
								String[] stopWeekParts = split[1].split("周");
								String stopWeek = stopWeekParts[0];
								// 插入数据
								String[] split4 = tds.get(0).text()
										.substring(1).split("节");
								activity.startSection = Integer
										.parseInt(split4[0]);

								// Unlike every other ',' branch, the span is the number of
								// comma-separated pieces in the whole schedule text. Example: one
								// comma gives two pieces and span 2; two commas give span 3.
								String[] schedulePieces = activity.timeText
										.split(",");
								db.execSQL(
										"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
										new Object[] { activity.courseName,
												activity.room,
												activity.teacher,
												activity.courseType, j,
												activity.startSection,
												schedulePieces.length, startWeek, stopWeek });
							} else if (activity.timeText.contains("/")) {
								String[] split3 = tds.get(0).text()
										.substring(1).split("节");
								activity.startSection = Integer
										.parseInt(split3[0]);
								String[] split2 = activity.timeText
										.split("节");
								String spanText = split2[0];
								String spanDigit = spanText.substring(spanText.length() - 1);
								int span = Integer.parseInt(spanDigit);
								Cursor cursor = db
										.query("kebiao",
												new String[] { "position",
														"stoposition" },
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) },
												null, null, null);
								if (cursor.getCount() > 0) {
									cursor.moveToLast();
									int storedPosition = Integer.parseInt(cursor
											.getString(0));
									int storedSpan = Integer.parseInt(cursor
											.getString(1));
									System.out.println("起始位置；" + storedPosition + "长度："
											+ storedSpan);
									if (storedPosition + storedSpan != activity.startSection
											) {
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j, activity.startSection,
														span, startWeek,
														stopWeek });
									} else {
										// As in the other merge branches, the new span is the
										// stored span plus this entry's span. Example: stored 2
										// plus span 2 gives 4, written to every row of this name
										// on day j.
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", storedSpan
												+ span);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j) });

									}
								} else {
									String[] split = activity.timeText
											.split("-");
									String[] startWeekParts = split[0].split("第");
									String startWeek = startWeekParts[startWeekParts.length - 1];
									String[] stopWeekParts = split[1].split("周");
									String stopWeek = stopWeekParts[0];
									// 插入数据
									db.execSQL(
											"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
											new Object[] {
													activity.courseName,
													activity.room,
													activity.teacher,
													activity.courseType, j,
													activity.startSection,
													span, startWeek, stopWeek });
								}
								cursor.close();
							} else {
								// An entry with neither separator gets no row of its own here
								// either. It only widens existing rows of this name and day to 3.
								ContentValues spanValues = new ContentValues();
								spanValues.put("stoposition", 3);

								db.update("kebiao", spanValues,
										"coursename=? and weeknumber=?",
										new String[] { activity.courseName,
												String.valueOf(j) });

							}
						}

					} else {
						// 处理包含上午的td
						if (j == 1) {
							// Changing the loop variable also moves the loop on. Example: at j = 1
							// the code reads td 2 and stores day 1; the next pass has j = 3, reads
							// td 3 and stores day 2. This way td 1, the period cell, is never read
							// as a day.
							j += 1;
						}
						// When a labeled row has only two td elements, j is bumped to 2 and this
						// get throws, so the load ends in the catch.
						activity.cellHtml = tds.get(j).html();
						System.out.println(activity.cellHtml);
						if ("&nbsp;".equals(activity.cellHtml))
							continue;

						String[] cellParts = activity.cellHtml
								.split("<br>");
						// This is the same shared-cell split as in unlabeled rows. The only
						// differences in this branch are that the period is read from td 1 and the
						// day stored is j - 1.
						if (cellParts.length > 6) {
							System.out.println("length大于6");
							String[] courseChunks = activity.cellHtml
									.split("<br><br><br>");
							if (courseChunks.length == 1) {
								courseChunks = activity.cellHtml
										.split("<br><br>");
							}
							// for循环遍历字符串数组
							for (int l = 0; l < courseChunks.length; l++) {
								String[] chunkParts = courseChunks[l].split("<br>");
								if(chunkParts.length==1){
									// Room-only chunk: the same DBGrid lookup as in unlabeled
									// rows, keyed on the five characters after the first '(' and
									// applied to the last row named like the previous chunk.
									String gridKey = chunkParts[0];
									String[] split = gridKey.split("\\(");
									gridKey = split[1].substring(0, 5);
									Elements gridRows = activity.htmlDocument.getElementById("DBGrid").getElementsByTag("tr");
									String previousChunk=courseChunks[l-1];
									String[] split2 = previousChunk.split("<br>");
									String previousCourseName=split2[0];
									// Matches the name-only lookup of the unlabeled branch. This
									// copy does not print the id it finds.
									Cursor cursor = db.query("kebiao", new String[]{"_id"}, "coursename=?", new String[]{previousCourseName}, null, null, null);
									activity.lastRowId = null;
									if(cursor != null && cursor.getCount()>0){
										cursor.moveToLast();
										activity.lastRowId=cursor.getString(0);
									}
									cursor.close();
									for (int k = 1; k < gridRows.size(); k++) {
										Element gridRow = gridRows.get(k);
										Elements gridCells = gridRow.getElementsByTag("td");
										if(activity.lastRowId != null && gridCells.get(0).text().equals(gridKey)){
											String mouth=gridCells.get(1).text();
											String room = gridCells.get(3).html();
											if("&nbsp;".equals(room))
												continue;
											String[] split3 = room.split("\\/");
											String roomName = split3[1];
											ContentValues roomValues = new ContentValues();
											roomValues.put("room", roomName);
											db.update("kebiao", roomValues, "_id=?", new String[]{activity.lastRowId});
										}
									}
									continue;
								}
								// The test is written the other way round from the unlabeled
								// branch. Parts other than 3 or 4 take the five-part layout first,
								// and the lab layout is the else branch.
								if (chunkParts.length != 4 && chunkParts.length != 3) {
									activity.courseName = chunkParts[0];
									activity.courseType = chunkParts[1];
									activity.timeText = chunkParts[2];
									activity.teacher = chunkParts[3];
									activity.room = chunkParts[4];
									System.out.println(activity.courseName);

									if (activity.timeText.contains(",")) {
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										String[] split4 = tds.get(1).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split4[0]);

										// Day index j - 1 undoes the one-column shift, so these
										// rows line up with the day columns of unlabeled rows.
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j - 1,
														activity.startSection, 2,
														startWeek, stopWeek });

									} else if (activity.timeText
											.contains("/")) {
										System.out
												.println("存在////。。。。。。。");
										String[] split3 = tds.get(1).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split3[0]);
										String[] split2 = activity.timeText
												.split("节");
										String spanText = split2[0];
										String spanDigit = spanText
												.substring(spanText.length() - 1);
										int span = Integer.parseInt(spanDigit);
										// Both this query and the later update use j - 1, so
										// merging only looks at rows of the same shifted day.
										Cursor cursor = db
												.query("kebiao",
														new String[] {
																"position",
																"stoposition" },
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j - 1) },
														null, null, null);
										System.out.println("已查询。。。");
										if (cursor.getCount() > 0) {
											cursor.moveToLast();
											int storedPosition = Integer.parseInt(cursor
													.getString(0));
											int storedSpan = Integer.parseInt(cursor
													.getString(1));
											System.out.println("起始位置；" + storedPosition
													+ "长度：" + storedSpan);
											if (storedPosition + storedSpan != activity.startSection
													) {
												String[] split = activity.timeText
														.split("-");
												String[] startWeekParts = split[0]
														.split("第");
												String startWeek = startWeekParts[startWeekParts.length - 1];
												String[] stopWeekParts = split[1]
														.split("周");
												String stopWeek = stopWeekParts[0];
												// 插入数据
												db.execSQL(
														"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
														new Object[] {
																activity.courseName,
																activity.room,
																activity.teacher,
																activity.courseType,
																j - 1,
																activity.startSection,
																span,
																startWeek, stopWeek });
											} else {
												ContentValues spanValues = new ContentValues();
												spanValues.put("stoposition", storedSpan
														+ span);

												db.update(
														"kebiao",
														spanValues,
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j - 1) });

											}
										} else {
											System.out
													.println("插入课程。。。。。。。");
											String[] split = activity.timeText
													.split("-");
											String[] startWeekParts = split[0]
													.split("第");
											String startWeek = startWeekParts[startWeekParts.length - 1];
											String[] stopWeekParts = split[1]
													.split("周");
											String stopWeek = stopWeekParts[0];
											// 插入数据
											db.execSQL(
													"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
													new Object[] {
															activity.courseName,
															activity.room,
															activity.teacher,
															activity.courseType,
															j - 1,
															activity.startSection,
															span, startWeek,
															stopWeek });
										}
										cursor.close();
									} else {
										System.out.println("更新为3节");
										// With neither ',' nor '/', the rows of this name on day j
										// - 1 get span 3, and no row is inserted.
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", 3);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) });

									}

								} else {

									// Lab entry in a labeled row: the type is fixed to 实验, and
									// room keeps its earlier value on the activity when the chunk
									// has three parts.
									activity.courseName = chunkParts[0];
									activity.courseType = "实验";
									activity.timeText = chunkParts[1];
									activity.teacher = chunkParts[2];
									if (chunkParts.length == 4)
										activity.room = chunkParts[3];
									System.out.println(activity.courseName);

									if (activity.timeText.contains(",")) {
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										String[] split4 = tds.get(1).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split4[0]);

										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j - 1,
														activity.startSection, 2,
														startWeek, stopWeek });
									} else if (activity.timeText
											.contains("/")) {
										System.out
												.println("存在////。。。。。。。");
										// The period again comes from td 1, because this chunk
										// belongs to a labeled row.
										String[] split3 = tds.get(1).text()
												.substring(1).split("节");
										activity.startSection = Integer
												.parseInt(split3[0]);
										String[] split2 = activity.timeText
												.split("节");
										String spanText = split2[0];
										String spanDigit = spanText
												.substring(spanText.length() - 1);
										int span = Integer.parseInt(spanDigit);
										Cursor cursor = db
												.query("kebiao",
														new String[] {
																"position",
																"stoposition" },
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j - 1) },
														null, null, null);
										if (cursor.getCount() > 0) {
											cursor.moveToLast();
											int storedPosition = Integer.parseInt(cursor
													.getString(0));
											int storedSpan = Integer.parseInt(cursor
													.getString(1));
											System.out.println("起始位置；" + storedPosition
													+ "长度：" + storedSpan);
											if (storedPosition + storedSpan != activity.startSection
													) {
												String[] split = activity.timeText
														.split("-");
												String[] startWeekParts = split[0]
														.split("第");
												String startWeek = startWeekParts[startWeekParts.length - 1];
												String[] stopWeekParts = split[1]
														.split("周");
												String stopWeek = stopWeekParts[0];
												// 插入数据
												db.execSQL(
														"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
														new Object[] {
																activity.courseName,
																activity.room,
																activity.teacher,
																activity.courseType,
																j - 1,
																activity.startSection,
																span,
																startWeek, stopWeek });
											} else {
												ContentValues spanValues = new ContentValues();
												spanValues.put("stoposition", storedSpan
														+ span);

												db.update(
														"kebiao",
														spanValues,
														"coursename=? and weeknumber=?",
														new String[] {
																activity.courseName,
																String.valueOf(j - 1) });

											}
										} else {
											String[] split = activity.timeText
													.split("-");
											String[] startWeekParts = split[0]
													.split("第");
											String startWeek = startWeekParts[startWeekParts.length - 1];
											String[] stopWeekParts = split[1]
													.split("周");
											String stopWeek = stopWeekParts[0];
											// 插入数据
											db.execSQL(
													"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
													new Object[] {
															activity.courseName,
															activity.room,
															activity.teacher,
															activity.courseType,
															j - 1,
															activity.startSection,
															span, startWeek,
															stopWeek });
										}
										cursor.close();
									} else {
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", 3);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) });

									}
								}

							}
							// Skips the single-course handling below once all chunks of this
							// labeled cell are done.
							continue;
						}

						// Single course in a labeled row, using the same three-or-four-part lab
						// test as the unlabeled single-course path.
						if (cellParts.length == 4 || cellParts.length == 3) {
							activity.courseName = cellParts[0];
							activity.courseType = "实验";
							activity.timeText = cellParts[1];
							activity.teacher = cellParts[2];
							if (cellParts.length == 4)
								activity.room = cellParts[3];
							System.out.println(activity.courseName);

							if (activity.timeText.contains(",")) {
								String[] split = activity.timeText
										.split("-");
								String[] startWeekParts = split[0].split("第");
								String startWeek = startWeekParts[startWeekParts.length - 1];
								String[] stopWeekParts = split[1].split("周");
								String stopWeek = stopWeekParts[0];
								// 插入数据
								String[] split4 = tds.get(1).text()
										.substring(1).split("节");
								activity.startSection = Integer.parseInt(split4[0]);

								db.execSQL(
										"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
										new Object[] { activity.courseName,
												activity.room,
												activity.teacher,
												activity.courseType, j - 1,
												activity.startSection, 2, startWeek,
												stopWeek });
							} else if (activity.timeText.contains("/")) {
								System.out.println("该课程为实验课");
								String[] split3 = tds.get(1).text().substring(1)
										.split("节");
								activity.startSection = Integer
										.parseInt(split3[0]);
								String[] split2 = activity.timeText
										.split("节");
								String spanText = split2[0];
								String spanDigit = spanText.substring(spanText.length() - 1);
								int span = Integer.parseInt(spanDigit);
								Cursor cursor = db
										.query("kebiao",
												new String[] { "position",
														"stoposition" },
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) },
												null, null, null);
								if (cursor.getCount() > 0) {
									cursor.moveToLast();
									int storedPosition = Integer.parseInt(cursor
											.getString(0));
									int storedSpan = Integer.parseInt(cursor
											.getString(1));
									System.out.println("起始位置；" + storedPosition + "长度："
											+ storedSpan);
									if (storedPosition + storedSpan != activity.startSection
											) {
										System.out.println("该课程为实验课");
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j - 1,
														activity.startSection,
														span, startWeek,
														stopWeek });
										// Logs the inserted values joined together without
										// separators.
										System.out.println(activity.courseName+activity.room+activity.teacher+activity.courseType+(j-1)+activity.startSection+span+startWeek+stopWeek);
									} else {
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", storedSpan
												+ span);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) });

									}
								} else {
									String[] split = activity.timeText
											.split("-");
									String[] startWeekParts = split[0].split("第");
									String startWeek = startWeekParts[startWeekParts.length - 1];
									String[] stopWeekParts = split[1].split("周");
									String stopWeek = stopWeekParts[0];
									// 插入数据
									db.execSQL(
											"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
											new Object[] { activity.courseName,
													activity.room,
													activity.teacher,
													activity.courseType, j - 1,
													activity.startSection,
													span, startWeek, stopWeek });
								}
								cursor.close();
							} else {
								ContentValues spanValues = new ContentValues();
								spanValues.put("stoposition", 3);

								db.update("kebiao", spanValues,
										"coursename=? and weeknumber=?",
										new String[] { activity.courseName,
												String.valueOf(j - 1) });

							}

						} else {
							// Five-part single course in a labeled row: the page's own type text
							// is used, and the day is stored as j - 1.
							activity.courseName = cellParts[0];
							activity.courseType = cellParts[1];
							activity.timeText = cellParts[2];
							activity.teacher = cellParts[3];
							activity.room = cellParts[4];
							System.out.println(activity.courseName);

							if (activity.timeText.contains(",")) {
								String[] split = activity.timeText
										.split("-");
								String[] startWeekParts = split[0].split("第");
								String startWeek = startWeekParts[startWeekParts.length - 1];
								String[] stopWeekParts = split[1].split("周");
								String stopWeek = stopWeekParts[0];
								// 插入数据
								String[] split4 = tds.get(1).text()
										.substring(1).split("节");
								activity.startSection = Integer.parseInt(split4[0]);

								// The span is counted from the comma pieces, as for the standalone
								// five-part cell in unlabeled rows.
								String[] schedulePieces = activity.timeText
										.split(",");
								db.execSQL(
										"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
										new Object[] { activity.courseName,
												activity.room,
												activity.teacher,
												activity.courseType, j - 1,
												activity.startSection,
												schedulePieces.length, startWeek, stopWeek });
							} else if (activity.timeText.contains("/")) {
								System.out.println("存在////。。。。。。。");
								String[] split3 = tds.get(1).text().substring(1)
										.split("节");
								activity.startSection = Integer
										.parseInt(split3[0]);
								String[] split2 = activity.timeText
										.split("节");
								String spanText = split2[0];
								String spanDigit = spanText.substring(spanText.length() - 1);
								int span = Integer.parseInt(spanDigit);
								Cursor cursor = db
										.query("kebiao",
												new String[] { "position",
														"stoposition" },
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) },
												null, null, null);
								System.out.println("已查询。。。");
								if (cursor.getCount() > 0) {
									cursor.moveToLast();
									int storedPosition = Integer.parseInt(cursor
											.getString(0));
									int storedSpan = Integer.parseInt(cursor
											.getString(1));
									System.out.println("起始位置；" + storedPosition + "长度："
											+ storedSpan);
									if (storedPosition + storedSpan != activity.startSection
											) {
										String[] split = activity.timeText
												.split("-");
										String[] startWeekParts = split[0]
												.split("第");
										String startWeek = startWeekParts[startWeekParts.length - 1];
										String[] stopWeekParts = split[1]
												.split("周");
										String stopWeek = stopWeekParts[0];
										// 插入数据
										db.execSQL(
												"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
												new Object[] {
														activity.courseName,
														activity.room,
														activity.teacher,
														activity.courseType,
														j - 1,
														activity.startSection,
														span, startWeek,
														stopWeek });
									} else {
										ContentValues spanValues = new ContentValues();
										spanValues.put("stoposition", storedSpan
												+ span);

										db.update(
												"kebiao",
												spanValues,
												"coursename=? and weeknumber=?",
												new String[] {
														activity.courseName,
														String.valueOf(j - 1) });

									}
								} else {
									String[] split = activity.timeText
											.split("-");
									String[] startWeekParts = split[0].split("第");
									String startWeek = startWeekParts[startWeekParts.length - 1];
									String[] stopWeekParts = split[1].split("周");
									String stopWeek = stopWeekParts[0];
									// 插入数据
									db.execSQL(
											"insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
											new Object[] { activity.courseName,
													activity.room,
													activity.teacher,
													activity.courseType, j - 1,
													activity.startSection,
													span, startWeek, stopWeek });

								}
								cursor.close();
							} else {
								ContentValues spanValues = new ContentValues();
								spanValues.put("stoposition", 3);

								db.update("kebiao", spanValues,
										"coursename=? and weeknumber=?",
										new String[] { activity.courseName,
												String.valueOf(j - 1) });

							}
						}
					}
				}
			}
			// The database is closed before saveUserInfo registers the user.
			db.setTransactionSuccessful();
			// Ending the transaction after it was marked successful commits the delete and every
			// insert and update together. Closing right after means the database is not held open
			// while the user is saved.
			db.endTransaction();
			db.close();

			// Reached only when the whole page was stored without an exception. Neither the
			// message 9 return nor the catch gets here.
			postkebiao.saveUserInfo(activity);

		} catch (Exception e) {
			// Every exception from the request, the parse or the database ends here: the stored
			// timetable is rolled back, message 3 with this text is sent, and the user is not
			// registered.
			if (db != null && db.isOpen()) {
				// setTransactionSuccessful was not reached on this path, so endTransaction
				// discards the delete and all rows written so far. If saveUserInfo itself threw,
				// the database is already closed, this block is skipped, and the committed
				// timetable stays while message 3 is still sent.
				db.endTransaction();
				db.close();
			}
			// Message.obtain takes a Message from the platform pool. obj carries the text shown
			// for the failure, and what = 3 is the code the handler receives.
			Message msg = Message.obtain();
			msg.obj = "请求课表失败!,可能还未进行本学期评教";
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
	}
}
