/*
 * Reports the result of a registration request. Failure logs the exception code and shows a toast;
 * success shows a toast and sends message 4, so PostHandler returns to IndexActivity.
 */
package com.example.findkebiao;

import android.widget.Toast;

final class RegisterCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private postkebiao owner;

    RegisterCallback(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
        System.out.println("注册状态码：" + error.getExceptionCode());
        Toast.makeText(this.owner, "注册失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        Toast.makeText(this.owner, "注册成功", Toast.LENGTH_SHORT).show();
        this.owner.handler.sendEmptyMessage(4);
    }
}
