/*
 * Opens a one-to-one chat. onCreate reads the stored user id, takes the peer from whichever screen
 * launched it, reloads the saved history into the static messages list and binds that list to the
 * list view, then fetches the socket client and listens for chat_update broadcasts.
 * ChatUpdateReceiver reads and trims the static list and currentName, and SendClickListener uses
 * userId, chatType, socketClient and uiHandler from the instance. onDestroy undoes the receiver
 * registration and the hasNotice flag set in onCreate.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.adapter.CourseAdapter;
import com.example.campus.FriendsFragment;
import com.example.campus.MessageSessionFragment;
import com.example.model.AccountInfo;
import com.example.util.AppPaths;
import com.example.util.ChatSocketManager;
import com.example.util.StringUtil;

public class ChatActivity extends Activity {
    public static String currentName;
    /**
     * The list is static, so it outlives any one activity; onCreate clears it before loading
     * history so a new chat never shows the previous one.
     */
    public static List messages = new ArrayList();
    TextView titleView;
    CourseAdapter messageAdapter;
    String pendingMessage;
    String peerId;
    ChatSocketManager socketClient;
    Handler uiHandler = new SendResultHandler(this);
    String userId;
    String chatType;
    private SharedPreferences userPrefs;
    private ChatUpdateReceiver chatReceiver;
    private ListView messageList;

    /**
     * Turns each JSON element into an AccountInfo built from its numeric flag, storing
     * send_user_id, send_user_name and content via setLastName, setPhone and setFirstName. A
     * JSONException skips only that element. A non-numeric flag throws NumberFormatException,
     * which escapes to the catch in onCreate and stops the loop, keeping the earlier entries.
     */
    private static void loadHistory(JSONArray historyArray) {
        System.out.println("文件获取的json-" + historyArray.toString());
        for (int i = 0; i < historyArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) historyArray.get(i);
                AccountInfo msg = new AccountInfo(Integer.parseInt(jsonObj.getString("flag")));
                msg.setLastName(jsonObj.getString("send_user_id"));
                msg.setPhone(jsonObj.getString("send_user_name"));
                msg.setFirstName(jsonObj.getString("content"));
                messages.add(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userPrefs = getSharedPreferences("usermsg", MODE_PRIVATE);
        userId = StringUtil.decode(userPrefs.getString("username", ""), 1);
        // This is set before the user check, so it is true even when the screen shows only the
        // toast; onDestroy resets it.
        MyApplication.hasNotice = true;
        // With no stored user, the else branch only shows a toast. No views are wired, no socket
        // is fetched and chatReceiver stays null.
        if (!userId.isEmpty()) {
            this.userPrefs.getString("sname", "");
            this.chatType = getIntent().getStringExtra("flag");
            EditText etInput = (EditText) findViewById(R.id.et_input);
            Button btnSend = (Button) findViewById(R.id.btn_send);
            this.titleView = (TextView) findViewById(R.id.chat_title);
            TextView btnClose = (TextView) findViewById(R.id.close);
            this.messageList = (ListView) findViewById(R.id.recycle_chat);
            this.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // peerId, the title and currentName come from the static selection that matches the
            // flag extra: session, contact or infoindex.
            if (this.chatType.equals("session")) {
                this.titleView.setText(MessageSessionFragment.selectedUser.getMajor());
                this.peerId = MessageSessionFragment.selectedUser.getName();
                currentName = MessageSessionFragment.selectedUser.getMajor();
            } else if (this.chatType.equals("contact")) {
                this.titleView.setText(FriendsFragment.selectedFriend.getMajor());
                this.peerId = FriendsFragment.selectedFriend.getName();
                currentName = FriendsFragment.selectedFriend.getMajor();
            } else if (this.chatType.equals("infoindex")) {
                this.titleView.setText(UserIndexActivity.userInfo.getMajor());
                this.peerId = UserIndexActivity.userInfo.getName();
                currentName = UserIndexActivity.userInfo.getMajor();
            }
            MessageSessionFragment.markSessionRead(this.peerId);
            messages.clear();
            // the history file name is built from both ids, smaller id first
            String chatFileName = Long.parseLong(this.userId) < Long.parseLong(this.peerId) ? StringUtil.toFileName(String.valueOf(this.userId) + this.peerId) : StringUtil.toFileName(String.valueOf(this.peerId) + this.userId);
            // The ids are compared as numbers but joined as strings. For user 15 and peer 7, 15 is
            // not less than 7, so the name comes from "715" on both sides of the chat.
            String filePath = String.valueOf(AppPaths.chatCachePath) + chatFileName;
            try {
                File chatFile = new File(filePath);
                if (chatFile.exists()) {
                    String fileContent = StringUtil.readStream(new FileInputStream(chatFile));
                    // The stored text lacks the closing bracket of its JSON array, so one is
                    // appended before parsing. A missing or unparsable file leaves the history
                    // empty.
                    JSONArray historyArray = new JSONArray(String.valueOf(fileContent) + "]");
                    loadHistory(historyArray);
                }
            } catch (Exception e) {
                System.out.println("文件读取失败");
                e.printStackTrace();
            }
            this.messageAdapter = new CourseAdapter(this, messages);
            this.messageList.setAdapter(this.messageAdapter);
            // Selecting the last index scrolls to the newest message; with no history the index is
            // -1.
            this.messageList.setSelection(this.messageAdapter.getCount() - 1);
            btnClose.setOnClickListener(new ChatCloseClickListener(this));
            btnSend.setOnClickListener(new SendClickListener(this, etInput));
            if (!StringUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
            this.socketClient = ChatSocketManager.getInstance(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("Intent.chat_update");
            this.chatReceiver = new ChatUpdateReceiver(this);
            // The receiver is registered only on this path, which is why onDestroy checks
            // chatReceiver for null before unregistering.
            registerReceiver(this.chatReceiver, intentFilter);
        } else {
            Toast.makeText(this, "请先导入课表注册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.chatReceiver != null) {
            unregisterReceiver(this.chatReceiver);
        }
        MyApplication.hasNotice = false;
    }
}
