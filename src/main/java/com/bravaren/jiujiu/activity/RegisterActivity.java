/*
 * Registers an account with a phone number, SMS code and password. The code button sends request 1
 * and stays disabled until httpCallBack either starts the 60-second TimeCount on success or
 * re-enables it on failure; TimeCount then shows the remaining seconds and re-enables the button
 * when it ends. The submit button validates the form and sends request 2 with an optional label
 * and the openid passed in the starting intent. On success it opens LoginActivity with the typed
 * phone and closes this screen.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.code_view)
    EditText codeView;
    @BindView(R.id.get_code_view)
    TextView getCodeView;
    @BindView(R.id.password_view)
    EditText passwordView;
    @BindView(R.id.is_check_view)
    ImageView isCheckView;
    @BindView(R.id.agreement_view)
    LinearLayout agreementView;
    @BindView(R.id.view3)
    LinearLayout view3;
    @BindView(R.id.the_label_view)
    EditText theLabelView;
    @BindView(R.id.sure_view)
    TextView sureView;
    private String title;
    private TimeCount time;
    /**
     * Toggled by tapping the check image; registration is refused while it is false.
     */
    private boolean isCheck = false;
    /**
     * Taken from the starting intent and sent as wx_app_openid only when non-empty.
     */
    private String openid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        mBaseTitle.hidenBottomView();
        mBaseTitle.setTitle("");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.transparent);
        // 60000 ms in total with 1000 ms ticks; the same timer is restarted after each successful
        // code request.
        time = new TimeCount(60000, 1000);
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    protected void initEvent() {

    }

    private void getCodePost() {
        Map<String, String> map = new HashMap<>();
        // Only the length is checked, so any 11-character trimmed input passes whether or not it
        // is all digits.
        if (phoneView.getText().toString().trim().length() != 11) {
            showToast("请输入有效手机号");
        } else {
            // Disabled before sending so further taps cannot request a second code; httpCallBack
            // re-enables it on failure and TimeCount on finish.
            getCodeView.setEnabled(false);
            map.put("mobile", phoneView.getText().toString().trim());
            post(1, "https://app.demo-server.example/app/SendCode/regCode", map);
        }
    }

    private void registerPost() {

        // Checks run in order and stop at the first failure, so at most one toast appears per tap.
        if (phoneView.getText().toString().trim().length() != 11) {
            showToast("请输入有效手机号");
        } else if (TextUtils.isEmpty(codeView.getText().toString().trim())) {
            showToast("请输入有效验证码");
        } else if (passwordView.getText().toString().trim().length() < 6 || passwordView.getText().toString().trim().length() > 12) {
            showToast("请设置长度为6-12的密码");
        } else if (!isCheck) {
            showToast("请同意用户协议");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneView.getText().toString().trim());
            map.put("password", passwordView.getText().toString().trim());
            map.put("code", codeView.getText().toString().trim());
            // Empty label and openid are left out of the request instead of being sent blank.
            if (!TextUtils.isEmpty(theLabelView.getText().toString().trim())) {
                map.put("label", theLabelView.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(openid)) {
                map.put("wx_app_openid", openid);
            }
            post(2, "https://app.demo-server.example/app/Register/register", map);
        }

    }

    @OnClick({R.id.get_code_view, R.id.is_check_view, R.id.sure_view, R.id.agreement_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_view:
                getCodePost();
                break;
            case R.id.is_check_view:
                // The background image is the only visible sign of whether the agreement is
                // accepted.
                if (!isCheck) {
                    isCheck = true;
                    isCheckView.setBackgroundResource(R.mipmap.cancel_order);
                } else {
                    isCheck = false;
                    isCheckView.setBackgroundResource(R.mipmap.red_null);
                }
                break;
            case R.id.sure_view:
                registerPost();
                break;
            case R.id.agreement_view:
                startActivity(new Intent(RegisterActivity.this, TextNomalWebViewActivity.class).putExtra("mark", "member_register_des"));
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
        // Cancelling stops onTick and onFinish from touching views after the screen is destroyed.
        time.cancel();
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 1:
                if (responseCode == 900) {
                    time.start();
                } else {
                    getCodeView.setEnabled(true);
                    showToast(returnStr);
                }
                break;
            case 2:
                if (responseCode == 900) {
                    showToast("注册成功，请登录");
                    // Hands the typed phone to LoginActivity as the "phone" extra; finish removes
                    // this screen so back does not return to the form.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class).putExtra("phone", phoneView.getText().toString()));
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /*   * 定义一个倒计时的内部类  */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeView.setText("重新发送");
            getCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 12500 ms left shows 12; disabling on every
            // tick keeps the button off for the whole countdown.
            getCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
            getCodeView.setEnabled(false);
        }
    }


}
