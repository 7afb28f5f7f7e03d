/*
 * Dialog shown at the bottom of the screen with three actions. The take and album rows both go
 * through choose, which closes the dialog and then tells the listener true or false; cancel only
 * closes it. The listener is read at click time, so it may be set after construction.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bravaren.jiujiu.R;

/**
 * Bottom sheet for a new avatar: 拍照 (isTake true) or 从相册选择 (false), or 取消.
 */
public class UpdateHeadDialog extends Dialog {
    private OnUpdateHeadItemClickListener mListener;

    public UpdateHeadDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_update_head);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and content height, so the sheet spans the bottom edge of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.update_head_take_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
        findViewById(R.id.update_head_album_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
        findViewById(R.id.update_head_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not called on cancel.
                dismiss();
            }
        });
    }

    private void choose(boolean isTake) {
        // Closing first means the dialog is already gone when the listener starts its own work.
        dismiss();
        if (mListener != null) {
            mListener.onUpdateHeadItemClick(isTake);
        }
    }

    public void setOnUpdateHeadItemClickListener(OnUpdateHeadItemClickListener listener) {
        mListener = listener;
    }

    public interface OnUpdateHeadItemClickListener {
        void onUpdateHeadItemClick(boolean isTake);
    }
}
