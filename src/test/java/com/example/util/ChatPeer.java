/*
 * Provides a second chat client on the app's websocket server, plus static helpers that put the
 * app's chat state back to a fresh start. A ChatPeer connects and binds in its constructor,
 * records every text it receives, answers pings, and sends private messages through say. restart
 * closes the app's own link and resets the static fields of the chat classes; freshInstall also
 * deletes the app's folder tree first. indexOnTop fills the shadow task list so the app takes the
 * tabs for the front screen.
 */
package com.example.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.example.campus.MessageSessionFragment;
import com.example.findkebiao.ChatActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.MsgCenterActivity;
import com.example.findkebiao.MyApplication;
import com.example.model.ApiEndpoints;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Another user of the chat server, for the app to talk to; and the restarts of the app. */
public final class ChatPeer extends WebSocketClient {
    /**
     * Written on the websocket thread in onMessage and read by the test thread;
     * CopyOnWriteArrayList lets both happen without locking.
     */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** Connects and binds as the user. */
    public ChatPeer(String id, String name) throws Exception {
        super(new URI(ApiEndpoints.websocketUrl));
        // Waits for the handshake, so the bind is never sent on an unopened socket.
        connectBlocking();
        // The name goes through JSONObject.quote, so quotes in it stay valid JSON; the id is
        // inserted as is.
        send("{\"type\":\"bid\",\"user_id\":\"" + id + "\",\"user_name\":" + JSONObject.quote(name) + ",\"sign\":\""
                + SignUtil.getSign() + "\",\"timestamp\":\"" + SignUtil.getTime() + "\"}");
        // The constructor returns only after a first message has arrived, taken as the server's
        // answer to the bind.
        while (received.isEmpty()) {
            Thread.sleep(10);
        }
    }

    public void say(String to, String text) {
        // The recipient id is inserted unquoted, so it must not contain a quote.
        send("{\"type\":\"siliao\",\"content\":" + JSONObject.quote(text) + ",\"object_user_id\":\"" + to + "\"}");
    }

    @Override
    public void onMessage(String text) {
        // A ping is answered with a pong and still recorded in received.
        if (text.contains("\"ping\"")) {
            send("{\"type\":\"pong\"}");
        }
        received.add(text);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception e) {
    }

    /** Closes the app's chat link as a dropped connection does, and waits until the app has seen it close. */
    public static void dropLink() throws InterruptedException {
        ChatSocketManager link = ChatSocketManager.getInstance(RuntimeEnvironment.getApplication());
        // Closing the open websocket from outside looks to the app like a dropped connection;
        // without an open one, disconnect resets the manager.
        if (link.client != null && link.client.isOpen()) {
            link.client.closeBlocking();
        } else {
            link.disconnect();
        }
    }

    /** A new install: the app's folders emptied (they outlive a test), then a restart. */
    public static void freshInstall() throws InterruptedException {
        AppPaths.deleteDir(AppPaths.root);
        restart();
    }

    /** What a new start of the app leaves: no chat link, and the statics of the chat classes as they begin. */
    public static void restart() throws InterruptedException {
        // The link is closed before the statics are reset, so the reset values are what the next
        // test finds.
        dropLink();
        ChatSocketManager.chatActive = false;
        ChatSocketManager.hasNewMessage = false;
        ChatSocketManager.lastMessage = null;
        ChatSocketManager.messages.clear();
        ChatActivity.messages.clear();
        // Sessions go back to null, not to an empty list.
        MessageSessionFragment.sessions = null;
        MessageSessionFragment.unreadCount = 0;
        MessageSessionFragment.messagePageShown = false;
        MyApplication.hasNotice = false;
        MsgCenterActivity.hasFriendRequest = false;
    }

    /** Tells the app that the tabs are the screen in front, as the system's task list does. */
    public static void indexOnTop(Context app) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, IndexActivity.class);
        // setTasks replaces the whole task list with this single entry.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }
}
