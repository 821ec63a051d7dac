/*
 * Handles the confirm button of the book-title dialog. A title that is empty after trimming only
 * shows a toast and keeps the dialog open. Otherwise it swaps the input dialog for a
 * non-cancelable searching dialog and starts CatalogueSearchThread.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diyview.RadarView;
import com.example.findkebiao.R;

final class BookNameConfirmListener implements View.OnClickListener {

	private MenuFragment fragment;
	private final AlertDialog dialog;
	private final EditText input;

	BookNameConfirmListener(MenuFragment fragment, EditText input,
			AlertDialog dialog) {
		this.fragment = fragment;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		fragment.bookName = input.getText().toString().trim();
		if (!fragment.bookName.isEmpty()) {
			dialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.context);
			builder.create();
			builder.setCancelable(false);
			View view = View.inflate(fragment.context,
					R.layout.query_rador_view, null);
			// Stored on the fragment so that MessageHandler can write search status into
			// statusText with what 8 messages.
			fragment.statusText = (TextView) view
					.findViewById(R.id.tv_query_book_status);
			fragment.radarView = (RadarView) view
					.findViewById(R.id.radar_query_center);
			fragment.radarView.setSearching(true);
			builder.setView(view);
			fragment.loadingDialog = builder.show();
			new CatalogueSearchThread(fragment).start();

		} else {
			Toast.makeText(fragment.context, "未输入书名", Toast.LENGTH_SHORT).show();
		}
	}

}
