// Stand-in for NoHttp's rest.RequestQueue: runs requests over HTTP in the background and tells the listener on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.palmble.baseframe.okhttp3.HttpManager;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Each added request gets its own thread from an unbounded cached pool and starts at once, whereas
 * NoHttp's queue runs requests on a fixed number of threads.
 */
public class RequestQueue {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the request; onStart, then onSucceed (any HTTP status) or onFailed (no response),
     * then onFinish reach the listener on the main thread.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        EXECUTOR.execute(() -> {
            mainHandler.post(() -> listener.onStart(what));
            Response<T> response;
            boolean succeeded;
            try (okhttp3.Response httpResponse = CLIENT.newCall(toHttpRequest(request)).execute()) {
                response = new Response<>(httpResponse.code(), request.parse(httpResponse.body()));
                succeeded = true;
            } catch (IOException | RuntimeException e) {
                response = new Response<>(-1, null);
                succeeded = false;
            }
            final Response<T> result = response;
            final boolean ok = succeeded;
            mainHandler.post(() -> {
                if (ok) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    private static okhttp3.Request toHttpRequest(Request<?> request) {
        // Every URL is first passed through HttpManager.serverUrl, whereas NoHttp requests the URL
        // it was given.
        HttpUrl url = HttpUrl.get(HttpManager.serverUrl(request.url()));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.method() == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.params().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder withQuery = url.newBuilder();
            for (Map.Entry<String, String> param : request.params().entrySet()) {
                withQuery.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(withQuery.build()).get();
        }
        return builder.build();
    }
}
