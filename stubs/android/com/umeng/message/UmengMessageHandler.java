// Stand-in for Umeng push's UmengMessageHandler: the app's hook for the notices that arrive (PushAgent.setMessageHandler).
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {

    /** A notice has arrived; the stand-in shows no system notification. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
