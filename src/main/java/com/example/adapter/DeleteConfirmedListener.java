/*
 * Runs the deletion when the confirm button of DeleteConfirmListener's dialog is pressed. It
 * passes the adapter's context and the clicked view's tag to ApiHelper.deleteBbs.
 */
package com.example.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.example.util.ApiHelper;

final class DeleteConfirmedListener implements DialogInterface.OnClickListener
{
    private DeleteConfirmListener owner;
    private final View view;

    DeleteConfirmedListener(DeleteConfirmListener owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The tag must be a String or null; any other type throws ClassCastException here.
        ApiHelper.deleteBbs(this.owner.adapter.context, (String) this.view.getTag());
    }
}
