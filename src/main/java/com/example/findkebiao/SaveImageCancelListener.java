/*
 * Acts as the save dialog's cancel button; clicking it does nothing else.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

final class SaveImageCancelListener implements DialogInterface.OnClickListener
{
	SaveImageCancelListener(SaveImageClickListener parent) { }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
