/*
 * Opens the avatar in PhotoSeeActivity when tapped. It passes a one-item image list holding the
 * activity's avatarFileName, start position 0 and the "head_photo" flag.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HeadPhotoClickListener implements View.OnClickListener {
    private UserIndexActivity activity;

    HeadPhotoClickListener(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity,
                PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", "head_photo");
        bundle.putInt("position", 0);
        // Position 0 is the only valid index into this single-element array.
        bundle.putStringArray("imgurls",
                new String[]{activity.avatarFileName});
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
