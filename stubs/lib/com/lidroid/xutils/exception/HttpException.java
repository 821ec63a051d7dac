// Stand-in for the outside HTTP helper library (com.b.a): a failed request.
package com.b.a.b;

public class b extends Exception {
    private final int code;

    public b(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status code, or 0 when no response came. */
    public int a() {
        return code;
    }
}
