package com.example.campus;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.diyview.CircleImageView;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.MyApplication;
import com.example.model.AccountInfo;
import com.example.model.ApiEndpoints;
import com.example.model.StudentInfo;
import com.example.util.AppPaths;
import com.example.util.ChatSocketManager;
import com.example.util.StringUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSessionFragment extends Fragment {
   public static StudentInfo selectedUser;
   public static LinearLayout sessionContainer;
   public static ArrayList sessions;
   static ImageView notifyIcon;
   private static TextView messageText;
   public static int unreadCount = 0;
   public static boolean messagePageShown = false;
   Context context;
   AccountInfo currentMessage;
   String myUserId;
   private Gson gson = new Gson();
   private boolean initialized;
   private JSONArray sessionsJson;
   private SessionNotifyReceiver notifyReceiver;
   private View rootView;

   private void renderSessions(int mode) {
      sessionContainer.removeAllViews();
      int last = sessions.size() - 1;

      // Newest session is drawn first
      for(int index = last; index >= 0; --index) {
         StudentInfo session = (StudentInfo)sessions.get(index);
         View item = View.inflate(this.context, R.layout.item_session, null);
         item.setTag(session);
         item.setOnClickListener(new SessionItemClickListener(this));
         if(mode == 1 && index == last && !MyApplication.hasNotice) {
            item.findViewById(R.id.session_unread).setVisibility(View.VISIBLE);
         }

         if(index > last - unreadCount && !MyApplication.hasNotice) {
            item.findViewById(R.id.session_unread).setVisibility(View.VISIBLE);
            System.out.println("未读消息大小" + unreadCount);
         }

         CircleImageView avatar = (CircleImageView)item.findViewById(R.id.session_avatar);
         avatar.setDefaultImageResId(R.drawable.head_default);
         avatar.setErrorImageResId(R.drawable.head_bg);
         avatar.setImageUrl(new StringBuilder(String.valueOf(ApiEndpoints.avatarUrlPrefix)).append(session.getName()).append(".jpg").toString(),
               MyApplication.getImageLoader());
         TextView nameText = (TextView)item.findViewById(R.id.session_name);
         TextView signatureText = (TextView)item.findViewById(R.id.session_message);
         item.findViewById(R.id.session_divider).setVisibility(View.VISIBLE);
         nameText.setText(session.getMajor());
         signatureText.setText(session.getCollege());
         sessionContainer.addView(item);
      }

   }

   public static void markSessionRead(String userId) {
      int size = sessions == null ? 0 : sessions.size();
      if(size > 0) {
         for(int index = size - 1; index >= 0; --index) {
            if(userId.equals(((StudentInfo)sessions.get(index)).getName())) {
               ImageView badge = (ImageView)sessionContainer.getChildAt(size - 1 - index).findViewById(R.id.session_unread);
               if(badge.getVisibility() == View.VISIBLE) {
                  badge.setVisibility(View.GONE);
                  --unreadCount;
                  System.out.println("设置为已读");
               }
               return;
            }
         }
      }

   }

   public static boolean hasUnreadTop() {
      boolean unread = false;
      if(sessionContainer != null && sessionContainer.getChildCount() > 0) {
         unread = sessionContainer.getChildAt(0).findViewById(R.id.session_unread).getVisibility() == View.VISIBLE;
      }

      return unread;
   }

   private void loadSessionsFromJson() {
      System.out.println("获取的会话json-" + this.sessionsJson.toString());

      for(int index = 0; index < this.sessionsJson.length(); ++index) {
         try {
            JSONObject item = (JSONObject)this.sessionsJson.get(index);
            StudentInfo session = new StudentInfo();
            session.setCollege(item.getString("college"));
            session.setName(item.getString("name"));
            session.setMajor(item.getString("major"));
            sessions.add(session);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   private void moveSessionToTop() {
      if(sessions.size() <= 0) {
         this.saveSessions();
      } else {
         for(int index = sessions.size() - 1; index >= 0; --index) {
            if(this.currentMessage.getLastName().equals(((StudentInfo)sessions.get(index)).getName())) {
               sessions.remove(index);
               this.saveSessions();
               System.out.println("置顶会话消息1");
               return;
            }

            if(index == 0) {
               this.saveSessions();
               System.out.println("新增会话消息2");
            }
         }
      }

   }

   final void refreshNotifyIcon() {
      if(ChatSocketManager.hasNewMessage) {
         notifyIcon.setImageResource(R.drawable.notice_new);

         try {
            int messageType = new JSONObject(ChatSocketManager.lastMessage).getInt("message_type");
            if(messageType == 1) {
               messageText.setText("收到一条系统通知");
            } else if(messageType == 2) {
               messageText.setText("收到一条好友请求");
            } else if(messageType == 3) {
               messageText.setText("收到一条评论通知");
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      if(!hasUnreadTop() && messagePageShown) {
         ((IndexActivity)this.context).messageIcon.setImageResource(R.drawable.xd_xiaoxi_lan);
      }

   }

   public final void saveSessions() {
      StudentInfo session = new StudentInfo();
      session.setName(this.currentMessage.getLastName());
      session.setMajor(this.currentMessage.getPhone());
      session.setCollege(this.currentMessage.getFirstName());
      sessions.add(session);
      this.renderSessions(1);
      StringUtil.writeFile(this.gson.toJson(sessions));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int index = 0;
      this.rootView = inflater.inflate(R.layout.fragment_message, null);
      this.context = this.getActivity();
      this.myUserId = StringUtil.decode(this.context.getSharedPreferences("usermsg", Context.MODE_PRIVATE).getString("username", ""), 1);
      sessionContainer = (LinearLayout)this.rootView.findViewById(R.id.session_container);
      RelativeLayout notifyLayout = (RelativeLayout)this.rootView.findViewById(R.id.notice_layout);
      notifyIcon = (ImageView)this.rootView.findViewById(R.id.notice_icon);
      messageText = (TextView)this.rootView.findViewById(R.id.notice_text);
      notifyLayout.setOnClickListener(new OpenMsgCenterListener(this));
      if(sessions == null) {
         sessions = new ArrayList();

         try {
            String path = new StringBuilder(String.valueOf(AppPaths.dataDir)).append("session").toString();
            File file = new File(path);
            if(file.exists()) {
               String content = StringUtil.readStream(new FileInputStream(file));
               this.sessionsJson = new JSONArray(content);
               this.loadSessionsFromJson();
            }
         } catch (Exception e) {
            System.out.println("文件读取失败");
            e.printStackTrace();
         }
      }

      if(!this.initialized) {
         List senderIds = new ArrayList();
         if(ChatSocketManager.messages.size() > 0) {
            for(int position = 0; position < ChatSocketManager.messages.size(); ++position) {
               senderIds.add(((AccountInfo)ChatSocketManager.messages.get(position)).getLastName());
            }

            // One unread entry per distinct sender
            unreadCount = new HashSet(senderIds).size();

            for(; index < ChatSocketManager.messages.size(); ++index) {
               this.currentMessage = (AccountInfo)ChatSocketManager.messages.get(index);
               this.moveSessionToTop();
            }

            System.out.println("当前有" + unreadCount + "个用户发了消息");
         } else {
            this.renderSessions(0);
         }
      } else {
         this.renderSessions(0);
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("Intent.siliao_notify");
      filter.addAction("Intent.tz_notify");
      this.notifyReceiver = new SessionNotifyReceiver(this);
      this.context.registerReceiver(this.notifyReceiver, filter);
      this.initialized = ChatSocketManager.chatActive;
      return this.rootView;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.context.unregisterReceiver(this.notifyReceiver);
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      System.out.println("Contacts获取焦点");
      this.refreshNotifyIcon();
   }
}
