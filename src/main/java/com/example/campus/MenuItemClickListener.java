/*
 * Routes a tap on a menu cell to its feature by grid position, which follows the titles order in
 * MenuFragment. Most positions start an activity, some with a "flag" extra that tells the shared
 * postkebiao or SjpostActivity screen which query to run. Positions 9 and 11 open BrowserActivity
 * at a fixed URL. Position 5 opens a book-title dialog, and position 10 starts the empty-classroom
 * login.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.example.findkebiao.BrowserActivity;
import com.example.findkebiao.NewsListActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.SjpostActivity;
import com.example.findkebiao.postkebiao;
import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private MenuFragment fragment;

	MenuItemClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		switch (position) {
			// Positions outside 0 to 11 do nothing.
			default :
				break;
			case 0 :
				Intent newsIntent = new Intent(fragment.context,
						NewsListActivity.class);
				fragment.startActivity(newsIntent);
				break;
			case 1 :
				// Grades (position 1) and grade point (position 2) share postkebiao and differ
				// only in the flag.
				Intent gradesIntent = new Intent(fragment.context, postkebiao.class);
				gradesIntent.putExtra("flag", "cjcx");
				fragment.startActivity(gradesIntent);
				break;
			case 2 :
				Intent gradePointIntent = new Intent(fragment.context, postkebiao.class);
				gradePointIntent.putExtra("flag", "jdcx");
				fragment.startActivity(gradePointIntent);
				break;
			case 3 :
				// CET, book renewal (position 4) and the campus card (position 8) all use
				// SjpostActivity with different flags.
				Intent cetIntent = new Intent(fragment.context,
						SjpostActivity.class);
				cetIntent.putExtra("flag", "english46");
				fragment.startActivity(cetIntent);
				break;
			case 4 :
				Intent renewIntent = new Intent(fragment.context,
						SjpostActivity.class);
				renewIntent.putExtra("flag", "sjxj");
				fragment.startActivity(renewIntent);
				break;
			case 5 :
				// Position 5 builds the title-input dialog: its confirm button hands the EditText
				// and dialog to BookNameConfirmListener, and its back button only dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.context);
				builder.create();
				View view = View.inflate(fragment.context,
						R.layout.add_book_dialog, null);
				final EditText et_query = (EditText)view
						.findViewById(R.id.et_bookname_query_online);
				Button bt_query_book = (Button)view
						.findViewById(R.id.bt_query_book);
				Button bt_query_back = (Button)view
						.findViewById(R.id.bt_query_back);
				builder.setView(view);
				final AlertDialog dialog = builder.show();
				/**
				 * 查询和返回按钮监听
				 */
				bt_query_book.setOnClickListener(new BookNameConfirmListener(
						fragment, et_query, dialog));
				bt_query_back.setOnClickListener(new DismissClickListener(
						fragment, dialog));
				break;
			case 6 :
				Intent courseSelectionIntent = new Intent(fragment.context,
						postkebiao.class);
				courseSelectionIntent.putExtra("flag", "xkcx");
				fragment.startActivity(courseSelectionIntent);
				break;
			case 7 :
				Intent evaluationIntent = new Intent(fragment.context,
						postkebiao.class);
				evaluationIntent.putExtra("flag", "yjpj");
				fragment.startActivity(evaluationIntent);
				break;
			case 8 :
				Intent cardIntent = new Intent(fragment.context,
						SjpostActivity.class);
				cardIntent.putExtra("flag", "ykt");
				fragment.startActivity(cardIntent);
				break;
			case 9 :
				//直接打开浏览器修改教务初始密码
				Intent jwpassword = new Intent(fragment.context,
						BrowserActivity.class);
				jwpassword.putExtra("url", ApiEndpoints.changePasswordUrl);
				fragment.startActivity(jwpassword);
				break;
			case 10 :
				// The progress dialog stays up until EmptyRoomCallback gets either result.
				ApiHelper.showProgress(fragment.context, "请稍后");
				fragment.queryEmptyClassRooms();
				break;

			case 11 :
				Intent intentncre = new Intent(fragment.context,
						BrowserActivity.class);
				// Position 11 uses the in-app browser with ApiEndpoints.ncreQueryUrl.
				intentncre.putExtra("url", ApiEndpoints.ncreQueryUrl);
				fragment.startActivity(intentncre);

				break;
		}
	}

}
