/*
 * Closes the dialog whose button was clicked; the activity passed in is not kept.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	DismissDialogListener(MyBookActivity activity) { }

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		dialog.dismiss();
	}
}
