/*
 * Empties the activity's password input each time the watched view gains focus; losing focus
 * leaves the text alone.
 */
package com.example.findkebiao;

import android.view.View;

final class ClearOnFocusListener implements View.OnFocusChangeListener
{
	ClearOnFocusListener(SjpostActivity activity)
	{
		this.activity = activity;
	}

	private SjpostActivity activity;

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
			activity.passwordInput.setText("");
	}
}
