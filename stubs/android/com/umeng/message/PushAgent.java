// Stand-in for Umeng push's PushAgent: keeps the device's aliases; alias calls succeed.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Aliases are kept as "type:alias"; every call answers onMessage(true, text) on the main thread.
 */
public class PushAgent {
    private static PushAgent sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mAliases = new LinkedHashSet<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        mAliases.add(aliasType + ":" + alias);
        answer(callBack, "alias added: " + alias);
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        mAliases.remove(aliasType + ":" + alias);
        answer(callBack, "alias removed: " + alias);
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
}
