// Stand-in for the outside HTTP helper library (xUtils): a failed request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status code, or 0 when no response came. */
    public int getExceptionCode() {
        return code;
    }
}
