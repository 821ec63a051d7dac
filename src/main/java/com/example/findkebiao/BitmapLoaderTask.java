/*
 * Reloads the selected images on a background thread: it clears WriteActivity's static lists,
 * decodes each path in selectedPaths, and keeps every bitmap but only the paths whose copy saved.
 * It sends what=1 to the activity's handler halfway through and again at the end.
 */
package com.example.findkebiao;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.util.AppPaths;
import com.example.util.StringUtil;

/**
 * 加载选中的图片并保存到本地，处理过程中及完成后通知界面刷新
 * */
final class BitmapLoaderTask implements Runnable {

	private PhotoGridAdapter adapter;

	BitmapLoaderTask(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		WriteActivity.selectedItems.clear();
		WriteActivity.selectedBitmaps.clear();
		for(int i =0;i<WriteActivity.selectedPaths.size();i++){
			Bitmap bitmap = StringUtil.loadBitmap(WriteActivity.selectedPaths.get(i));
			WriteActivity.selectedBitmaps.add(bitmap);
			String savedPath = AppPaths.saveBitmap(bitmap);
			if(!TextUtils.isEmpty(savedPath))
				WriteActivity.selectedItems.add(savedPath);
			//处理到一半时先刷新一次
			if(i == WriteActivity.selectedPaths.size() / 2)
				adapter.activity.handler.sendEmptyMessage(1);
		}
		// This is the final refresh after every path. With one path, 1/2 is 0, so the halfway
		// message also fires at i == 0 and two refreshes arrive.
		adapter.activity.handler.sendEmptyMessage(1);
	}
}
