/*
 * Resets a password in two requests. First, a code is requested for the entered phone (id 8).
 * Second, a reset is sent with phone, code and new password (id 4). Both go through post and
 * return in httpCallBack. On code 900 the first starts a 60-second countdown and the second opens
 * LoginActivity and closes this screen. initData must create the timer before any response or
 * onDestroy uses it.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 找回密码
 */

public class FindPasswordActivity extends BaseActivity {


    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.code_view)
    EditText codeView;
    @BindView(R.id.get_code_view)
    TextView getCodeView;
    @BindView(R.id.password_view)
    EditText passwordView;
    @BindView(R.id.sure_view)
    TextView sureView;

    private TimeCount time;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_password2);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("忘记密码");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.transparent);

        // This is 60000 ms in total with a tick every 1000 ms. For example, a tick with 45300 ms
        // left shows 45 in the button text.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEvent() {

    }

    private void getCodePost() {
        Map<String, String> map = new HashMap<String, String>();
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
        } else if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
        } else {
            // The button is disabled before sending so repeat taps can't fire another request. It
            // is turned back on only by a failed response or the countdown's end.
            getCodeView.setEnabled(false);
            map.put("mobile", phoneView.getText().toString().trim());
            post(8, "https://app.service.example/app/SendCode/findCode", map);
        }
    }

    private void registerPost() {
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
        } else if (TextUtils.isEmpty(codeView.getText().toString().trim())) {
            showToast("请输入有效验证码");
        } else if (passwordView.getText().toString().trim().length() < 6 || passwordView.getText().toString().trim().length() > 12) {
            showToast("请设置长度为6-12的密码");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phoneView.getText().toString().trim());
            map.put("password", passwordView.getText().toString().trim());
            map.put("code", codeView.getText().toString().trim());
            // The values sent are trimmed the same way as the checks above, so what passed
            // validation is exactly what is posted.
            post(4, "https://app.service.example/app/Member/findPassword", map);
        }
    }

    /**
     * The view binding routes clicks on both ids here, and the switch splits them by id.
     */
    @OnClick({R.id.get_code_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                getCodePost();
                break;
            case R.id.sure_view:
                registerPost();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is gone.
        time.cancel();
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 8:
                if (responseCode == 900) {
                    time.start();
                } else {
                    // On failure the button comes back at once, with no countdown.
                    getCodeView.setEnabled(true);
                    showToast(returnStr);
                }
                break;
            case 4:
                if (responseCode == 900) {
                    // finish removes this screen so going back from login doesn't return to the
                    // reset form.
                    startActivity(new Intent(FindPasswordActivity.this, LoginActivity.class));
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * Drives the resend button. Each tick shows the whole seconds left, and the finish step
     * restores the label and re-enables the button.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setText((millisUntilFinished / 1000) + "秒后重新发送");
            // The button is disabled again on every tick, so it stays off for the whole countdown.
            getCodeView.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getCodeView.setText("重新发送");
            getCodeView.setEnabled(true);
        }
    }
}
