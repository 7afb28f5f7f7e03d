// Stand-in for NoHttp's rest.StringRequest: a request whose result is the body as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parse(ResponseBody body) throws IOException {
        // The charset of the Content-Type, else UTF-8.
        return body.string();
    }
}
