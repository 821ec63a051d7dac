/*
 * Answers PostHandler's evaluation prompt. Confirming opens postkebiao for a result with flag
 * "yjpj" and request code 1; cancelling goes straight on with owner.startQuery().
 */
package com.example.findkebiao;

import android.content.Intent;

import com.example.util.ConfirmCallback;

final class PostDialogCallback implements ConfirmCallback {
    private PostHandler handler;

    PostDialogCallback(PostHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(this.handler.owner.getApplicationContext(), postkebiao.class);
        intent.putExtra("flag", "yjpj");
        this.handler.owner.startActivityForResult(intent, 1);
    }

    @Override
    public final void onCancel() {
        this.handler.owner.startQuery();
    }
}
