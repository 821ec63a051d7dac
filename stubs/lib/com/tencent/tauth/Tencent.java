// Plain stand-in for the QQ share and sign-in SDK (com.tencent.tauth). It reaches no QQ app or
// service: every share reports at once to its listener's onError that QQ is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Shares params to a QQ chat. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        // Fails at once, before returning; the real SDK answers after QQ returns.
        listener.onError(new UiError(-1, "QQ is not available"));
    }

    /** Shares params to QQ Zone. */
    public void b(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available"));
    }
}
