// Stand-in for the outside HTTP helper library (xUtils): the request callback. Every method runs
// on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Unlike xUtils's, this callback is not generic and onLoading lacks the isUploading flag.
 */
public abstract class RequestCallBack {
    /** The request starts. */
    public void onStart() {
    }

    /** Download progress: total is -1 when the server gives no length. */
    public void onLoading(long total, long current) {
    }

    /** The request failed; msg is the response body, or the reason when no response came. */
    public abstract void onFailure(HttpException error, String msg);

    public abstract void onSuccess(ResponseInfo info);
}
