package com.example.findkebiao;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	CancelDialogListener(ClearSessionClickListener activity) { }

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
