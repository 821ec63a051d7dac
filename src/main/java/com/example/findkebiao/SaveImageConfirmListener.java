/*
 * Downloads the currently viewed photo into an Images folder under the app root, creating the
 * folder first if it is missing, and reports the result through SaveImageCallback.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

import com.example.util.ApiHelper;
import com.example.util.AppPaths;

import java.io.IOException;

final class SaveImageConfirmListener implements DialogInterface.OnClickListener
{
	SaveImageClickListener parent;

	private final String[] names;

	SaveImageConfirmListener(SaveImageClickListener parent, String[] photoNames) {
		this.parent    = parent;
		this.names = photoNames;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String fullPath = AppPaths.root + "Images/";

		/* 目录如果不存在，就自动创建好之 */
		if (!AppPaths.exists(fullPath))
		{
			try
			{
				AppPaths.makeDir(fullPath);
			}
			catch (IOException ioexception)
			{
				// A failed folder creation is only printed; the download is still attempted.
				ioexception.printStackTrace();
			}
		}

		// The file is named after the current time in milliseconds, so repeated saves get distinct
		// names. The photo is picked by the activity's current position.
		ApiHelper.getClient().download(parent.activity.baseUrl + names[parent.activity.position], fullPath + System.currentTimeMillis() + ".jpg", new SaveImageCallback(this));
	}
}
