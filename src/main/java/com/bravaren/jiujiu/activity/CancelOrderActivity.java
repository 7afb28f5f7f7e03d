/*
 * Cancels one order. The reason is the checked radio option, the typed text, or both joined with a
 * comma, and it is sent with order_no to Order/cancel. On success a Bundle with isRefresh true is
 * posted on EventBus and the screen closes; any other response shows the returned text.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.palmble.baseframe.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单: choose a reason, cancel on the server, then the order screens close on isRefresh.
 */
public class CancelOrderActivity extends BaseActivity {
    @BindView(R.id.reason_group)
    RadioGroup reasonGroup;
    @BindView(R.id.other_view)
    EditText otherView;
    /**
     * Taken from the intent extra and sent unchanged with the cancel request.
     */
    private String order_no;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        order_no = getIntent().getStringExtra("order_no");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("取消订单");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);
    }

    @Override
    protected void initEvent() {
    }

    @OnClick(R.id.sure_view)
    public void onViewClicked() {
        String reason = otherView.getText().toString().trim();
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById gives null, so
        // only the typed text counts.
        RadioButton checked = findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked != null) {
            // For example, a checked "不想要了" plus the typed "太慢" gives "不想要了,太慢".
            reason = TextUtils.isEmpty(reason) ? checked.getText().toString() : checked.getText() + "," + reason;
        }
        // This is empty only when nothing is checked and the text is blank after trimming.
        if (TextUtils.isEmpty(reason)) {
            showToast("请选择取消原因");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("order_no", order_no);
        map.put("reason", reason);
        post(49, "https://api.example/app/Order/cancel", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        if (requestId == 49) {
            if (responseCode == 900) {
                showToast("订单已取消");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRefresh", true);
                // Any EventBus subscriber taking a Bundle receives this; isRefresh is the only key
                // set.
                EventBus.getDefault().post(bundle);
                finish();
            } else {
                showToast(returnStr);
            }
        }
    }
}
