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
		// Positions follow the order of titles and iconIds, so reordering those arrays means
		// reordering these cases. Unknown positions do nothing.
		switch (position) {
			default :
				break;
			case 0 :
				Intent intent1 = new Intent(fragment.context,
						NewsListActivity.class);
				fragment.startActivity(intent1);
				break;
			case 1 :
				// Positions 1, 2, 6 and 7 all open postkebiao and differ only in the "flag" extra.
				Intent intent5 = new Intent(fragment.context, postkebiao.class);
				intent5.putExtra("flag", "cjcx");
				fragment.startActivity(intent5);
				break;
			case 2 :
				Intent intent = new Intent(fragment.context, postkebiao.class);
				intent.putExtra("flag", "jdcx");
				fragment.startActivity(intent);
				break;
			case 3 :
				// Positions 3, 4 and 8 open SjpostActivity, distinguished by the "flag" extra.
				Intent intent2 = new Intent(fragment.context,
						SjpostActivity.class);
				intent2.putExtra("flag", "english46");
				fragment.startActivity(intent2);
				break;
			case 4 :
				Intent intent3 = new Intent(fragment.context,
						SjpostActivity.class);
				intent3.putExtra("flag", "sjxj");
				fragment.startActivity(intent3);
				break;
			case 5 :
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.context);
				// This create() result is discarded. The dialog actually displayed is the one
				// returned by show() below, and that instance is handed to both button listeners.
				builder.create();
				View view = View.inflate(fragment.context,
						R.layout.add_book_dialog, null);
				final EditText et_query = (EditText)view
						.findViewById(R.id.et_bookname_query_online);
				Button bt_add_book = (Button)view
						.findViewById(R.id.bt_query_book);
				Button bt_add_back = (Button)view
						.findViewById(R.id.bt_query_back);
				builder.setView(view);
				final AlertDialog dialog = builder.show();
				/**
				 * 查询和返回按钮监听
				 */
				bt_add_book.setOnClickListener(new BookNameConfirmListener(
						fragment, et_query, dialog));
				bt_add_back.setOnClickListener(new DismissClickListener(
						fragment, dialog));
				break;
			case 6 :
				Intent intentXk = new Intent(fragment.context,
						postkebiao.class);
				intentXk.putExtra("flag", "xkcx");
				fragment.startActivity(intentXk);
				break;
			case 7 :
				Intent intent3w = new Intent(fragment.context,
						postkebiao.class);
				intent3w.putExtra("flag", "yjpj");
				fragment.startActivity(intent3w);
				break;
			case 8 :
				Intent intent4w = new Intent(fragment.context,
						SjpostActivity.class);
				intent4w.putExtra("flag", "ykt");
				fragment.startActivity(intent4w);
				break;
			case 9 :
				//直接打开浏览器修改教务初始密码
				Intent jwpassword = new Intent(fragment.context,
						BrowserActivity.class);
				jwpassword.putExtra("url", ApiEndpoints.changePasswordUrl);
				fragment.startActivity(jwpassword);
				break;
			case 10 :
				// The progress dialog is shown before the request. EmptyRoomCallback dismisses it
				// on both outcomes.
				ApiHelper.showProgress(fragment.context, "请稍后");
				fragment.queryEmptyClassRooms();
				break;

			case 11 :
				Intent intentncre = new Intent(fragment.context,
						BrowserActivity.class);
				intentncre.putExtra("url", ApiEndpoints.ncreQueryUrl);
				fragment.startActivity(intentncre);

				break;
		}
	}

}
