// Stand-in for Umeng share's UMShareAPI: WeChat sign-in completes with the openid set by the system property app.wx.openid, else is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * doOauthVerify: for WEIXIN with app.wx.openid set, onStart then onComplete(platform, 0, data)
 * where data holds "openid" and "uid" (both the openid); otherwise onStart then onCancel(platform, 0).
 * deleteOauth: onStart then onComplete(platform, 1, null). All on the main thread, in call order.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("app.wx.openid");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform == SHARE_MEDIA.WEIXIN && openid != null && !openid.isEmpty()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("openid", openid);
                    data.put("uid", openid);
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                } else {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }

    /**
     * Sign-in here never goes through another activity, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
