/*
 * Caches the views of one DynamicsAdapter feed row: name, title and body text, the user avatar,
 * share, delete and comment icons, a reply layout, nine NetworkImageViews and three more
 * LinearLayouts.
 */
package com.example.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.diyview.CircleImageView;

final class FeedViewHolder
{
    TextView nameView;
    ImageView shareView;
    CircleImageView userprofile;
    LinearLayout layout_reply;
    NetworkImageView sA;
    NetworkImageView sB;
    NetworkImageView sC;
    NetworkImageView sD;
    LinearLayout scrollA;
    NetworkImageView sE;
    NetworkImageView sF;
    NetworkImageView sG;
    LinearLayout scrollB;
    NetworkImageView sH;
    NetworkImageView sI;
    LinearLayout scrollC;
    TextView title;
    TextView body;
    ImageView deleteView;
    ImageView commentView;

    FeedViewHolder(DynamicsAdapter dynamicsAdapter) {}
}
