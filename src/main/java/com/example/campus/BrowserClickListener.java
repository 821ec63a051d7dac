/*
 * Opens BrowserActivity at ApiEndpoints.baseUrl, passed under the "url" extra, when the underlined
 * browser link in MenuFragment is tapped.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.BrowserActivity;
import com.example.model.ApiEndpoints;

final class BrowserClickListener implements View.OnClickListener {

	private MenuFragment fragment;

	BrowserClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.context, BrowserActivity.class);
		intent.putExtra("url", ApiEndpoints.baseUrl);
		fragment.startActivity(intent);
	}

}
