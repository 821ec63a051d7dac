/*
 * Backs a photo grid from WriteActivity's static lists, with one cell per saved image plus a
 * trailing add-photo cell. That cell is hidden once nine images are saved. reload() starts
 * BitmapLoaderTask on a new thread, which rebuilds the lists and messages the activity's handler.
 */
package com.example.findkebiao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class PhotoGridAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * BitmapLoaderTask reads this field to reach the activity's handler.
	 */
	WriteActivity activity;
	public PhotoGridAdapter(WriteActivity activity, Context context)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final void reload()
	{
		new Thread(new BitmapLoaderTask(this)).start();
	}

	public final int getCount() {
		// The extra cell is the add button. With 3 saved images the count is 4, and position 3 is
		// the add cell.
		return WriteActivity.selectedItems.size() + 1;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
	    // A recycled view already carries its holder in the tag, so inflation and lookup happen
	    // only for new cells.
	    if (convertView == null)
	    {
	    	convertView = inflater.inflate(R.layout.activity_write_photoitem, parent, false);
	    	holder = new PhotoViewHolder(this);
	    	holder.imageView = ((ImageView)convertView.findViewById(R.id.image));
	    	convertView.setTag(holder);
	    }
	    else
	    {
	    	holder = (PhotoViewHolder)convertView.getTag();
	    }
	    // Recycled views may have been hidden as the add cell, so visibility is reset on every
	    // call.
	    holder.imageView.setVisibility(View.VISIBLE);
	    if(position == WriteActivity.selectedItems.size()){
	    	//到达最后一个项目，显示添加键，已满9张时隐藏
	    	holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.write_feedpost_photo_uploaditem_addphotobtn_textidle));
	    	// Position equals the saved count here, so the add cell disappears exactly when 9
	    	// images are saved.
	    	if(position == 9){
	    		holder.imageView.setVisibility(View.GONE);
	    	}
	    }else{
	    	// position stays below selectedItems.size(), which never exceeds selectedBitmaps.size().
	    	// BitmapLoaderTask adds every bitmap but only the paths that saved.
	    	holder.imageView.setImageBitmap((Bitmap) WriteActivity.selectedBitmaps.get(position));
	    }
		return convertView;
	}
}
