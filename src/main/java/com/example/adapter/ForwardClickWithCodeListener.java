package com.example.adapter;

import android.view.View;

/**
 * Passes the code fixed at construction to shareToQzone; the clicked view is not passed on.
 */
final class ForwardClickWithCodeListener implements View.OnClickListener
{
    private final int code;
    private DynamicsAdapter adapter;

    ForwardClickWithCodeListener(DynamicsAdapter dynamicsAdapter, int code)
    {
        this.adapter = dynamicsAdapter;
        this.code = code;
    }

    public final void onClick(View view)
    {
        this.adapter.shareToQzone(this.code);
    }
}
