/*
 * Caches one item_chat row's text views, avatars and layouts so CourseAdapter can rebind a
 * recycled row without findViewById.
 */
package com.example.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diyview.CircleImageView;

final class PostViewHolder
{
    TextView nameView;
    TextView bodyView;
    CircleImageView leftAvatar;
    LinearLayout replyLayout;
    LinearLayout rightLayout;
    TextView titleView;
    LinearLayout leftLayout;
    CircleImageView rightAvatar;

    PostViewHolder(CourseAdapter courseAdapter) {}
}
