// Stand-in for NoHttp's rest.Request: a URL, a method and form parameters, and how to read the body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, String value) {
        params.put(key, value);
        return this;
    }

    String url() {
        return url;
    }

    RequestMethod method() {
        return method;
    }

    Map<String, String> params() {
        return params;
    }

    abstract T parse(ResponseBody body) throws IOException;
}
