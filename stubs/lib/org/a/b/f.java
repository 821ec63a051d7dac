// Stand-in for the outside websocket library (org.a.b): the RFC 6455 draft.
package org.a.b;

public class f extends a {
}
