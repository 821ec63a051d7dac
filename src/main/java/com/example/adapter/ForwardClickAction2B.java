package com.example.adapter;

import android.view.View;

/**
 * Same as ForwardClickAction2A: the clicked view is passed on with action code 2.
 */
final class ForwardClickAction2B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction2B(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 2);
    }
}
