/*
 * Binds a list of CourseItem posts to the rows of a ListView. Each row shows an author avatar and
 * three text fields, up to nine thumbnails in three rows of three, and one text line per comment;
 * the delete button appears only on the user's own posts. getView builds each row's click
 * listeners with this adapter and the row's position, and the avatar listener reads the
 * package-visible beans, context and currentPost fields. showReplyDialog opens the comment input
 * dialog. addComment appends a BookRecord, built from commentContent and replyTarget, to the post
 * at currentPosition and then rebinds only that on-screen row. The user name and sender name are
 * read once, at construction, from the usermsg preferences.
 */
package com.example.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.campus.BbsFragment;
import com.example.diyview.CircleImageView;
import com.example.findkebiao.MyApplication;
import com.example.findkebiao.PhotoSeeActivity;
import com.example.findkebiao.R;
import com.example.model.ApiEndpoints;
import com.example.model.BookRecord;
import com.example.model.CourseItem;
import com.example.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class DynamicsAdapter extends BaseAdapter {
	
	/**
	 * Raw list whose elements are always cast to CourseItem, so it must hold only CourseItem
	 * objects; updateList swaps in a new list.
	 */
	List beans;  
	Context context;
	/**
	 * Overwritten by getView for each row it draws, and also by shareToQzone, addComment and the
	 * avatar listener, so it holds whatever the latest of these calls set.
	 */
	CourseItem currentPost;//当前cell对应的实体
	/**
	 * addComment uses it both to index beans and to find the on-screen child, so it must be set
	 * before addComment runs.
	 */
	int currentPosition;//当前点击的item  点击了cell中的message，需要根据position刷新
	
	SharedPreferences prefs;
	/**
	 * Shared across calls: getView reassigns it each time, so it refers to the row drawn last.
	 */
	private FeedViewHolder holder = null;
	private LayoutInflater inflater;
	//回复人
	String senderName; 
	//当前用户名
	String userName; 
	//评论的内容
	String commentContent;
	
	//回复哪个楼层的评论
	BookRecord replyTarget;
	
	public DynamicsAdapter(Context context,List beans){ 
		this.context = context; 
		this.beans = beans;  
		this.inflater = LayoutInflater.from(context);
		// The preferences are read only here, so later changes to these names are not seen by this
		// adapter.
		prefs = context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
		senderName =  prefs.getString("sname","");
		userName =  prefs.getString("username","");
		// Decoded once here. Both the ownership test in getView and new comment records use this
		// decoded form.
		userName = StringUtil.decode(userName, 1);
	}
	
	/*查看大图*/
	void openPhoto(View v, int position) {
		// v must be a thumbnail whose tag getView set to the row's Bundle holding "imgurls"; for
		// any other view the casts fail.
		Intent intent = new Intent(context, PhotoSeeActivity.class);
		Bundle data = (Bundle) ((NetworkImageView) v).getTag();
		// The Bundle is shared by all thumbnails of the row, so these puts overwrite the values
		// left by an earlier click on the same row.
		data.putString("flag", "dynamics");
		data.putInt("position", position);
		intent.putExtras(data);
		context.startActivity(intent);
	}
	
	/*弹出评论输入框*/
	void showReplyDialog(CourseItem post, BookRecord reply, int kind) {
		// A new Dialog is built on every call; the send listener receives the input field, kind,
		// post, reply and dialog, and this method stores none of them on the adapter.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_reply);
		dialog.findViewById(R.id.reply_cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
		EditText input = (EditText) dialog.findViewById(R.id.reply_input);
		input.setHint("我也说一句...");
		((TextView) dialog.findViewById(R.id.reply_send)).setOnClickListener(new CommentSubmitListener(this, input, kind, post, reply, dialog));
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/*分享到空间*/
	void shareToQzone(int position) {
		// context is cast to Activity further down, so sharing requires the adapter to have been
		// created with an Activity.
		currentPost = (CourseItem) beans.get(position);
		Bundle params = new Bundle();
		params.putInt("req_type", 3);
		params.putString("summary", currentPost.time);
		params.putString("targetUrl", "https://app.example/online/download.html");
		// Full-size images use originalUrlPrefix, unlike the thumbnails in getView, which use
		// thumbUrlPrefix; with null tags no imageUrl list is put in the request.
		if (currentPost.tags != null) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < currentPost.tags.length; i++) {
				imageUrls.add(ApiEndpoints.originalUrlPrefix + currentPost.tags[i]);
			}
			System.out.println("上传的图片张数" + imageUrls.size() + imageUrls.get(0));
			params.putStringArrayList("imageUrl", imageUrls);
		}
		MyApplication.getTencent().b((Activity) context, params, new ShareCallbackListener(this));
	}
	
	/*	更新当前cell的评论数据*/
	public void addComment(int type){ 
		// Redraws just the row at currentPosition instead of notifying the whole list. The child
		// index is the position minus the first visible position plus one; for example,
		// currentPosition 5 with first visible 3 gives child 3.
		int first = BbsFragment.bbsList.getFirstVisiblePosition(); 
		//根据点击的position找到在当前窗口中的view
		int  childIndex = currentPosition-first+1; 
		// If the row is not a visible child, the whole block is skipped, so the post's items list
		// is left unchanged as well.
		if(childIndex>=0&& childIndex<BbsFragment.bbsList.getChildCount()) { 
			View view = BbsFragment.bbsList.getChildAt(childIndex); 
			if(view!=null){
			    currentPost = (CourseItem)beans.get(currentPosition);
			    // Created on demand so the first comment can be appended; once items is non-null,
			    // getView shows the reply area.
			    if(currentPost.items==null){ 
				   currentPost.items = new ArrayList<BookRecord>(); 
				 }
	        /*id name 回复人 被评论人 评论内容*/
			BookRecord msg = new BookRecord();
			// The record layout matches what getView prints: title before "@", url after it, and
			// summary after ":". date keeps the decoded user name.
			msg.date = userName;
			msg.author = currentPost.code;
			msg.title = senderName;
			msg.summary = commentContent;
			// Type 1 addresses the post itself, so the post's teacher field becomes the addressee;
			// any other type takes the addressee from replyTarget, which must then be non-null.
			if(type==1){
				msg.url = currentPost.teacher;//被评论人
			}else {
				msg.url = replyTarget.title;
			}
			
		   currentPost.items.add(msg);
		   System.out.println("更新的位置"+currentPosition);
		   // Rebinds the existing child view in place; getView clears and rebuilds its comment
		   // lines, so the new record shows up at the end.
		   getView(currentPosition, view, BbsFragment.bbsList);
	   }
	   
	   }
	}
	
    /*	刷新全部数据*/
	public void updateList(List beans){  
		// The new list replaces the reference; notifyDataSetChanged makes the ListView ask for the
		// count and the rows again.
		this.beans = beans;  
		this.notifyDataSetChanged();  
	}
	
	@Override
	public int getCount() { 
		// A null beans list throws here.
		return beans.size(); 
	} 
	@Override
	public Object getItem(int position) { 
		return beans.get(position); 
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes whenever items before it are added
		// or removed.
		return position; 
	}
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		System.out.println("getVIew----------");
		// A new row inflates feed_item_list and caches every view lookup in a FeedViewHolder kept
		// as the row's tag; a recycled row just reads that tag back.
		if (convertView == null) {
			holder = new FeedViewHolder(this);
			// Inflated with a null parent, so the ListView's layout parameters are not applied to
			// the root when it is inflated.
			convertView = inflater.inflate(R.layout.feed_item_list, null);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			holder.userprofile  = ((CircleImageView) convertView.findViewById(R.id.userprofile));
			holder.shareView = ((ImageView) convertView.findViewById(R.id.sendmsg));
			holder.deleteView = ((ImageView) convertView.findViewById(R.id.thumb));
			holder.commentView = ((ImageView) convertView.findViewById(R.id.selectclass));
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.body = ((TextView) convertView.findViewById(R.id.body)); 
			holder.layout_reply = (LinearLayout) convertView.findViewById(R.id.layout_reply); 
			holder.scrollA = (LinearLayout) convertView.findViewById(R.id.scrollA); 
			holder.scrollB = (LinearLayout) convertView.findViewById(R.id.scrollB); 
			holder.scrollC = (LinearLayout) convertView.findViewById(R.id.scrollC); 
			holder.sA = (NetworkImageView) convertView.findViewById(R.id.sA); 
			holder.sB = (NetworkImageView) convertView.findViewById(R.id.sB); 
			holder.sC = (NetworkImageView) convertView.findViewById(R.id.sC); 
			//第二行
			holder.sD= (NetworkImageView) convertView.findViewById(R.id.sD); 
			holder.sE= (NetworkImageView) convertView.findViewById(R.id.sE); 
			holder.sF= (NetworkImageView) convertView.findViewById(R.id.sF); 
			//第三行
			holder.sG= (NetworkImageView) convertView.findViewById(R.id.sG); 
			holder.sH= (NetworkImageView) convertView.findViewById(R.id.sH); 
			holder.sI= (NetworkImageView) convertView.findViewById(R.id.sI); 
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}
		
		ImageLoader im = MyApplication.getImageLoader();
		/*item实体*/
		currentPost = (CourseItem) beans.get(position);
		System.out.println("bean的位置"+position+"-----点击的id"+currentPost.code);
		// loading profile picture
	
		holder.userprofile.setErrorImageResId(R.drawable.feed_avatar_error);
		// The avatar URL is the prefix, then the name, then ".jpg"; for example, name "u1" gives
		// avatarUrlPrefix + "u1.jpg".
		holder.userprofile.setImageUrl(ApiEndpoints.avatarUrlPrefix+currentPost.name+".jpg", im);
		
		/*点击事件*/
	    holder.userprofile.setOnClickListener(new UserIndexClickListener(this, position));
	    holder.commentView.setOnClickListener(new CommentOnPostClickListener(this, position));
	    holder.shareView.setOnClickListener(new ShareClickListener(this, position));
	    
	    /*删除按钮*/
		if(currentPost.name.equals(userName)){
			holder.deleteView.setVisibility(View.VISIBLE);
			// The listener is built with only the adapter, so the post's code is carried on the
			// button's tag.
			holder.deleteView.setTag(currentPost.code);
			holder.deleteView.setOnClickListener(new DeleteConfirmListener(this));
		}else{
			holder.deleteView.setVisibility(View.GONE);
		}
		holder.nameView.setText(currentPost.time);
		holder.title.setText(currentPost.teacher);
		holder.body.setText(currentPost.location);
		
		//按index隐藏图片行
		if(currentPost.index==0){
			holder.scrollA.setVisibility(View.GONE);
			holder.scrollB.setVisibility(View.GONE);
			holder.scrollC.setVisibility(View.GONE);
		}else if(currentPost.index==1){
			holder.scrollB.setVisibility(View.GONE);	
			holder.scrollC.setVisibility(View.GONE);
		}else if(currentPost.index==2){
			holder.scrollC.setVisibility(View.GONE);
		}
		
		//评论列表
		if (currentPost.items!=null) {
			holder.layout_reply.setVisibility(View.VISIBLE);	
			// Clearing first keeps addComment's in-place rebind from duplicating earlier lines,
			// and keeps a recycled view from showing another post's comments.
			holder.layout_reply.removeAllViews();
			for (int i=0; i < currentPost.items.size(); i++) {
				BookRecord message = (BookRecord) currentPost.items.get(i);
				TextView tv = new TextView(context);
				tv.setTextColor(Color.parseColor("#A8A8A8"));
				// Line format is title@url:summary, matching the record addComment builds; for
				// example, title "A", url "B" and summary "hi" give "A@B:hi".
				String msg = message.title+"@"+message.url+":"+message.summary;
				tv.setText(msg);
				tv.setTextSize(14);
				tv.setBackgroundResource(R.drawable.message_bg);
				// The record is kept on the line view, while its click listener is built with only
				// the adapter and the row position.
				tv.setTag(message);
				holder.layout_reply.addView(tv);
				
				//评论的点击事件
				tv.setOnClickListener(new ReplyToCommentClickListener(this, position));
			}
		} else {
			holder.layout_reply.setVisibility(View.GONE);
		}
		
		/*根据图片数量加载图片*/
		if (currentPost.tags != null ) {
			 
			String[] images = currentPost.tags;
			// One Bundle holding the full name array becomes the tag of every thumbnail in the
			// row, and openPhoto reads it back from the clicked view.
			Bundle data = new Bundle();
			data.putStringArray("imgurls", images);
			System.out.println("收到的图片数量"+images.length);
			/*依次加载imageview的样式*/
			switch (images.length) {
			// One image: row A only, with sB and sC kept as blank space.
			case 1:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.INVISIBLE);
				holder.sC.setVisibility(View.INVISIBLE);
				// Every filled cell gets the same loading placeholder and error image before its
				// URL, which is thumbUrlPrefix plus the matching tags entry.
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sA.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of1ClickListener(this));
				break;
			case 2:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.INVISIBLE);
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of2ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of2ClickListener(this));
				break;
			case 3:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.VISIBLE);
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				
				holder.sC.setDefaultImageResId(R.drawable.ic_loading);
				holder.sC.setErrorImageResId(R.drawable.head_bg);
				holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sC.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of3ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of3ClickListener(this));
				holder.sC.setOnClickListener(new Photo3Of3ClickListener(this));
				break;
				
			// Four images spill into row B: sD holds the fourth image, and sE and sF stay
			// INVISIBLE.
			case 4:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.scrollB.setVisibility(View.VISIBLE);
				
				holder.sA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.VISIBLE);
				holder.sD.setVisibility(View.VISIBLE);
				holder.sE.setVisibility(View.INVISIBLE);
				holder.sF.setVisibility(View.INVISIBLE);
				
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				
				holder.sC.setDefaultImageResId(R.drawable.ic_loading);
				holder.sC.setErrorImageResId(R.drawable.head_bg);
				holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
				
				holder.sD.setDefaultImageResId(R.drawable.ic_loading);
				holder.sD.setErrorImageResId(R.drawable.head_bg);
				holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sC.setTag(data);
				holder.sD.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of4ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of4ClickListener(this));
				holder.sC.setOnClickListener(new Photo3Of4ClickListener(this));
				holder.sD.setOnClickListener(new Photo4Of4ClickListener(this));
				break;
				
			case 5:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.scrollB.setVisibility(View.VISIBLE);
				holder.sA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.VISIBLE);
				holder.sD.setVisibility(View.VISIBLE);
				holder.sE.setVisibility(View.VISIBLE);
				holder.sF.setVisibility(View.INVISIBLE);
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				
				holder.sC.setDefaultImageResId(R.drawable.ic_loading);
				holder.sC.setErrorImageResId(R.drawable.head_bg);
				holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
				
				holder.sD.setDefaultImageResId(R.drawable.ic_loading);
				holder.sD.setErrorImageResId(R.drawable.head_bg);
				holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
				
				holder.sE.setDefaultImageResId(R.drawable.ic_loading);
				holder.sE.setErrorImageResId(R.drawable.head_bg);
				holder.sE.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[4], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sC.setTag(data);
				holder.sD.setTag(data);
				holder.sE.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of5ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of5ClickListener(this));
				holder.sC.setOnClickListener(new Photo3Of5ClickListener(this));
				holder.sD.setOnClickListener(new Photo4Of5ClickListener(this));
				holder.sE.setOnClickListener(new Photo5Of5ClickListener(this));
				break;
				
			case 6:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.scrollB.setVisibility(View.VISIBLE);
				holder.sA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.VISIBLE);
				holder.sD.setVisibility(View.VISIBLE);
				holder.sE.setVisibility(View.VISIBLE);
				holder.sF.setVisibility(View.VISIBLE);
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				
				holder.sC.setDefaultImageResId(R.drawable.ic_loading);
				holder.sC.setErrorImageResId(R.drawable.head_bg);
				holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
				
				holder.sD.setDefaultImageResId(R.drawable.ic_loading);
				holder.sD.setErrorImageResId(R.drawable.head_bg);
				holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
				
				holder.sE.setDefaultImageResId(R.drawable.ic_loading);
				holder.sE.setErrorImageResId(R.drawable.head_bg);
				holder.sE.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[4], im);
				
				holder.sF.setDefaultImageResId(R.drawable.ic_loading);
				holder.sF.setErrorImageResId(R.drawable.head_bg);
				holder.sF.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[5], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sC.setTag(data);
				holder.sD.setTag(data);
				holder.sE.setTag(data);
				holder.sF.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of6ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of6ClickListener(this));
				holder.sC.setOnClickListener(new Photo3Of6ClickListener(this));
				holder.sD.setOnClickListener(new Photo4Of6ClickListener(this));
				holder.sE.setOnClickListener(new Photo5Of6ClickListener(this));
				holder.sF.setOnClickListener(new Photo6Of6ClickListener(this));
				break;

				// From seven images on, row C is shown and filled left to right; seven leaves sH
				// and sI blank, and eight leaves only sI blank.
				case 7:
					holder.scrollA.setVisibility(View.VISIBLE);
					holder.scrollB.setVisibility(View.VISIBLE);
					holder.scrollC.setVisibility(View.VISIBLE);
					
					holder.sA.setVisibility(View.VISIBLE);
					holder.sB.setVisibility(View.VISIBLE);
					holder.sC.setVisibility(View.VISIBLE);
					holder.sD.setVisibility(View.VISIBLE);
					holder.sE.setVisibility(View.VISIBLE);
					holder.sF.setVisibility(View.VISIBLE);
					holder.sG.setVisibility(View.VISIBLE);
					holder.sH.setVisibility(View.INVISIBLE);
					holder.sI.setVisibility(View.INVISIBLE);
					
					holder.sA.setDefaultImageResId(R.drawable.ic_loading);
					holder.sA.setErrorImageResId(R.drawable.head_bg);
					holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
					
					holder.sB.setDefaultImageResId(R.drawable.ic_loading);
					holder.sB.setErrorImageResId(R.drawable.head_bg);
					holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
					
					holder.sC.setDefaultImageResId(R.drawable.ic_loading);
					holder.sC.setErrorImageResId(R.drawable.head_bg);
					holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
					
					holder.sD.setDefaultImageResId(R.drawable.ic_loading);
					holder.sD.setErrorImageResId(R.drawable.head_bg);
					holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
					
					holder.sE.setDefaultImageResId(R.drawable.ic_loading);
					holder.sE.setErrorImageResId(R.drawable.head_bg);
					holder.sE.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[4], im);
					
					holder.sF.setDefaultImageResId(R.drawable.ic_loading);
					holder.sF.setErrorImageResId(R.drawable.head_bg);
					holder.sF.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[5], im);
					
					holder.sG.setDefaultImageResId(R.drawable.ic_loading);
					holder.sG.setErrorImageResId(R.drawable.head_bg);
					holder.sG.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[6], im);
					holder.sA.setTag(data);
					holder.sB.setTag(data);
					holder.sC.setTag(data);
					holder.sD.setTag(data);
					holder.sE.setTag(data);
					holder.sF.setTag(data);
					holder.sG.setTag(data);
					holder.sA.setOnClickListener(new Photo1Of7ClickListener(this));
					holder.sB.setOnClickListener(new Photo2Of7ClickListener(this));
					holder.sC.setOnClickListener(new Photo3Of7ClickListener(this));
					holder.sD.setOnClickListener(new Photo4Of7ClickListener(this));
					holder.sE.setOnClickListener(new Photo5Of7ClickListener(this));
					holder.sF.setOnClickListener(new Photo6Of7ClickListener(this));
					holder.sG.setOnClickListener(new Photo7Of7ClickListener(this));
					break;
					

					
			case 8:
				holder.scrollA.setVisibility(View.VISIBLE);
				holder.scrollB.setVisibility(View.VISIBLE);
				holder.scrollC.setVisibility(View.VISIBLE);
				
				holder.sA.setVisibility(View.VISIBLE);
				holder.sB.setVisibility(View.VISIBLE);
				holder.sC.setVisibility(View.VISIBLE);
				holder.sD.setVisibility(View.VISIBLE);
				holder.sE.setVisibility(View.VISIBLE);
				holder.sF.setVisibility(View.VISIBLE);
				holder.sG.setVisibility(View.VISIBLE);
				holder.sH.setVisibility(View.VISIBLE);
				holder.sI.setVisibility(View.INVISIBLE);
				
				holder.sA.setDefaultImageResId(R.drawable.ic_loading);
				holder.sA.setErrorImageResId(R.drawable.head_bg);
				holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
				
				holder.sB.setDefaultImageResId(R.drawable.ic_loading);
				holder.sB.setErrorImageResId(R.drawable.head_bg);
				holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
				
				holder.sC.setDefaultImageResId(R.drawable.ic_loading);
				holder.sC.setErrorImageResId(R.drawable.head_bg);
				holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
				
				holder.sD.setDefaultImageResId(R.drawable.ic_loading);
				holder.sD.setErrorImageResId(R.drawable.head_bg);
				holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
				
				holder.sE.setDefaultImageResId(R.drawable.ic_loading);
				holder.sE.setErrorImageResId(R.drawable.head_bg);
				holder.sE.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[4], im);
				
				holder.sF.setDefaultImageResId(R.drawable.ic_loading);
				holder.sF.setErrorImageResId(R.drawable.head_bg);
				holder.sF.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[5], im);
				
				holder.sG.setDefaultImageResId(R.drawable.ic_loading);
				holder.sG.setErrorImageResId(R.drawable.head_bg);
				holder.sG.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[6], im);
				
				holder.sH.setDefaultImageResId(R.drawable.ic_loading);
				holder.sH.setErrorImageResId(R.drawable.head_bg);
				holder.sH.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[7], im);
				holder.sA.setTag(data);
				holder.sB.setTag(data);
				holder.sC.setTag(data);
				holder.sD.setTag(data);
				holder.sE.setTag(data);
				holder.sF.setTag(data);
				holder.sG.setTag(data);
				holder.sH.setTag(data);
				holder.sA.setOnClickListener(new Photo1Of8ClickListener(this));
				holder.sB.setOnClickListener(new Photo2Of8ClickListener(this));
				holder.sC.setOnClickListener(new Photo3Of8ClickListener(this));
				holder.sD.setOnClickListener(new Photo4Of8ClickListener(this));
				holder.sE.setOnClickListener(new Photo5Of8ClickListener(this));
				holder.sF.setOnClickListener(new Photo6Of8ClickListener(this));
				holder.sG.setOnClickListener(new Photo7Of8ClickListener(this));
				holder.sH.setOnClickListener(new Photo8Of8ClickListener(this));
				break;

				// Nine images fill all three rows of three.
				case 9:
					holder.scrollA.setVisibility(View.VISIBLE);
					holder.scrollB.setVisibility(View.VISIBLE);
					holder.scrollC.setVisibility(View.VISIBLE);
					
					holder.sA.setVisibility(View.VISIBLE);
					holder.sB.setVisibility(View.VISIBLE);
					holder.sC.setVisibility(View.VISIBLE);
					holder.sD.setVisibility(View.VISIBLE);
					holder.sE.setVisibility(View.VISIBLE);
					holder.sF.setVisibility(View.VISIBLE);
					holder.sG.setVisibility(View.VISIBLE);
					holder.sH.setVisibility(View.VISIBLE);
					holder.sI.setVisibility(View.VISIBLE);
					
					holder.sA.setDefaultImageResId(R.drawable.ic_loading);
					holder.sA.setErrorImageResId(R.drawable.head_bg);
					holder.sA.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[0], im);
					
					holder.sB.setDefaultImageResId(R.drawable.ic_loading);
					holder.sB.setErrorImageResId(R.drawable.head_bg);
					holder.sB.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[1], im);
					
					holder.sC.setDefaultImageResId(R.drawable.ic_loading);
					holder.sC.setErrorImageResId(R.drawable.head_bg);
					holder.sC.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[2], im);
					
					holder.sD.setDefaultImageResId(R.drawable.ic_loading);
					holder.sD.setErrorImageResId(R.drawable.head_bg);
					holder.sD.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[3], im);
					
					holder.sE.setDefaultImageResId(R.drawable.ic_loading);
					holder.sE.setErrorImageResId(R.drawable.head_bg);
					holder.sE.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[4], im);
					
					holder.sF.setDefaultImageResId(R.drawable.ic_loading);
					holder.sF.setErrorImageResId(R.drawable.head_bg);
					holder.sF.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[5], im);
					
					holder.sG.setDefaultImageResId(R.drawable.ic_loading);
					holder.sG.setErrorImageResId(R.drawable.head_bg);
					holder.sG.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[6], im);
					
					holder.sH.setDefaultImageResId(R.drawable.ic_loading);
					holder.sH.setErrorImageResId(R.drawable.head_bg);
					holder.sH.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[7], im);
					
					holder.sI.setDefaultImageResId(R.drawable.ic_loading);
					holder.sI.setErrorImageResId(R.drawable.head_bg);
					holder.sI.setImageUrl(ApiEndpoints.thumbUrlPrefix+images[8], im);
					holder.sA.setTag(data);
					holder.sB.setTag(data);
					holder.sC.setTag(data);
					holder.sD.setTag(data);
					holder.sE.setTag(data);
					holder.sF.setTag(data);
					holder.sG.setTag(data);
					holder.sH.setTag(data);
					holder.sI.setTag(data);
					holder.sA.setOnClickListener(new Photo1Of9ClickListener(this));
					holder.sB.setOnClickListener(new Photo2Of9ClickListener(this));
					holder.sC.setOnClickListener(new Photo3Of9ClickListener(this));
					holder.sD.setOnClickListener(new Photo4Of9ClickListener(this));
					holder.sE.setOnClickListener(new Photo5Of9ClickListener(this));
					holder.sF.setOnClickListener(new Photo6Of9ClickListener(this));
					holder.sG.setOnClickListener(new Photo7Of9ClickListener(this));
					holder.sH.setOnClickListener(new Photo8Of9ClickListener(this));
					holder.sI.setOnClickListener(new Photo9Of9ClickListener(this));
					break;

			// Zero images or more than nine: no cell is loaded or made visible, so only the index
			// block decides which rows show.
			default:

				break;
			}

		}
		// When recycling, the same view that was passed in is returned; addComment relies on this
		// when it rebinds an on-screen child.
		return convertView;
	}

 

}
