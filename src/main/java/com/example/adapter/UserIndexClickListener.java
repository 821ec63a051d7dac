/*
 * Click handler for a feed row's avatar: it looks up the post at its stored position and opens
 * UserIndexActivity with the post's name as the "flag" extra.
 */
package com.example.adapter;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.UserIndexActivity;
import com.example.model.CourseItem;

class UserIndexClickListener implements View.OnClickListener{
	  private final int position;
	  private DynamicsAdapter adapter;
	  UserIndexClickListener(DynamicsAdapter adapter,int position){
		this.adapter = adapter;
  	    this.position = position;}
  	@Override
  	public void onClick(View v) {
  		// This also overwrites the adapter's shared currentPost field.
  		adapter.currentPost = (CourseItem)adapter.beans.get(position); 
  		/*跳转到个人首页*/
		Intent intent=new Intent(adapter.context,UserIndexActivity.class); 
		intent.putExtra("flag", adapter.currentPost.name); 
		adapter.context.startActivity(intent);
  	}
  }
