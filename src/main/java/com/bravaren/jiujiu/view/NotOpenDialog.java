/*
 * Shows a message dialog, 80% of the screen wide, that closes when its only button is tapped.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravaren.jiujiu.R;

/**
 * Tells the user that the service is not open in the located city yet.
 */
public class NotOpenDialog extends Dialog {

    public NotOpenDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_not_open);
        // The width is taken from the screen's pixel width, so the dialog scales with the device,
        // and the height wraps its content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.not_open_sure_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
