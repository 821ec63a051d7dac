/*
 * Starts UserIndexActivity with the clicked record's last name as the "flag" extra. CourseAdapter
 * sets it on the level-0 left avatar.
 */
package com.example.adapter;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.UserIndexActivity;
import com.example.model.AccountInfo;

final class OpenUserProfileListener implements View.OnClickListener
{
    private final AccountInfo account;
    private CourseAdapter adapter;

    OpenUserProfileListener(CourseAdapter courseAdapter, AccountInfo account)
    {
        this.adapter = courseAdapter;
        this.account = account;
    }

    public final void onClick(View view)
    {
        Intent i = new Intent(this.adapter.context, UserIndexActivity.class);
        // The name comes from the record, while that avatar's image URL comes from the stored
        // username.
        i.putExtra("flag", this.account.getLastName());
        this.adapter.context.startActivity(i);
    }
}
