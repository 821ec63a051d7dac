package com.example.findkebiao;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class AvatarHandler extends Handler {

    private UserIndexActivity activity;

    AvatarHandler(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every message, whatever its what, resets the header background from the stream returned
        // by headerBackgroundStream.
        activity.headLayout.setBackground(Drawable
                .createFromStream(UserIndexActivity.headerBackgroundStream(
                        activity), ""));
    }
}
