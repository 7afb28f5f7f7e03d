// Stand-in for the palmble base library's HttpManager: real HTTP over OkHttp, answers parsed from the {"code","msg","data"} envelope.
package com.palmble.baseframe.okhttp3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request carries the caller's token as the form (or query) field "token" unless the caller
 * already put one in the params. The answer reaches the callback on the main thread:
 * code 900 → (id, 900, data as text, msg); other codes → (id, code, msg, msg);
 * no answer → (id, NETWORK_ERROR, message, message); a body that is not the envelope →
 * (id, PARSE_ERROR, message, message). Cancelled calls (OkHttpUtils.cancelTag) get no callback.
 */
public class HttpManager {
    public static final int SUCCESS = 900;
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not needed: the client is shared (OkHttpUtils) and answers go to the main thread.
     */
    public HttpManager(Context context) {
    }

    /**
     * Where requests go: when the system property app.server (e.g. http://127.0.0.1:8765) is set,
     * the URL's scheme, host and port are replaced by it; path and query stay as written
     * (a "//" in the path too). Without the property the URL is returned unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        return server + url.substring(pathStart);
    }

    public void doPOST(int requestId, HttpCallback callback, String url, Map<String, String> params,
                       String token) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : withToken(params, token).entrySet()) {
            body.add(entry.getKey(), valueOf(entry.getValue()));
        }
        send(requestId, callback, HttpUrl.parse(serverUrl(url)), url, body.build());
    }

    public void doPOST(int requestId, HttpCallback callback, String url, Map<String, String> params,
                       Map<String, File> files, String token) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withToken(params, token).entrySet()) {
            body.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        send(requestId, callback, HttpUrl.parse(serverUrl(url)), url, body.build());
    }

    public void doGET(int requestId, HttpCallback callback, String url, Map<String, String> params,
                      String token) {
        HttpUrl httpUrl = HttpUrl.parse(serverUrl(url));
        if (httpUrl != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : withToken(params, token).entrySet()) {
                builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
            }
            httpUrl = builder.build();
        }
        send(requestId, callback, httpUrl, url, null);
    }

    private static Map<String, String> withToken(Map<String, String> params, String token) {
        Map<String, String> all = new LinkedHashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (!TextUtils.isEmpty(token) && !all.containsKey("token")) {
            all.put("token", token);
        }
        return all;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * @param body null for a GET
     */
    private void send(final int requestId, final HttpCallback callback, HttpUrl httpUrl, String url,
                      RequestBody body) {
        if (httpUrl == null) {
            deliver(callback, requestId, NETWORK_ERROR, "bad url: " + url, "bad url: " + url);
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl).tag(Integer.valueOf(requestId));
        if (body != null) {
            request.post(body);
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                String message = "网络异常: " + e.getMessage();
                deliver(callback, requestId, NETWORK_ERROR, message, message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } finally {
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                try {
                    JSONObject envelope = new JSONObject(body);
                    int code = envelope.getInt("code");
                    String msg = envelope.optString("msg", "");
                    if (code == SUCCESS) {
                        deliver(callback, requestId, code, dataText(envelope.opt("data")), msg);
                    } else {
                        deliver(callback, requestId, code, msg, msg);
                    }
                } catch (JSONException e) {
                    String message = "HTTP " + response.code() + ": " + body;
                    deliver(callback, requestId, PARSE_ERROR, message, message);
                }
            }
        });
    }

    /**
     * A JSON string gives its plain value, objects and arrays their JSON text, null or no data "".
     */
    private static String dataText(Object data) {
        if (data == null || data == JSONObject.NULL) {
            return "";
        }
        if (data instanceof JSONObject || data instanceof JSONArray) {
            return data.toString();
        }
        return String.valueOf(data);
    }

    private void deliver(final HttpCallback callback, final int requestId, final int code,
                         final String returnStr, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.httpCallBack(requestId, code, returnStr, msg);
            }
        });
    }
}
