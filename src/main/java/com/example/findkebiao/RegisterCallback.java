package com.example.findkebiao;

import android.widget.Toast;

final class RegisterCallback extends com.b.a.c.a.c {
    private postkebiao owner;

    RegisterCallback(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.b.a.b.b arg0, String arg1) {
        System.out.println("注册状态码：" + arg0.a());
        Toast.makeText(this.owner, "注册失败", 0).show();
    }

    @Override
    public final void a(com.b.a.c.g arg0) {
        Toast.makeText(this.owner, "注册成功", 0).show();
        this.owner.handler.sendEmptyMessage(4);
    }
}
