// Stand-in for the palmble base library's BaseToast: a long Android toast.
package com.palmble.baseframe.view;

import android.content.Context;
import android.widget.Toast;

public class BaseToast {
    private final Context mContext;

    public BaseToast(Context context) {
        mContext = context;
    }

    public void showLongToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }
}
