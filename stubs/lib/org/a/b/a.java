// Stand-in for the outside websocket library (org.a.b): the draft (protocol version) a client speaks.
// It hands on to Java-WebSocket's RFC 6455 draft.
package org.a.b;

import org.java_websocket.drafts.Draft_6455;

public abstract class a extends Draft_6455 {
}
