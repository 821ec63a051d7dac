/*
 * Receives share results through the tauth IUiListener interface. Only completion prints a
 * message; cancel and error do nothing.
 */
package com.example.adapter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareCallbackListener implements IUiListener
{
    ShareCallbackListener(DynamicsAdapter adapter) {}

    public final void onCancel() {}

    public final void onComplete(Object o)
    {
        System.out.println("分享成功");
    }

    public final void onError(UiError uiError) {}
}
