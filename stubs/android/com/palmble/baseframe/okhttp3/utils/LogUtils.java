// Stand-in for the palmble base library's LogUtils: writes to the Android log.
package com.palmble.baseframe.okhttp3.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
