package com.example.adapter;

import android.view.View;

/**
 * Same as ForwardClickAction5A: the clicked view is passed on with action code 5.
 */
final class ForwardClickAction5B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction5B(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 5);
    }
}
