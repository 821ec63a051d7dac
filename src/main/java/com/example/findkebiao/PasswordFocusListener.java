/*
 * On gaining focus, empties the password field and switches it to masked display. Losing focus
 * changes nothing, so typed text stays.
 */
package com.example.findkebiao;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    private postkebiao owner;

    PasswordFocusListener(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            this.owner.passwordInput.setText("");
            this.owner.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
