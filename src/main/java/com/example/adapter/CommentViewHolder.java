/*
 * Caches one item_comment row's five TextViews so CommentAdapter can reuse them through the view
 * tag.
 */
package com.example.adapter;

import android.widget.TextView;

final class CommentViewHolder
{
    TextView extraView;
    TextView contentView;
    TextView titleView;
    TextView timeView;
    TextView infoView;

    CommentViewHolder(CommentAdapter commentAdapter) {}
}
