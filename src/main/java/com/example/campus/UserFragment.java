/*
 * Shows the user profile page: the name, college and class from the "usermsg" preferences, a
 * header background image, and a round avatar loaded from the server by username. Each row gets a
 * small click listener that reads this fragment's context, username or shareApp. Picking a new
 * avatar or header goes through selectImage and onActivityResult; request code 2 handles the
 * avatar and 3 handles the header. An avatar pick is uploaded, and onUploadFinished then either
 * commits the new image paths or restores the bundled icon.
 */
package com.example.campus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.model.ApiEndpoints;
import com.example.diyview.CircleImageView;
import com.example.findkebiao.MyApplication;
import com.example.campus.R;
import com.example.util.ApiHelper;
import com.example.util.AppPaths;
import com.example.util.StringUtil;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public final class UserFragment extends Fragment {

	/**
	 * The image decoded from the latest pick. After a successful avatar upload, onUploadFinished
	 * reuses it as the header background.
	 */
	private Drawable drawable;
	private CircleImageView circleImageView;
	/**
	 * Set to the host activity in onCreateView. The click listeners build their intents and toasts
	 * from it.
	 */
	Context context;
	SharedPreferences prefs;
	/**
	 * Decoded once in onCreateView and empty when none is saved. An empty value blocks the course
	 * screen and skips the avatar load.
	 */
	String username;
	private SharedPreferences.Editor prefsEditor;
	private View rootView;
	private RelativeLayout relativeLayout_header;

	/**
	 * Path of the local copy made from the latest pick. It is saved as usertopIconPath right after
	 * a header pick, or after a successful avatar upload.
	 */
	private String topIconPath;
	/**
	 * Path of the avatar snapshot taken from the round view. It is uploaded and saved as
	 * userIconPath only on success.
	 */
	private String iconPath;

	// Opens the image picker; the chosen image comes back in onActivityResult under requestCode
	final void selectImage(int requestCode) {
		// The picker is told to offer the camera and to use select_count_mode 0. Its chosen paths
		// come back under select_result.
		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Packs the request type 1, title, summary, target page and image URL into a Bundle. It then
	 * passes the bundle, the host activity and a ShareListener bound to this fragment to the
	 * client that MyApplication returns.
	 */
	public final void shareApp() {
		ShareListener listener = new ShareListener(this);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "川理在线");
		params.putString("summary", "属于川理的校园APP");
		params.putString("targetUrl", "https://app.example/online/download.html");
		params.putString("imageUrl", "https://app.example/assets/img/logo.png");

		MyApplication.getTencent().a(getActivity(), params, listener);
	}

	/**
	 * Receives the outcome of the avatar upload. Success sets the picked image as the header
	 * background and commits both paths in one write. Failure shows the bundled icon again and
	 * leaves the preferences unchanged.
	 */
	public final void onUploadFinished(Boolean success) {
		if (success) {
			Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			relativeLayout_header.setBackground(drawable);
			prefsEditor.putString("userIconPath", iconPath);
			prefsEditor.putString("usertopIconPath", topIconPath);
			prefsEditor.commit();
		} else {
			Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
			circleImageView.setImageResource(R.drawable.icon);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data, nothing changes.
		if (data != null) {
			List<String> list = data.getStringArrayListExtra("select_result");
			// Only the first selected path is used.
			topIconPath = list.get(0);
			// Both request codes first copy the pick, and topIconPath then points at that copy. An
			// avatar is copied to userIcon_bg.jpg, so the header's myset_bg.jpg stays until the
			// avatar's upload succeeds.
			String copyName = requestCode == 2 ? "userIcon_bg" : "myset_bg";
			AppPaths.saveBitmap(StringUtil.loadBitmap(topIconPath), AppPaths.basePath, copyName + ".jpg");
			topIconPath = AppPaths.basePath + copyName + ".jpg";
			drawable = Drawable.createFromPath(topIconPath);
			// For an avatar, the round view first shows the picked image, and its drawing cache is
			// saved as userIcon.jpg. The uploaded file is therefore the view's rendering at its
			// own size.
			if (requestCode == 2) {
				circleImageView.setImageDrawable(drawable);
				circleImageView.setDrawingCacheEnabled(true);
				AppPaths.saveBitmap(circleImageView.getDrawingCache(), AppPaths.basePath, "userIcon.jpg");
				iconPath = AppPaths.basePath + "userIcon.jpg";

				// Removes this username's avatar from the Volley cache so the next load fetches
				// the new image from the server. The key matches the URL that onCreateView loads.
				MyApplication.getVolleyQueue().getCache()
						.remove(ApiEndpoints.avatarUrlPrefix + username + ".jpg");

				ApiHelper.uploadAvatar(this, StringUtil.decode(prefs.getString("username", ""), 1), iconPath);

				// The drawing cache was only needed for the snapshot saved above.
				circleImageView.setDrawingCacheEnabled(false);
			} else if (requestCode == 3) {
				relativeLayout_header.setBackground(drawable);
				prefsEditor.putString("usertopIconPath", topIconPath).commit();
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user, container, false);
		context = getActivity();
		prefs = context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
		// The stored value goes through StringUtil.decode with argument 1 before use; a missing
		// key yields an empty string.
		username = StringUtil.decode(prefs.getString("username", ""), 1);
		prefsEditor = prefs.edit();
		relativeLayout_header = (RelativeLayout) rootView.findViewById(R.id.rellayout_myset_layout_top);
		RelativeLayout relativeLayout_mySet = (RelativeLayout) rootView.findViewById(R.id.myset_layout_course);
		RelativeLayout relativeLayout_myCourse = (RelativeLayout) rootView.findViewById(R.id.myset_layout_course_);
		RelativeLayout relativeLayout_upInfo = (RelativeLayout) rootView.findViewById(R.id.myset_layout_upinfo);
		RelativeLayout relativeLayout_feedback = (RelativeLayout) rootView.findViewById(R.id.rellayout_feedback);
		RelativeLayout relativeLayout_share = (RelativeLayout) rootView.findViewById(R.id.rellayout_share);
		RelativeLayout relativeLayout_about = (RelativeLayout) rootView.findViewById(R.id.rellayout_about);
		ImageView headerBackgroundButton = (ImageView) rootView.findViewById(R.id.relayout_innermyset_header_top_Myset_pager_right_icon);
		circleImageView = (CircleImageView) rootView.findViewById(R.id.navheader_user_id_icon);
		TextView nameText = (TextView) rootView.findViewById(R.id.navheader_user_id);
		TextView collegeClassText = (TextView) rootView.findViewById(R.id.navheader_user_password);

		relativeLayout_share.setOnClickListener(new ShareClickListener(this));
		relativeLayout_myCourse.setOnClickListener(new MyCourseClickListener(this));
		relativeLayout_upInfo.setOnClickListener(new UpInfoClickListener(this));
		relativeLayout_mySet.setOnClickListener(new MySetClickListener(this));
		relativeLayout_feedback.setOnClickListener(new FeedbackClickListener(this));
		relativeLayout_about.setOnClickListener(new AboutClickListener(this));
		circleImageView.setOnClickListener(new AvatarClickListener(this));
		headerBackgroundButton.setOnClickListener(new HeaderBackgroundClickListener(this));

		String savedName = prefs.getString("sname", "");
		String headerBackgroundPath = prefs.getString("usertopIconPath", "");
		// The name, college and class get a text background only when a name is saved; otherwise
		// the layout's defaults stay.
		if (!savedName.isEmpty()) {
			nameText.setText(savedName);
			collegeClassText.setText(prefs.getString("scollege", "") + "\n" + prefs.getString("sclass", ""));
			nameText.setBackgroundResource(R.drawable.text_background);
			collegeClassText.setBackgroundResource(R.drawable.text_background);
		}
		// The saved header path points at the local copy written in onActivityResult and is loaded
		// straight from disk.
		if (!headerBackgroundPath.isEmpty()) {
			Drawable drawable = Drawable.createFromPath(headerBackgroundPath);
			relativeLayout_header.setBackground(drawable);
		}
		// The avatar URL is the avatar prefix plus the username plus .jpg, the same key that is
		// dropped from the cache after a new pick.
		if (!username.isEmpty()) {
			circleImageView.setImageUrl(ApiEndpoints.avatarUrlPrefix + username + ".jpg", MyApplication.imageLoader);
        }
        return rootView;
	}
}
