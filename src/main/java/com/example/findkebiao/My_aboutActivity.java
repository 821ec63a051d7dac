/*
 * Shows one forum post with its images and replies, and lets the user reply to it or open its
 * images full screen. onCreate reads the stored user name, looks up every view, starts the load
 * through ApiHelper.loadCommentTheme with the "bbs_id" intent extra, and registers a receiver for
 * the "Intent.BBS_Update" action. parsePost turns a JSON response into the shared post field and
 * then calls bindPost, which fills the header, the reply rows and a grid of up to nine thumbnails.
 * openPhoto and showReplyDialog are the entry points for the per-view click listeners.
 * addReplyView appends a reply row locally using the replyText, reply and studentName fields.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.diyview.CircleImageView;
import com.example.model.ApiEndpoints;
import com.example.model.BookRecord;
import com.example.model.CourseItem;
import com.example.util.ApiHelper;
import com.example.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The CourseItem and BookRecord model fields are reused for post and reply data under their own
 * names. The mapping is set in parsePost and read back in bindPost, so a change to one has to be
 * matched in the other.
 */
public class My_aboutActivity  extends Activity {
	LinearLayout containerLayout;
	private CircleImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private ImageView backView;
	private ImageView titleBackArrow;
	private ImageView moreView;
	private TextView contentView;
	private NetworkImageView photo1;
	private NetworkImageView photo2;
	private NetworkImageView photo3;
	private NetworkImageView photo4;
	private NetworkImageView photo5;
	private NetworkImageView photo6;
	private NetworkImageView photo7;
	private NetworkImageView photo8;
	private NetworkImageView photo9;
	private LinearLayout imageRow1;
	private LinearLayout imageRow2;
	private LinearLayout imageRow3;
	private LinearLayout repliesLayout;
	/**
	 * Created eagerly so that parsePost can assign its fields directly. It holds the single post
	 * on screen, and bindPost reads only from it.
	 */
	CourseItem post = new CourseItem();
	/**
	 * Reply being answered. addReplyView reads its title for every type other than 1, so it must
	 * be non-null before such a call.
	 */
	BookRecord reply;
	SharedPreferences sharedPreferences;
	/**
	 * Shared Volley loader, obtained while the activity is constructed. The avatar and all nine
	 * thumbnails fetch through it.
	 */
	private ImageLoader imageLoader = MyApplication.getImageLoader();
	/**
	 * Value of "sname" in the "usermsg" preferences, or an empty string when absent. addReplyView
	 * shows it as the author of a locally added reply.
	 */
	String studentName;
	/**
	 * Stored "username" after StringUtil.decode with argument 1; it is read here once in onCreate.
	 */
	String loginUsername;
	/**
	 * Text of the reply being sent. addReplyView puts it after the colon.
	 */
	String replyText;
	/**
	 * Kept so that onDestroy can unregister the same instance that onCreate registered.
	 */
	private BbsUpdateReceiver updateReceiver;

