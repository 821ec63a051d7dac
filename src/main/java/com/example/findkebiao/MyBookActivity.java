/*
 * Shows a reader's borrowed books. onCreate builds a summary from Intent extras, and showBooks
 * then takes the book list and cookie either from the service or from SjpostActivity, depending on
 * the isIservice flag. It inflates one row per book, and each row's button carries the book's
 * region value and a RenewClickListener. showResultDialog shows the current dialogTitle and
 * dialogMessage with a single OK button.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diyview.XujieBtn;
import com.example.model.MemberInfo;
import com.example.servicres.Iservice;

import java.util.ArrayList;

public class MyBookActivity extends Activity {
	private Intent intent;
	private String summary;
	private ArrayList books;
	String cookie;
	String renewUrl;
	String renewResponse;
	String dialogMessage;
	String dialogTitle;
	Handler handler = new MyBookHandler(this);

	private void showBooks() {
		// 我的借书界面标题
		TextView summaryView = (TextView) findViewById(R.id.mybook_summary);
		LinearLayout bookContainer = (LinearLayout) findViewById(R.id.mybook_book_content);

		summaryView.setText(summary);
		// True reads the list and cookie stored by the service; false reads those stored by
		// SjpostActivity. The chosen list must already be set, or size() throws.
		if (intent.getBooleanExtra("isIservice", false)) {
			books = (ArrayList) Iservice.bookList;
			cookie = Iservice.cookie;
		} else {
			books = SjpostActivity.itemList;
			cookie = SjpostActivity.libraryCookie;
		}
		for (int i = 0; i < books.size(); i++) {
			View view = View.inflate(this, R.layout.item_book, null);
			TextView bookName = (TextView) view.findViewById(R.id.book_name);
			TextView timeAndCode = (TextView) view.findViewById(R.id.book_get_time);
			XujieBtn idHolder = (XujieBtn) view.findViewById(R.id.view_id_holder);
			MemberInfo currentBook = (MemberInfo) books.get(i);
			idHolder.bindData(currentBook.getRegion());
			bookName.setText(currentBook.getAvatar());
			// MemberInfo fields are used by position: avatar holds the title, nickname the
			// barcode, signature the borrow time, birthday the due time, gender the renew count,
			// hobby the call number and website the location.
			timeAndCode.setText("条形码:" + currentBook.getNickname() + "\n借书时间:" + currentBook.getSignature() + "\n应还时间:" + currentBook.getBirthday() + "\n续借次数:" + currentBook.getGender() + "\n索书号:" + currentBook.getHobby() + "\n馆藏地点:" + currentBook.getWebsite());
			idHolder.setOnClickListener(new RenewClickListener(this));
			bookContainer.addView(view);
		}
	}

	static void showResultDialog(MyBookActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.dialogTitle);
		builder.setMessage(activity.dialogMessage);
		builder.setPositiveButton("确定", new DismissDialogListener(activity));
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybook);
		intent = getIntent();
		summary = "姓名:" + intent.getStringExtra("user") + "\n欠罚款:" + intent.getStringExtra("fakuan") + "\n欠赔款:" + intent.getStringExtra("peikuan") + "\n借书数:" + intent.getStringExtra("booknum");
		showBooks();
	}

}
