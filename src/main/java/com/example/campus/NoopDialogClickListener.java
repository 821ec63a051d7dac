/*
 * Dialog button handler whose click does nothing. Its constructor ignores the fragment it is
 * given.
 */
package com.example.campus;

import android.content.DialogInterface;

final class NoopDialogClickListener implements DialogInterface.OnClickListener {

	NoopDialogClickListener(ScheduleFragment scheduleFragment) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
