package com.example.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.postkebiao;
import com.example.model.CourseItem;

final class CourseQueryClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;
    private final int slotIndex;

    CourseQueryClickListener(DynamicsAdapter screen, int slotIndex) {
        this.screen = screen;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void onClick(View v) {
        // Reads the stored username only when none is cached yet, and keeps the decoded value on
        // the adapter for later clicks.
        if (screen.userName.isEmpty()) {
            screen.userName = com.example.util.StringUtil.decode(screen.prefs.getString("username", ""), 1);
        }
        if (!screen.userName.isEmpty()) {
            // The position is set before beans is read, so currentPosition and currentPost stay in
            // step; slotIndex must lie within beans.
            screen.currentPosition = this.slotIndex;
            screen.currentPost = (CourseItem) screen.beans.get(screen.currentPosition);
            screen.showReplyDialog(screen.currentPost, null, 1);
        } else {
            // If the name is still empty after the fallback, shows a notice and opens postkebiao
            // with flag kbcx.
            Toast.makeText(screen.context,
                    "\u8bf7\u5148\u767b\u5f55\u6559\u52a1\u7ba1\u7406\u7cfb\u7edf\u8fdb\u884c\u6ce8\u518c",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(screen.context, postkebiao.class);
            intent.putExtra("flag", "kbcx");
            screen.context.startActivity(intent);
        }
    }
}
