/*
 * Unlike its sibling listeners, this one builds the intent itself. It reuses the clicked image
 * view's tag Bundle, adds a flag and an index, and starts PhotoSeeActivity.
 */
package com.example.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.example.findkebiao.PhotoSeeActivity;

class Photo2Of3ClickListener implements View.OnClickListener{
	  private DynamicsAdapter adapter;
	 Photo2Of3ClickListener(DynamicsAdapter adapter){
		this.adapter = adapter; 
	  }
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context,PhotoSeeActivity.class); 
		// The listener must be set on a NetworkImageView whose tag is a Bundle. Otherwise the
		// casts throw, and a null tag throws on putString.
		NetworkImageView imageView1 = (NetworkImageView) v;
		Bundle data = (Bundle) imageView1.getTag();
		// The tag Bundle is changed in place, so the flag and position stay on the view after the
		// click.
		data.putString("flag", "dynamics");
		// The viewer opens at image index 1, so this belongs on the second cell; the tag must be
		// getView's Bundle.
		data.putInt("position", 1);
		intent.putExtras(data);
		adapter.context.startActivity(intent);
	}
  }
