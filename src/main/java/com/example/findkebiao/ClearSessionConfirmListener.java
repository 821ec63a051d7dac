/*
 * Once the user confirms, clears message sessions both in memory and on disk. The shared session
 * list and its view container are emptied, then the saved session file under the app root is
 * deleted.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

import com.example.campus.MessageSessionFragment;
import com.example.util.AppPaths;

import java.io.File;

final class ClearSessionConfirmListener implements DialogInterface.OnClickListener
{
	ClearSessionConfirmListener(ClearSessionClickListener parent) { }

	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		// When the static list is null, the in-memory step is skipped but the file is still
		// deleted.
		if (MessageSessionFragment.sessions != null) {
			MessageSessionFragment.sessions.clear();
			MessageSessionFragment.sessionContainer.removeAllViews();
		}
		File sessionFile = new File(AppPaths.root + "session");

		if (sessionFile.exists())
		{
			sessionFile.delete();
			return;
		}
	}
}
