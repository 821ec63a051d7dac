/*
 * Starts XieyiActivity with an explicit intent from the Context given at construction; no extras
 * are added and the listener holds nothing else.
 */
package com.example.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.findkebiao.XieyiActivity;

/**
 * Opens the whole user agreement page from the title of the agreement dialog.
 */
final class OpenAgreementListener implements View.OnClickListener {
	private final Context context;

	OpenAgreementListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		context.startActivity(new Intent(context, XieyiActivity.class));
	}
}
