// Stands in for OkGo's model Response: the converted body of a call.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    /** The answer of a failed call: it has no body. */
    public static <T> Response<T> error() {
        return new Response<>(null);
    }

    public T body() {
        return body;
    }
}
