/*
 * Holds the adapter and a row index fixed when the listener is built. Each click shares that row,
 * so a row that moves to another position needs a new listener.
 */
package com.example.adapter;

import android.view.View;

/**
 * Passes the position fixed at construction to shareToQzone; the clicked view is not passed on.
 */
final class ShareClickListener implements View.OnClickListener
{
    private final int position;
    private DynamicsAdapter adapter;

    ShareClickListener(DynamicsAdapter dynamicsAdapter, int position)
    {
        this.adapter = dynamicsAdapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        this.adapter.shareToQzone(this.position);
    }
}
