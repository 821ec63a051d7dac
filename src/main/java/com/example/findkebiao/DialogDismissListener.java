/*
 * Closes the dialog passed to its constructor whenever the view it listens on is clicked.
 */
package com.example.findkebiao;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    DialogDismissListener(My_aboutActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
