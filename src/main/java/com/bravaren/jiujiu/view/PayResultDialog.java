package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.PriceDetailBean;

/**
 * Bottom sheet that pays an order: shows the amount and the ways to pay, "1" WeChat, "2" Alipay
 * (chosen at first) and "3" balance (offered only when setInfo allows it). 立即支付 closes the
 * sheet and reports the way with isRefresh false; 重新计价 keeps it open and reports isRefresh true,
 * so the screen prices the order again and calls setInfo with the new price.
 */
public class PayResultDialog extends Dialog {
    private TextView priceView;
    private RadioButton weixinView, alipayView, balanceView;
    private OnPayResultItemClickListener mListener;

    public PayResultDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_pay_result);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceView = findViewById(R.id.pay_result_price_view);
        weixinView = findViewById(R.id.pay_result_weixin_view);
        alipayView = findViewById(R.id.pay_result_alipay_view);
        balanceView = findViewById(R.id.pay_result_balance_view);
        alipayView.setChecked(true);
        findViewById(R.id.pay_result_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.pay_result_refresh_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPayResultItemClick(getPayType(), true);
                }
            }
        });
        findViewById(R.id.pay_result_sure_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPayResultItemClick(getPayType(), false);
                }
            }
        });
    }

    /**
     * Shows the order's amount; showBalance false hides the balance way (and leaves it if chosen).
     */
    public void setInfo(PriceDetailBean bean, boolean showBalance) {
        priceView.setText("¥" + bean.getAmount());
        if (showBalance) {
            balanceView.setVisibility(View.VISIBLE);
        } else {
            if (balanceView.isChecked()) {
                alipayView.setChecked(true);
            }
            balanceView.setVisibility(View.GONE);
        }
    }

    private String getPayType() {
        if (weixinView.isChecked()) {
            return "1";
        } else if (balanceView.isChecked()) {
            return "3";
        }
        return "2";
    }

    public void setOnPayResultItemClickListener(OnPayResultItemClickListener listener) {
        mListener = listener;
    }

    public interface OnPayResultItemClickListener {
        void onPayResultItemClick(String payType, boolean isRefresh);
    }
}
