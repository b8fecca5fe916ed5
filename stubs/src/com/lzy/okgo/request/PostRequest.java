// Stands in for OkGo's PostRequest: a POST whose body is the JSON given to upJson.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;


import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /** The params go into the query string, the JSON into the body. */
    @Override
    protected okhttp3.Request buildRequest(HttpUrl url) {
        RequestBody body = RequestBody.create(json == null ? "" : json, JSON);
        return new okhttp3.Request.Builder().url(withQuery(url)).post(body).build();
    }
}
