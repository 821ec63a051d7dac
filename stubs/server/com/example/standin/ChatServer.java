/*
 * Stand-in for the chat server at ApiEndpoints.websocketUrl: a websocket server on 127.0.0.1 that binds
 * connections to users on "bid", relays "siliao" between them, pings them and passes on notices.
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class ChatServer {
    private static final long PING_MILLIS = 30000L;

    /** The user a connection is bound to, and whether it answered the last ping. */
    private static final class Peer {
        String id;
        String name;
        volatile boolean answered = true;
    }

    private final Map<String, WebSocket> users = new ConcurrentHashMap<>();
    private WebSocketServer server;

    public ChatServer start(int port) throws IOException {
        CountDownLatch listening = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onStart() {
                listening.countDown();
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(new Peer());
            }

            @Override
            public void onMessage(WebSocket conn, String text) {
                receive(conn, text);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Peer peer = conn.getAttachment();
                if (peer != null && peer.id != null) {
                    users.remove(peer.id, conn);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                if (conn == null) {
                    failure[0] = e;
                    listening.countDown();
                }
            }
        };
        server.setReuseAddr(true);
        server.start();
        try {
            listening.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (failure[0] != null) {
            throw new IOException(failure[0]);
        }
        new Timer("chat-ping", true).schedule(new TimerTask() {
            @Override
            public void run() {
                ping();
            }
        }, PING_MILLIS, PING_MILLIS);
        return this;
    }

    public int port() {
        return server.getPort();
    }

    /** Sends a stored message to its user as a "message" packet, when that user is connected. */
    public void notice(String userId, String messageJson) {
        WebSocket conn = users.get(userId);
        if (conn != null) {
            JsonObject packet = JsonParser.parseString(messageJson).getAsJsonObject();
            packet.addProperty("type", "message");
            conn.send(packet.toString());
        }
    }

    /** Closes the connections that did not answer the last ping and pings the others; the timer calls it every 30 s. */
    public void ping() {
        for (WebSocket conn : server.getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer == null || !conn.isOpen()) {
                continue;
            }
            if (!peer.answered) {
                conn.close(1001, "no pong");
            } else {
                peer.answered = false;
                conn.send("{\"type\":\"ping\"}");
            }
        }
    }

    private void receive(WebSocket conn, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Peer peer = conn.getAttachment();
        switch (field(in, "type")) {
            case "pong":
                peer.answered = true;
                break;
            case "bid":
                JsonObject reply = new JsonObject();
                reply.addProperty("type", "connect");
                String timestamp = field(in, "timestamp");
                if (!StandIns.signed(field(in, "sign"), timestamp)) {
                    reply.addProperty("state", "0");
                    conn.send(reply.toString());
                    conn.close(1008, "bad sign");
                    break;
                }
                if (peer.id != null) {
                    users.remove(peer.id, conn);
                }
                peer.id = field(in, "user_id");
                peer.name = field(in, "user_name");
                users.put(peer.id, conn);
                reply.addProperty("state", "1");
                conn.send(reply.toString());
                break;
            case "siliao":
                if (peer.id == null) {
                    break;
                }
                String objectId = field(in, "object_user_id");
                WebSocket other = users.get(objectId);
                JsonObject out = new JsonObject();
                out.addProperty("type", "siliao");
                out.addProperty("send_user_id", peer.id);
                out.addProperty("send_user_name", peer.name);
                out.addProperty("object_user_id", objectId);
                out.addProperty("content", field(in, "content"));
                out.addProperty("state", other != null ? 1 : 0);
                if (other != null && other != conn) {
                    other.send(out.toString());
                }
                conn.send(out.toString());
                break;
            default:
                break;
        }
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

}
