// Stand-in for the outside HTTP helper library (xUtils): a successful response.
package com.lidroid.xutils.http;

public class ResponseInfo {
    /** The body as a String, or the written File for a download. */
    public Object result;
    /** The HTTP status code. */
    public int statusCode;
}
