// Stand-in for the outside HTTP helper library (com.b.a): the request callback. Every method runs
// on the main thread.
package com.b.a.c.a;

import com.b.a.b.b;
import com.b.a.c.g;

public abstract class c {
    /** The request starts. */
    public void a() {
    }

    /** Download progress: total is -1 when the server gives no length. */
    public void a(long total, long current) {
    }

    /** The request failed; msg is the response body, or the reason when no response came. */
    public abstract void a(b error, String msg);

    public abstract void a(g info);
}
