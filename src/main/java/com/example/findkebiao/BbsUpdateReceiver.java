/*
 * Hides the about screen's container layout when a broadcast with the exact action
 * "Intent.BBS_Update" arrives. Any other action is ignored.
 */
package com.example.findkebiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class BbsUpdateReceiver extends BroadcastReceiver {

    private My_aboutActivity activity;

    BbsUpdateReceiver(My_aboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("Intent.BBS_Update".equals(action)) {
            activity.containerLayout.setVisibility(View.GONE);
        }
    }
}
