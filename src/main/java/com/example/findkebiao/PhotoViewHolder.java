/*
 * Caches the cell's ImageView in the view tag so getView skips findViewById.
 */
package com.example.findkebiao;

import android.widget.ImageView;

/**
 * 图片网格项的ViewHolder
 * */

public final class PhotoViewHolder {

	public ImageView imageView;

	public PhotoViewHolder(PhotoGridAdapter adapter) {
	}
}
