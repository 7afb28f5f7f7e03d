// Stand-in for Umeng push's PushAgent: keeps the device's aliases across app starts and, as Umeng's push connection does, receives the notices sent to them.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One per application (a new one when the app starts again). Alias calls succeed and answer
 * onMessage(true, text) on the main thread. The aliases stay bound to the device until removed
 * (preferences file "umeng_push"). While an alias is held, the notices that the backend
 * stand-in keeps for it (GET app.server + /stub/push?alias=…) are fetched every half second and
 * handed to the message handler on the main thread; without app.server nothing arrives.
 */
public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences mStore;
    private final Set<String> mAliases = new LinkedHashSet<>();
    private volatile UmengMessageHandler mMessageHandler;
    private Thread mReceiver;

    private PushAgent(Context context) {
        mContext = context;
        mStore = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        mAliases.addAll(mStore.getStringSet("aliases", new LinkedHashSet<String>()));
        if (!mAliases.isEmpty()) {
            startReceiving();
        }
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new PushAgent(application);
        }
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public synchronized void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        mAliases.add(alias);
        mStore.edit().putStringSet("aliases", new LinkedHashSet<>(mAliases)).apply();
        startReceiving();
        answer(callBack, "alias added: " + alias);
    }

    public synchronized void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        mAliases.remove(alias);
        mStore.edit().putStringSet("aliases", new LinkedHashSet<>(mAliases)).apply();
        answer(callBack, "alias removed: " + alias);
    }

    private synchronized void startReceiving() {
        if (mReceiver == null) {
            mReceiver = new Thread(this::receive, "umeng-push");
            mReceiver.setDaemon(true);
            mReceiver.start();
        }
    }

    private void answer(final UTrack.ICallBack callBack, final String message) {
        if (callBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, message);
            }
        });
    }

    /** The receiving loop; it ends when the app has started again (another PushAgent). */
    private void receive() {
        while (true) {
            List<String> aliases;
            synchronized (PushAgent.class) {
                if (sInstance != this) {
                    return;
                }
            }
            synchronized (this) {
                aliases = new ArrayList<>(mAliases);
            }
            String server = System.getProperty("app.server");
            for (String alias : server == null ? new ArrayList<String>() : aliases) {
                try {
                    deliver(fetch(server + "/stub/push?alias=" + URLEncoder.encode(alias, "UTF-8")));
                } catch (IOException | JSONException e) {
                    // not reachable now: the notices wait on the server for the next round
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static JSONArray fetch(String url) throws IOException, JSONException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            StringBuilder body = new StringBuilder();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                body.append(line);
            }
            return new JSONObject(body.toString()).getJSONArray("data");
        }
    }

    private void deliver(final JSONArray notices) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PushAgent.class) {
                    if (sInstance != PushAgent.this || mMessageHandler == null) {
                        return;
                    }
                }
                for (int i = 0; i < notices.length(); i++) {
                    mMessageHandler.dealWithNotificationMessage(mContext, new UMessage());
                }
            }
        });
    }
}
