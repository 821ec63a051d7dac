// Stand-in for the outside HTTP helper library (xUtils): the request, here only its method.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    /**
     * xUtils's HttpMethod also has GET, PUT, DELETE and more; here only POST.
     */
    public enum HttpMethod {
        POST
    }
}
