/*
 * Closes the given dialog whenever the view this listener is set on is clicked.
 */
package com.example.adapter;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    DialogDismissClickListener(DynamicsAdapter adapter, Dialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
