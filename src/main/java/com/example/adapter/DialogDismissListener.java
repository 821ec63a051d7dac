/*
 * Dismisses the dialog whose button was pressed. DeleteConfirmListener uses it for the cancel
 * button.
 */
package com.example.adapter;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    DialogDismissListener(DeleteConfirmListener owner) {}

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
