/*
 * Compose screen for a post made of text and photos. The selected paths, items, bitmaps and draft
 * text are static, so they outlive the activity instance. A new instance restores a non-empty
 * draft into the editor. The grid shows photos through PhotoGridAdapter. Item taps and the send
 * button go to listeners that receive the text editor. A back press clears the three lists but
 * keeps draftText.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class WriteActivity extends Activity {

	public static ArrayList selectedPaths = new ArrayList();
	public static ArrayList selectedItems = new ArrayList();
	static String draftText = "";
	private GridView gridView;
	private TextView submitButton;
	SharedPreferences prefs;
	/**
	 * Request code 3 in onActivityResult sends this handler message 1.
	 */
	Handler handler = new WriteHandler(this);
	PhotoGridAdapter imageAdapter;
	public static ArrayList selectedBitmaps = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
		// Request code 2 with RESULT_OK replaces selectedPaths with the returned select_result
		// list and reloads the grid; any other result keeps the old selection. Request code 3
		// ignores both the result code and the returned intent.
		switch (requestCode) { 
		case 2:
			if (resultCode == RESULT_OK) {
				selectedPaths = imageReturnedIntent
						.getStringArrayListExtra("select_result");
				imageAdapter.reload();
				
			}
			break;
		case 3:
			this.handler.sendEmptyMessage(1);
			break;
		default:
			return;
		}
	}

	@Override
	public void onBackPressed() {
		// Clearing the static lists makes the next compose screen start with no photos. The draft
		// text is not cleared here.
		selectedPaths.clear();
		selectedItems.clear();
		selectedBitmaps.clear();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_bbs);
		this.prefs = getSharedPreferences("usermsg", MODE_PRIVATE);
		prefs.edit();
		this.gridView = ((GridView) findViewById(R.id.gv_photo_list));
		// A transparent selector removes the grid's default press highlight.
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.imageAdapter = new PhotoGridAdapter(this, this);
		this.gridView.setAdapter(this.imageAdapter);
		this.submitButton = ((TextView) findViewById(R.id.tv_write_send));
		EditText writeText = (EditText) findViewById(R.id.et_write_text);
		if (!draftText.isEmpty()) {
			writeText.setText(draftText);
		}
		// Both listeners get the editor itself, so they read its current text when they fire.
		this.gridView.setOnItemClickListener(new ImageGridItemClickListener(
				this, writeText));
		this.submitButton.setOnClickListener(new PostSubmitClickListener(this,
				writeText));
	}
}
