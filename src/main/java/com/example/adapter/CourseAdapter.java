/*
 * Binds a list of AccountInfo objects to item_chat rows, drawing each one as a chat bubble on one
 * side. The constructor reads the screen width, which caps bubble width at seven tenths. It also
 * reads the stored username from the usermsg preferences for the own-side avatar. getView reuses
 * rows through a PostViewHolder tag and branches on the record's level: 1 shows the right layout
 * with the record's own avatar, and 0 shows the reply layout with the stored user's avatar. Avatar
 * clicks start UserIndexActivity through the two listener classes.
 */
package com.example.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diyview.CircleImageView;
import com.example.findkebiao.MyApplication;
import com.example.findkebiao.R;
import com.example.model.AccountInfo;
import com.example.model.ApiEndpoints;
import com.example.util.StringUtil;

import java.util.List;

public final class CourseAdapter extends BaseAdapter {

    /**
     * Package-visible so the avatar click listeners can start activities from it.
     */
    Context context;
    private SharedPreferences prefs;
    private String username;
    private List items;
    private int screenWidth;

    public CourseAdapter(Context context, List items) {
        this.context = context;
        // Measured once here, so later display changes are not reflected in bubble widths.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        prefs = context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
        // Read once at construction and passed through StringUtil.decode; changes to the stored
        // value are not seen by this adapter.
        username = StringUtil.decode(prefs.getString("username", ""), 1);
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        PostViewHolder holder;
        // A null view means inflating a fresh row and caching its eight views in a tagged holder.
        // Otherwise the holder is taken back from the recycled row's tag.
        if (view == null) {
            holder = new PostViewHolder(this);
            view = View.inflate(context, R.layout.item_chat, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_chat_title);
            holder.bodyView = (TextView) view.findViewById(R.id.tv_chat_context);
            holder.nameView = (TextView) view.findViewById(R.id.tv_chat_name);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.ll_chat);
            holder.rightLayout = (LinearLayout) view.findViewById(R.id.right_ll_chat);
            holder.replyLayout = (LinearLayout) view.findViewById(R.id.send_user_stc);
            holder.leftAvatar = (CircleImageView) view.findViewById(R.id.send_user_photo);
            holder.rightAvatar = (CircleImageView) view.findViewById(R.id.right_user_photo);
            view.setTag(holder);
        } else {
            holder = (PostViewHolder) view.getTag();
        }

        AccountInfo account = (AccountInfo) items.get(pos);
        holder.titleView.setText(account.getFirstName());

        // Both branches set the visibility of rightLayout and replyLayout, the bubble background,
        // max width and gravity, because a recycled row keeps whatever its previous record set.
        // Any other level updates only the title text.
        if (account.getLevel() == 1) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightAvatar.setDefaultImageResId(R.drawable.chat_avatar_default);
            // The URL is avatarUrlPrefix, then the record's last name, then ".jpg"; for example,
            // the last name "u42" gives prefix + "u42.jpg".
            holder.rightAvatar.setImageUrl(new StringBuilder(String.valueOf(ApiEndpoints.avatarUrlPrefix)).append(account.getLastName()).append(".jpg").toString(), MyApplication.getImageLoader());
            holder.rightAvatar.setOnClickListener(new OpenUserIndexListener(this, account));
            holder.bodyView.setText(account.getPhone());
            holder.replyLayout.setVisibility(View.GONE);
            holder.titleView.setBackgroundResource(R.drawable.chat_bubble_peer);
            // Integer math divides first: width 1080 gives 108 * 7 = 756 pixels, and 1085 also
            // gives 756 because the remainder is dropped.
            holder.titleView.setMaxWidth((screenWidth / 10) * 7);
            holder.leftLayout.setGravity(Gravity.LEFT);
        } else if (account.getLevel() == 0) {
            holder.rightLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.nameView.setText(account.getPhone());
            holder.leftAvatar.setDefaultImageResId(R.drawable.chat_avatar_default);
            // Built from the constructor's username, not from the record, so every level-0 row
            // shows the same avatar.
            holder.leftAvatar.setImageUrl(new StringBuilder(String.valueOf(ApiEndpoints.avatarUrlPrefix)).append(username).append(".jpg").toString(), MyApplication.getImageLoader());
            holder.leftAvatar.setOnClickListener(new OpenUserProfileListener(this, account));
            holder.titleView.setBackgroundResource(R.drawable.chat_bubble_own);
            holder.titleView.setMaxWidth((screenWidth / 10) * 7);
            holder.leftLayout.setGravity(Gravity.RIGHT);
        }

        return view;
    }
}
