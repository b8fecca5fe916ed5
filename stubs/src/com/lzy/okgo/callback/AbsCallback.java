// Stands in for OkGo's AbsCallback: turns the raw answer into T off the main thread, then reports on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Runs on an OkHttp thread for a 2xx answer; the result goes to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Runs on the main thread. */
    public abstract void onSuccess(Response<T> response);

    /** Runs on the main thread after a non-2xx answer, a failed call or a failed conversion. */
    public void onError(Response<T> response) {
    }
}
