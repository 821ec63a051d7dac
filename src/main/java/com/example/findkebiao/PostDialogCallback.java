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
        Intent intent2 = new Intent(this.handler.owner.getApplicationContext(), postkebiao.class);
        intent2.putExtra("flag", "yjpj");
        this.handler.owner.startActivityForResult(intent2, 1);
    }

    @Override
    public final void onCancel() {
        this.handler.owner.startQuery();
    }
}
