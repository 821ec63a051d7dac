/*
 * Opens UserIndexActivity for the account whose right-side avatar was clicked in CourseAdapter.
 */
package com.example.adapter;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.UserIndexActivity;
import com.example.model.AccountInfo;

final class OpenUserIndexListener implements View.OnClickListener
{
    private final AccountInfo account;
    private CourseAdapter adapter;

    OpenUserIndexListener(CourseAdapter courseAdapter, AccountInfo account)
    {
        this.adapter = courseAdapter;
        this.account = account;
    }

    public final void onClick(View view)
    {
        Intent i = new Intent(this.adapter.context, UserIndexActivity.class);
        // The same last name forms that avatar's image URL in CourseAdapter, so the opened page
        // matches the picture shown.
        i.putExtra("flag", this.account.getLastName());
        this.adapter.context.startActivity(i);
    }
}
