package com.example.campus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.adapter.FriendsAdapter;
import com.example.diyview.BBS_ListView;
import com.example.diyview.RefreshListener;
import com.example.findkebiao.MsgCenterActivity;
import com.example.model.StudentInfo;
import com.example.util.ApiHelper;
import com.example.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendsFragment extends Fragment implements RefreshListener {
   public static StudentInfo selectedFriend;
   Context context;
   ArrayList friends;
   private FriendsAdapter adapter;
   private BBS_ListView listView;
   private SharedPreferences prefs;
   private View rootView;
   private String studentId;

   private void loadFriends() {
      if(!this.studentId.isEmpty()) {
         if(this.friends == null) this.friends = new ArrayList();
         ApiHelper.loadFriends(this.studentId, this, this.context);
         System.out.println("网络读取---------学号" + this.studentId);
      } else {
         Toast.makeText(this.context, "您还没有导入课表注册哦", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public final void onLoad() {
      this.listView.onLoadComplete();
   }

   public final void populateFriends(JSONArray array) {
      int index = 0;
      System.out.println("获取的json-" + array.toString());
      if(array.length() > 0) {
         this.friends.clear();

         for(; index < array.length(); ++index) {
            try {
               JSONObject item = array.getJSONObject(index);
               StudentInfo friend = new StudentInfo();
               friend.setDorm(item.getString("user_age"));
               friend.setCollege(item.getString("user_autograph"));
               item.getString("user_avatar");
               friend.setGrade(item.getString("user_class"));
               friend.setGender(item.getString("user_college"));
               item.getString("user_createtime");
               friend.setName(item.getString("user_id"));
               friend.setMajor(item.getString("user_name"));
               friend.setClassNo(item.getString("user_phone"));
               friend.setPhoto(item.getString("user_qq"));
               friend.setPhone(item.getString("user_sex"));
               this.friends.add(friend);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         if(this.listView.getAdapter() == null) {
            System.out.println("提醒刷新");
            this.adapter = new FriendsAdapter(this.context, this.friends);
            this.listView.setRefreshListener(this);
            this.listView.setAdapter(this.adapter);
         } else {
            this.adapter.notifyDataSetChanged();
         }

         this.listView.onLoadComplete();
         return;
      }

      Toast.makeText(this.context, "你还没有添加好友哦", Toast.LENGTH_SHORT).show();
      this.listView.onLoadComplete();
   }

   @Override
   public final void onUpdate() {
      this.loadFriends();
      ApiHelper.showToast(this.context, "更新联系人成功", Toast.LENGTH_SHORT);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_friends, null);
      this.context = this.getActivity();
      this.prefs = this.context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
      this.studentId = StringUtil.decode(this.prefs.getString("username", ""), 1);
      this.listView = (BBS_ListView)this.rootView.findViewById(R.id.friends_list);
      this.listView.setOnItemClickListener(new FriendItemClickListener(this));
      this.rootView.findViewById(R.id.friends_search).setOnClickListener(new SearchFriendClickListener(this));
      this.loadFriends();
      return this.rootView;
   }

   @Override
   public final void onStart() {
      super.onStart();
      if(MsgCenterActivity.hasFriendRequest) {
         this.loadFriends();
         MsgCenterActivity.hasFriendRequest = false;
      }

      if(!this.studentId.isEmpty()) {
         ApiHelper.reportBehavior(this.studentId, "Contactsfragment", "联系人");
      }

      System.out.println("可见刷新");
   }
}
