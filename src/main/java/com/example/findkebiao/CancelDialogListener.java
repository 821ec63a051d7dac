/*
 * Acts as the negative button of the clear-sessions dialog; clicking it does nothing beyond the
 * dialog's own dismissal.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	CancelDialogListener(ClearSessionClickListener clickListener) { }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
