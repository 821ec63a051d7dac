package com.example.findkebiao;

import android.content.DialogInterface;

import com.example.campus.MessageSessionFragment;
import com.example.util.AppPaths;

import java.io.File;

final class ClearSessionConfirmListener implements DialogInterface.OnClickListener
{
	ClearSessionConfirmListener(ClearSessionClickListener parent) { }

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt)
	{
		if (MessageSessionFragment.sessions != null) {
			MessageSessionFragment.sessions.clear();
			MessageSessionFragment.sessionContainer.removeAllViews();
		}
		File localFile = new File(AppPaths.root + "session");

		if (localFile.exists())
		{
			localFile.delete();
			return;
		}
	}
}
