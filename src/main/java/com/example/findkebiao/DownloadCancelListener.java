/*
 * Dialog button handler; the BrowserActivity it receives is never kept.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

/**
 * Button handler with no effect, so dismissing the dialog is all that happens.
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener
{
	/**
	 * The activity argument is ignored.
	 */
	DownloadCancelListener(BrowserActivity activity)
	{
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
