/*
 * Negative-button handler for the import prompt; its click does nothing, so the dialog simply
 * closes.
 */
package com.example.campus;

import android.content.DialogInterface;

final class ImportCancelListener implements DialogInterface.OnClickListener
	{
		ImportCancelListener(ScheduleFragment fragment)
		{
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{

		}
	}