	// 打开图片查看页面，定位到点击的图片
	void openPhoto(View view, int position){
		// Opens PhotoSeeActivity with the clicked thumbnail's bundle. That bundle carries the full
		// "imgurls" array plus the flag and the clicked index.
		Intent intent = new Intent(this, PhotoSeeActivity.class);
		// The view must be a NetworkImageView tagged by bindPost; any other tag fails the cast.
		// All thumbnails share one Bundle, so each click overwrites "position" before the intent
		// copies the extras.
		Bundle bundle = (Bundle) ((NetworkImageView) view).getTag();
		// Every thumbnail click sends the flag "dynamics" to PhotoSeeActivity.
		bundle.putString("flag", "dynamics");
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 弹出回复输入对话框
	void showReplyDialog(CourseItem item, BookRecord record, int position){
		// The dialog uses a translucent, title-less full-screen theme, so the dialog_reply layout
		// supplies its whole appearance.
		Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_reply);
		// The cancel button gets a DialogDismissListener that holds this dialog.
		dialog.findViewById(R.id.reply_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
		EditText input = (EditText) dialog.findViewById(R.id.reply_input);
		input.setHint("我也说一句...");
		((TextView) dialog.findViewById(R.id.reply_send)).setOnClickListener(new CommentSubmitListener(this, input, position, item, record, dialog));
		// The dialog can also be closed with the back key. The send listener created just above
		// receives the input field, position, item, record and dialog, so sending depends on all
		// of them.
		dialog.setCancelable(true);
		dialog.show();
	}

	private void bindPost(){
		// The error image is set before the URL so that a failed load already has a fallback. The
		// URL is the avatar prefix, then user_id, then ".jpg"; for example, user_id "1001" gives
		// prefix + "1001.jpg".
		avatarView.setErrorImageResId(R.drawable.def_img_sq);
		avatarView.setImageUrl(ApiEndpoints.avatarUrlPrefix + post.name
				+ ".jpg", imageLoader);

		//========================标题栏的按钮设置===================================================
		backView.setOnClickListener(new CourseQueryClickListener(this));
		moreView.setVisibility(View.VISIBLE);
		// The post id (bbs_id) is stored as the tag on the more button, so DeleteClickListener can
		// read which post it acts on from the clicked view.
		moreView.setTag(post.code);
		moreView.setOnClickListener(new DeleteClickListener(this));
		//========================标题栏的按钮设置===================================================

		this.contentView.setText(post.time);
		this.nameView.setText(post.teacher);
		this.timeView.setText(post.location);
		// 根据图片行数隐藏多余的行
		if (post.index == 0){
			// post.index is the number of image rows. Index 0 hides all three rows, 1 keeps only
			// row 1, 2 keeps rows 1 and 2, and 3 leaves all three as they are.
			this.imageRow1.setVisibility(View.GONE);
			this.imageRow2.setVisibility(View.GONE);
			this.imageRow3.setVisibility(View.GONE);
		} else if (post.index == 1){
			this.imageRow2.setVisibility(View.GONE);
			this.imageRow3.setVisibility(View.GONE);
		} else if (post.index == 2){
			this.imageRow3.setVisibility(View.GONE);
		}

		// Replies come from post.items, which parsePost fills only when the "repaly" array is
		// non-empty; otherwise the whole reply area is GONE.
		if (post.items != null) {
			this.repliesLayout.setVisibility(View.VISIBLE);
			// Old rows are cleared first so that binding again does not duplicate replies.
			this.repliesLayout.removeAllViews();
			for (int i = 0; i < post.items.size(); i++) {
				BookRecord bookRecord = (BookRecord) post.items.get(i);
				TextView replyRow = new TextView(this);
				replyRow.setTextColor(Color.parseColor("#A8A8A8"));
				// The format is author@target:content; for example, a reply by A to B saying "hi"
				// reads "A@B:hi".
				replyRow.setText(bookRecord.title + "@" + bookRecord.url + ":"
						+ bookRecord.summary);
				replyRow.setTextSize(14.0F);
				replyRow.setBackgroundResource(R.drawable.liuyan_data_style);
				// The row is tagged with its own BookRecord, so ItemQueryClickListener can tell
				// from the clicked view which reply was tapped.
				replyRow.setTag(bookRecord);
				this.repliesLayout.addView(replyRow);
				replyRow.setOnClickListener(new ItemQueryClickListener(this));
			}
		} else {
			this.repliesLayout.setVisibility(View.GONE);
		}

		// post.tags holds the raw image names from "imgurl"; each thumbnail URL is thumbUrlPrefix
		// plus one name.
		if (post.tags != null) {
			String[] imageUrls = post.tags;
			// One Bundle holding the whole URL array is shared as the tag of every visible
			// thumbnail; openPhoto adds the clicked position to it.
			Bundle bundle = new Bundle();
			bundle.putStringArray("imgurls", imageUrls);
			System.out.println("收到的图片数量" + imageUrls.length);
			// The count picks the layout. 1 to 3 images use row 1, 4 to 6 use rows 1 and 2, and 7
			// to 9 use all three rows. This matches the index parsePost derives, so bindPost's
			// earlier hiding and these cases agree.
			switch (imageUrls.length) {
			// With one image, photo2 and photo3 are INVISIBLE rather than GONE, so they keep their
			// space and photo1 stays the width of one grid cell.
			case 1:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.INVISIBLE);
				this.photo3.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo1.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of1ClickListener(this));
				break;
			case 2:
				this.imageRow1.setVisibility(View.VISIBLE);
				// Each case sets the visibility of every slot in the rows it shows. Unused slots
				// in the last row are INVISIBLE; for example, two images leave photo3 holding an
				// empty cell.
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of2ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of2ClickListener(this));
				break;
			case 3:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of3ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of3ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of3ClickListener(this));
				break;
			// From four images on, row 2 is made visible explicitly, since bindPost hides it when
			// the index is below 2.
			case 4:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				// For four images, photo5 and photo6 fill out row 2 as empty cells, giving a 3 + 1
				// layout.
				this.photo5.setVisibility(View.INVISIBLE);
				this.photo6.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of4ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of4ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of4ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of4ClickListener(this));
				break;
			case 5:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				this.photo5.setVisibility(View.VISIBLE);
				this.photo6.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo5.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo5.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo5.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[4], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo5.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of5ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of5ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of5ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of5ClickListener(this));
				this.photo5.setOnClickListener(new Photo5Of5ClickListener(this));
				break;
			case 6:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				this.photo5.setVisibility(View.VISIBLE);
				this.photo6.setVisibility(View.VISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo5.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo5.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo5.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[4], imageLoader);
				this.photo6.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo6.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo6.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[5], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo5.setTag(bundle);
				this.photo6.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of6ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of6ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of6ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of6ClickListener(this));
				this.photo5.setOnClickListener(new Photo5Of6ClickListener(this));
				this.photo6.setOnClickListener(new Photo6Of6ClickListener(this));
				break;
			// Seven to nine images use row 3 as well. For seven, photo8 and photo9 are INVISIBLE,
			// giving a 3 + 3 + 1 layout.
			case 7:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.imageRow3.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				this.photo5.setVisibility(View.VISIBLE);
				this.photo6.setVisibility(View.VISIBLE);
				this.photo7.setVisibility(View.VISIBLE);
				this.photo8.setVisibility(View.INVISIBLE);
				this.photo9.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo5.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo5.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo5.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[4], imageLoader);
				this.photo6.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo6.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo6.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[5], imageLoader);
				this.photo7.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo7.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo7.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[6], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo5.setTag(bundle);
				this.photo6.setTag(bundle);
				this.photo7.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of7ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of7ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of7ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of7ClickListener(this));
				this.photo5.setOnClickListener(new Photo5Of7ClickListener(this));
				this.photo6.setOnClickListener(new Photo6Of7ClickListener(this));
				this.photo7.setOnClickListener(new Photo7Of7ClickListener(this));
				break;
			case 8:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.imageRow3.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				this.photo5.setVisibility(View.VISIBLE);
				this.photo6.setVisibility(View.VISIBLE);
				this.photo7.setVisibility(View.VISIBLE);
				this.photo8.setVisibility(View.VISIBLE);
				this.photo9.setVisibility(View.INVISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo5.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo5.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo5.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[4], imageLoader);
				this.photo6.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo6.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo6.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[5], imageLoader);
				this.photo7.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo7.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo7.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[6], imageLoader);
				this.photo8.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo8.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo8.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[7], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo5.setTag(bundle);
				this.photo6.setTag(bundle);
				this.photo7.setTag(bundle);
				this.photo8.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of8ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of8ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of8ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of8ClickListener(this));
				this.photo5.setOnClickListener(new Photo5Of8ClickListener(this));
				this.photo6.setOnClickListener(new Photo6Of8ClickListener(this));
				this.photo7.setOnClickListener(new Photo7Of8ClickListener(this));
				this.photo8.setOnClickListener(new Photo8Of8ClickListener(this));
				break;
			case 9:
				this.imageRow1.setVisibility(View.VISIBLE);
				this.imageRow2.setVisibility(View.VISIBLE);
				this.imageRow3.setVisibility(View.VISIBLE);
				this.photo1.setVisibility(View.VISIBLE);
				this.photo2.setVisibility(View.VISIBLE);
				this.photo3.setVisibility(View.VISIBLE);
				this.photo4.setVisibility(View.VISIBLE);
				this.photo5.setVisibility(View.VISIBLE);
				this.photo6.setVisibility(View.VISIBLE);
				this.photo7.setVisibility(View.VISIBLE);
				this.photo8.setVisibility(View.VISIBLE);
				this.photo9.setVisibility(View.VISIBLE);
				this.photo1.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo1.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo1.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[0], imageLoader);
				this.photo2.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo2.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo2.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[1], imageLoader);
				this.photo3.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo3.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo3.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[2], imageLoader);
				this.photo4.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo4.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo4.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[3], imageLoader);
				this.photo5.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo5.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo5.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[4], imageLoader);
				this.photo6.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo6.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo6.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[5], imageLoader);
				this.photo7.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo7.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo7.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[6], imageLoader);
				this.photo8.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo8.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo8.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[7], imageLoader);
				this.photo9.setDefaultImageResId(R.drawable.friends_sends_pictures_ratings_icon);
				this.photo9.setErrorImageResId(R.drawable.friends_sends_pictures_defaultpic);
				this.photo9.setImageUrl(ApiEndpoints.thumbUrlPrefix + imageUrls[8], imageLoader);
				this.photo1.setTag(bundle);
				this.photo2.setTag(bundle);
				this.photo3.setTag(bundle);
				this.photo4.setTag(bundle);
				this.photo5.setTag(bundle);
				this.photo6.setTag(bundle);
				this.photo7.setTag(bundle);
				this.photo8.setTag(bundle);
				this.photo9.setTag(bundle);
				this.photo1.setOnClickListener(new Photo1Of9ClickListener(this));
				this.photo2.setOnClickListener(new Photo2Of9ClickListener(this));
				this.photo3.setOnClickListener(new Photo3Of9ClickListener(this));
				this.photo4.setOnClickListener(new Photo4Of9ClickListener(this));
				this.photo5.setOnClickListener(new Photo5Of9ClickListener(this));
				this.photo6.setOnClickListener(new Photo6Of9ClickListener(this));
				this.photo7.setOnClickListener(new Photo7Of9ClickListener(this));
				this.photo8.setOnClickListener(new Photo8Of9ClickListener(this));
				this.photo9.setOnClickListener(new Photo9Of9ClickListener(this));
				break;
			// A count of zero or above nine matches no case, so no thumbnail gets a URL, tag or
			// listener.
			default:
				break;
			}
		}
	}

	/**
	 * Appends one reply row locally without reloading the post. replyText must already be set, and
	 * for type 2 also reply. Unlike the rows built in bindPost, this row gets no tag and
	 * no click listener.
	 */
	public final void addReplyView(int type){
		TextView replyRow = new TextView(this);
		replyRow.setTextColor(Color.parseColor("#A8A8A8"));
		// studentName is the "sname" value read from preferences in onCreate and is shown as the
		// author. The post's author (type 1) or reply.title is the user being answered.
		replyRow.setText(studentName + "@" + (type == 1 ? post.teacher : reply.title) + ":" + replyText);
		replyRow.setTextSize(14.0F);
		replyRow.setBackgroundResource(R.drawable.liuyan_data_style);
		this.repliesLayout.addView(replyRow);
	}
	
	/**
	 * Expects the response as a JSON string with the post under "data". Every getString and
	 * getJSONArray used here throws if its key is missing, so all of these keys are required. Any
	 * failure, including one inside bindPost, ends in the catch block with a toast, and the views
	 * are not bound.
	 */
	public final void parsePost(String bbsdetail){
		try{
			JSONObject json = new JSONObject(bbsdetail);
			JSONObject postObj = json.getJSONObject("data");
			post.name = postObj.getString("user_id");
			post.code = postObj.getString("bbs_id");
			// The college and class values are read and discarded. The reads still make both keys
			// required, because a missing key throws.
			postObj.getString("user_college");
			postObj.getString("user_class");
			post.teacher = postObj.getString("user_name");
			post.time = postObj.getString("bbs_content");
			// bbs_createtime is seconds since the epoch as a string; times 1000 gives
			// milliseconds, formatted in the default time zone. For example, "86400" in UTC gives
			// "1970-01-02 00:00".
			post.location = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long)1000*Long.parseLong(postObj.getString("bbs_createtime"))));
			JSONArray imgJsonArr = postObj.getJSONArray("imgurl");
			JSONArray replyArray = postObj.getJSONArray("repaly");
			int imgnum = imgJsonArr.length();
			int replynum = replyArray.length();
			// An empty "imgurl" array leaves post.tags and post.index untouched.
			if(imgnum > 0){
				String[] imageUrls = new String[imgnum];
				int i = 0;
				while (true) {
					if (i >= imgnum) {
						post.tags = imageUrls;
						// Three images per row means ceil(imgnum / 3) rows, capped at 3. For
						// example, 5 images give index 2 and 7 or more give 3.
						if(imgnum < 4){
							post.index = 1;
						}else if(imgnum < 7){
							post.index = 2;
						}else{
							post.index = 3;
						}
						break;
					}
					imageUrls[i] = imgJsonArr.getString(i);
					i++;
				}
			}
			// Each reply maps user_name to title, repaly_object_user_name to url, repaly_content
			// to summary, user_id to date and bbs_id to author. bindPost shows title, url and
			// summary as one row.
			if(replynum > 0){
				post.items = new ArrayList<BookRecord>();
				for(int i=0;i<replynum;i++){
					BookRecord record = new BookRecord();
					JSONObject replyObj = replyArray.getJSONObject(i);
					record.title = replyObj.getString("user_name");
					record.url = replyObj.getString("repaly_object_user_name");
					record.summary = replyObj.getString("repaly_content");
					// repaly_object_user_id is read only to require the key; its value is not
					// kept.
					record.date = replyObj.getString("user_id");
					replyObj.getString("repaly_object_user_id");
					record.author = replyObj.getString("bbs_id");
					post.items.add(record);
				}
			}
			// Binding happens only after all parsing succeeds, so a malformed response never shows
			// half of a post.
			bindPost();
		}catch(Exception e){
			// The exception itself is not logged; only a fixed message is printed.
			System.out.println("解析异常");
			Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The content view is set before any findViewById call; each lookup below depends on the
		// zzjs_detailmsg layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zzjs_detailmsg);
		// Reads the user name shown on new replies and the login name from private "usermsg"
		// preferences; both default to an empty string when absent.
		sharedPreferences = getSharedPreferences("usermsg", Context.MODE_PRIVATE);
		studentName = sharedPreferences.getString("sname", "");
		loginUsername = sharedPreferences.getString("username", "");
		loginUsername = StringUtil.decode(loginUsername,1);
		titleBackArrow = (ImageView)findViewById(R.id.title_back_arrow1);
		containerLayout = (LinearLayout)findViewById(R.id.linear_listcell);
		contentView = (TextView)findViewById(R.id.photo_contents);
		avatarView = (CircleImageView)findViewById(R.id.photo_icon);
		backView = (ImageView)findViewById(R.id.photo_back);
		moreView = (ImageView)findViewById(R.id.photo_more);
		nameView = (TextView)findViewById(R.id.buy_username);
		timeView = (TextView)findViewById(R.id.buy_time);
		repliesLayout = (LinearLayout)findViewById(R.id.girl_text);
		imageRow1 = (LinearLayout)findViewById(R.id.photo_linear_1);
		imageRow2 = (LinearLayout)findViewById(R.id.photo_linear_2);
		imageRow3 = (LinearLayout)findViewById(R.id.photo_linear_3);
		photo1 = (NetworkImageView)findViewById(R.id.photo_1);
		photo2 = (NetworkImageView)findViewById(R.id.photo_2);
		photo3 = (NetworkImageView)findViewById(R.id.photo_3);
		photo4 = (NetworkImageView)findViewById(R.id.photo_4);
		photo5 = (NetworkImageView)findViewById(R.id.photo_5);
		photo6 = (NetworkImageView)findViewById(R.id.photo_6);
		photo7 = (NetworkImageView)findViewById(R.id.photo_7);
		photo8 = (NetworkImageView)findViewById(R.id.photo_8);
		photo9 = (NetworkImageView)findViewById(R.id.photo_9);
		titleBackArrow.setOnClickListener(new FinishAboutClickListener(this));
		// The network check only warns with a toast, and the load below still runs.
		if(!StringUtil.isNetworkAvailable(this)){
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}
		// The views are looked up before the load starts, because bindPost uses every one of them
		// and would fail on a null.
		ApiHelper.loadCommentTheme(this,getIntent().getStringExtra("bbs_id"));
		//=======================================注册广播接收器==========================================================
		IntentFilter filter = new IntentFilter();
		// Listens for the "Intent.BBS_Update" action through a non-exported-by-filter dynamic
		// registration; BbsUpdateReceiver gets this activity.
		filter.addAction("Intent.BBS_Update");
		updateReceiver = new BbsUpdateReceiver(this);
		registerReceiver(updateReceiver, filter);
		//=======================================注册广播接收器==========================================================
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Matches the registration in onCreate. Unregistering a receiver that was never registered
		// throws IllegalArgumentException, so the two calls have to stay paired.
		unregisterReceiver(updateReceiver);
	}
}
