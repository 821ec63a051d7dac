// Stand-in for the outside websocket library (org.a.a): the client. It hands on to Java-WebSocket's
// client; its callbacks arrive on the connection's own thread.
package org.a.a;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public abstract class a extends WebSocketClient {
    public a(URI uri, org.a.b.a draft) {
        super(uri, draft);
    }

    /** The connection is open. */
    public abstract void a();

    public abstract void a(Exception e);

    /** A text message came. */
    public abstract void a(String message);

    /** The connection closed. */
    public abstract void b(String reason);

    /** Sends a text message. */
    public void d(String text) {
        send(text);
    }

    /** Opens the connection in the background. */
    public void e() {
        connect();
    }

    public void f() {
        close();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        a();
    }

    @Override
    public void onMessage(String message) {
        a(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        b(reason);
    }

    @Override
    public void onError(Exception e) {
        a(e);
    }
}
