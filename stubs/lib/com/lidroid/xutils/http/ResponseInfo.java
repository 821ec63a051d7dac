// Stand-in for the outside HTTP helper library (com.b.a): a successful response.
package com.b.a.c;

public class g {
    /** The body as a String, or the written File for a download. */
    public Object a;
    /** The HTTP status code. */
    public int b;
}
