package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

final class SaveImageCallback extends com.b.a.c.a.c
{
	private SaveImageConfirmListener owner;

	SaveImageCallback(SaveImageConfirmListener parent) {
		this.owner = parent;
	}

	@Override
	public final void a(com.b.a.b.b paramb, String paramString)
	{
		ApiHelper.showToast(owner.parent.activity, "保存失败", Toast.LENGTH_SHORT);
	}

	@Override
	public final void a(com.b.a.c.g paramg)
	{
		ApiHelper.showToast(owner.parent.activity, "保存成功", Toast.LENGTH_SHORT);
	}
}
