/*
 * A dialog whose two buttons both close it; only the sure button then starts FindPasswordActivity.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.FindPasswordActivity;

/**
 * Shown from the login screen's "forgot password": 去找回 opens FindPasswordActivity (reset by SMS
 * code), 取消 closes.
 */
public class FindPasswordDialog extends Dialog {

    public FindPasswordDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_find_password);
        // The width is 80% of the screen's pixel width, and the height wraps the layout.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.find_password_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.find_password_sure_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the activity starts, so it is not still showing when
                // the user comes back.
                dismiss();
                getContext().startActivity(new Intent(getContext(), FindPasswordActivity.class));
            }
        });
    }
}
