package com.example.findkebiao;

import android.content.DialogInterface;

/**
 * Button handler with no effect, so dismissing the dialog is all that happens.
 */
final class NoOpDialogListener2 implements DialogInterface.OnClickListener
{
	NoOpDialogListener2(BrowserActivity activity)
	{
	}
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
	}
}
