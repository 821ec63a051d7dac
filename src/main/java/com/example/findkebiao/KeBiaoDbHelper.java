/*
 * Creates and opens the SQLite database file KeBiao.db at schema version 1, which holds one course
 * timetable table.
 */
package com.example.findkebiao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class KeBiaoDbHelper extends SQLiteOpenHelper
{
	public KeBiaoDbHelper(Context context) {
		super(context, "KeBiao.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not exist yet. Each row stores a course name,
		// room, teacher and type, the weeknumber, position and stoposition columns, and a
		// startweek to stopweek range.
		db.execSQL("create table " + "kebiao" + "("
				+ "_id" + " integer primary key autoincrement,"
				+ "coursename" + " varchar(20)," + "room" + " varchar(10),"
				+ "teacher" + " varchar(10)," + "type" + " varchar(10),"
				+ "weeknumber" + " integer(2)," + "position"
				+ " integer(2)," + "stoposition" + " integer(2),"
				+ "startweek" + " integer(2)," + "stopweek" + " integer(2))");
	}

	/**
	 * This method is empty, so raising the version passed to the super constructor would leave the
	 * existing table unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion)
	{
	}
}
