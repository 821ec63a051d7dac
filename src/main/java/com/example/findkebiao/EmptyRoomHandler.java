/*
 * Turns background results into UI steps for EmptyClassRoomActivity on the handler's thread,
 * calling ApiHelper.dismissProgress first.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class EmptyRoomHandler extends Handler {
    private EmptyClassRoomActivity activity;

    EmptyRoomHandler(EmptyClassRoomActivity emptyClassRoomActivity) {
        this.activity = emptyClassRoomActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // This runs before the switch, so progress is dismissed for every message, including
        // unknown codes that the default branch ignores.
        ApiHelper.dismissProgress();
        // 0 means the options were parsed, 1 carries an error text in obj, 2 means results arrived.
        switch (msg.what) {
            case 0:
                EmptyClassRoomActivity.initOptions(this.activity);
                return;
            case 1:
                ApiHelper.showToast(this.activity, (String) msg.obj, Toast.LENGTH_SHORT);
                return;
            case 2:
                EmptyClassRoomActivity.showResults(this.activity);
                return;
            default:
                return;
        }
    }
}
