/*
 * A centred dialog, 80% of the screen wide, takes the pay password. The sure button accepts only
 * exactly six digits after trimming, and then clears the field, closes the dialog and calls the
 * listener. The cancel button clears the field and closes the dialog with no callback.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bravaren.jiujiu.R;

/**
 * Asks for the 6-digit pay password before a balance payment. On 确定 with six digits it closes
 * and hands the digits to the OnCheckPayPasswordItemClickListener; the screen checks them with
 * the server.
 */
public class CheckPayPasswordDialog extends Dialog {
    private EditText passwordView;
    private OnCheckPayPasswordItemClickListener mListener;

    public CheckPayPasswordDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_check_pay_password);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordView = findViewById(R.id.pay_password_edit_view);
        findViewById(R.id.pay_password_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field keeps a reused dialog from showing the last entry when it
                // opens again.
                passwordView.setText("");
                dismiss();
            }
        });
        findViewById(R.id.pay_password_sure_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = passwordView.getText().toString().trim();
                // The pattern must match the whole string: "123456" passes, while "12345" or
                // "12a456" shows the toast and the dialog stays open.
                if (!code.matches("\\d{6}")) {
                    Toast.makeText(getContext(), "请输入6位数字的支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is cleared and the dialog closed before the callback, so the listener
                // runs with the dialog already gone.
                passwordView.setText("");
                dismiss();
                // With no listener set, the digits are dropped.
                if (mListener != null) {
                    mListener.onCheckPayPasswordItemClick(code);
                }
            }
        });
    }

    public void setOnCheckPayPasswordItemClickListener(OnCheckPayPasswordItemClickListener listener) {
        mListener = listener;
    }

    public interface OnCheckPayPasswordItemClickListener {
        void onCheckPayPasswordItemClick(String code);
    }
}
