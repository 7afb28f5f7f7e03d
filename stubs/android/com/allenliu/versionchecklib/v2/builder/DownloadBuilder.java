// Stand-in for versionchecklib's v2 DownloadBuilder: sends the version request and shows the answer's UIData as a dialog.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.palmble.baseframe.okhttp3.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final RequestVersionBuilder requestVersionBuilder;
    private final RequestVersionListener requestVersionListener;
    private ForceUpdateListener forceUpdateListener;

    DownloadBuilder(RequestVersionBuilder requestVersionBuilder, RequestVersionListener requestVersionListener) {
        this.requestVersionBuilder = requestVersionBuilder;
        this.requestVersionListener = requestVersionListener;
    }

    /** Every download here is a fresh one (the device fetches the download URL), so there is nothing to keep. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        // The flag is ignored in this stub; in versionchecklib it makes the library download the
        // apk again even when a finished copy is already stored.
        return this;
    }

    /** With a listener the dialog cannot be dismissed without an answer, and declining calls it. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** Sends the GET request in the background; the listener and the dialog run on the main thread. */
    public void executeMission(final Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Request request = toHttpRequest();
        new Thread(() -> {
            String body = null;
            String failure = null;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    body = response.body().string();
                } else {
                    failure = "HTTP " + response.code();
                }
            } catch (IOException e) {
                failure = String.valueOf(e.getMessage());
            }
            final String result = body;
            final String message = failure;
            mainHandler.post(() -> {
                if (result == null) {
                    requestVersionListener.onRequestVersionFailure(message);
                    return;
                }
                UIData uiData = requestVersionListener.onRequestVersionSuccess(result);
                if (uiData != null) {
                    showDialog(context, uiData);
                }
            });
        }, "versioncheck").start();
    }

    private Request toHttpRequest() {
        // The request URL is passed through HttpManager.serverUrl here, whereas versionchecklib
        // requests the URL exactly as it was given.
        HttpUrl.Builder url = HttpUrl.get(HttpManager.serverUrl(requestVersionBuilder.getRequestUrl())).newBuilder();
        for (Map.Entry<String, Object> param : requestVersionBuilder.getRequestParams().entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(url.build()).get().build();
    }

    private void showDialog(final Context context, final UIData uiData) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (uiData.getDownloadUrl() != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                })
                .show();
    }
}
