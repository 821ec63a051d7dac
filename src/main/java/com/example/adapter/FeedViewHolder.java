package com.example.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.diyview.CircleImageView;

/**
 * Holds view references for one DynamicsAdapter row. The constructor sets nothing, so every field
 * starts null until it is assigned.
 */
final class FeedViewHolder
{
    TextView nameView;
    ImageView avatarA;
    CircleImageView circleAvatar;
    LinearLayout layoutA;
    NetworkImageView photoA;
    NetworkImageView photoB;
    NetworkImageView photoC;
    NetworkImageView photoD;
    LinearLayout layoutB;
    NetworkImageView photoE;
    NetworkImageView photoF;
    NetworkImageView photoG;
    LinearLayout layoutC;
    NetworkImageView photoH;
    NetworkImageView photoI;
    LinearLayout layoutD;
    TextView titleText;
    TextView bodyText;
    ImageView imageView;
    ImageView avatarB;

    FeedViewHolder(DynamicsAdapter dynamicsAdapter) {}
}
