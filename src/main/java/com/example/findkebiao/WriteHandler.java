/*
 * Refreshes the write screen's image grid adapter on a what 1 message. Any other what is ignored,
 * and every message is then passed on to the base handler.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;

final class WriteHandler extends Handler {
    private WriteActivity activity;

    WriteHandler(WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
