// Plain stand-in for the QQ share and sign-in SDK (com.tencent.tauth): the result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
