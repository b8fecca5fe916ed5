// Stands in for OkGo's base Request: collects params and runs the call through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** A null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request buildRequest(HttpUrl url);

    protected HttpUrl withQuery(HttpUrl url) {
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    /** Sends the call on OkHttp's threads; the callback hears back on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, new IllegalArgumentException("bad url: " + url));
            return;
        }
        OkGo.getClient().newCall(buildRequest(parsed)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + r.code() + " for " + url));
                        return;
                    }
                    final Response<T> ok = Response.success(callback.convertResponse(r));
                    onMain(() -> callback.onSuccess(ok));
                } catch (Throwable t) {
                    fail(callback, t);
                }
            }
        });
    }

    /**
     * The cause is only logged, and the response given to onError carries no exception, whereas
     * real OkGo passes the failure to onError inside the response.
     */
    private static <T> void fail(final AbsCallback<T> callback, Throwable t) {
        Log.w("OkGo", "request failed", t);
        final Response<T> error = Response.error();
        onMain(() -> callback.onError(error));
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
