/*
 * Sends message 0 to the owner's handler, which starts a fresh captcha download.
 */
package com.example.findkebiao;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private postkebiao owner;

    RefreshClickListener(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.handler.sendEmptyMessage(0);
    }
}
