// Stand-in for NoHttp's rest.Response: the HTTP status and the parsed body of one request.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int responseCode;
    private final T result;

    Response(int responseCode, T result) {
        this.responseCode = responseCode;
        this.result = result;
    }

    /** The parsed body; null when no response arrived. */
    public T get() {
        return result;
    }

    /** The HTTP status; -1 when no response arrived. */
    public int responseCode() {
        return responseCode;
    }
}
