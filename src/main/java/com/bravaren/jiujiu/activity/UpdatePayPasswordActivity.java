/*
 * Sets a payment password, checked by an SMS code sent to the phone number read from shared
 * preferences. Tapping get-code checks the number, disables the button and POSTs with request code
 * 27. On success httpCallBack starts a 60-second countdown that keeps the button disabled and
 * turns it back on at the end. Tapping confirm checks the number, the code and the password, then
 * POSTs with code 28. Success stores a marker under "cipher" and closes the screen. The timer is
 * created in initData and cancelled in onDestroy.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdatePayPasswordActivity extends BaseActivity {

    @BindView(R.id.phone_view)
    TextView phoneView;
    @BindView(R.id.code_view)
    EditText codeView;
    @BindView(R.id.get_code_view)
    TextView getCodeView;
    @BindView(R.id.password_view)
    EditText passwordView;
    @BindView(R.id.sure_view)
    TextView sureView;
    /**
     * Started by the success branch of request 27 and cancelled in onDestroy.
     */
    private TimeCount time;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("设置支付密码");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);

        // The number-only input type limits the keyboard; the length rule is checked in
        // registerPost.
        passwordView.setHint("请设置6位数字的支付密码");
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A total of 60000 ms with a tick every 1000 ms, so the button counts down the seconds for
        // one minute.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        // The number is shown from storage, not typed on this screen.
        phoneView.setText(SPHelper.getString(this, "phone"));
    }

    @Override
    protected void initEvent() {

    }


    /**
     * 获取验证码
     */
    private void getCodePost() {
        Map<String, String> map = new HashMap<>();
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
        } else {
            // Disabled before the request so repeated taps cannot ask for another code;
            // httpCallBack turns it back on after a failure, or the timer does 60 seconds after a
            // success.
            getCodeView.setEnabled(false);
            map.put("mobile", phoneView.getText().toString().trim());
            post(27, "https://app.api-host.example/app/SendCode/payCode", map);
        }
    }

    /**
     * 设置支付密码
     */
    private void registerPost() {
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
        } else if (TextUtils.isEmpty(codeView.getText().toString().trim())) {
            showToast("请输入有效验证码");
        } else if (passwordView.getText().toString().trim().length() < 6 || passwordView.getText().toString().trim().length() > 6) {
            showToast("请设置6位数字的支付密码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", SPHelper.getString(this, "token"));
            map.put("mobile", phoneView.getText().toString().trim());
            map.put("code", codeView.getText().toString().trim());
            map.put("pay_password", passwordView.getText().toString().trim());
            // Request code 28 sends this reply to the second branch of httpCallBack.
            post(28, "https://app.api-host.example/app/Member/reSetPayPassword", map);
        }
    }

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
        // Stops the countdown so it no longer updates the button once the screen is gone.
        time.cancel();
    }

    //获取验证码后按钮变为不可点击并且开始倒计时
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getCodeView.setText("重新发送");
            getCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left, rounded down by integer division: with 42500 ms left the
            // text becomes "42秒后重新发送".
            getCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
            // Disabling the button again on every tick keeps it off for the whole countdown.
            getCodeView.setEnabled(false);
        }
    }

    @Override
    public void httpCallBack(int requestCode, int errorCode, String responseString, String msg) {
        super.httpCallBack(requestCode, errorCode, responseString, msg);
        switch (requestCode) {
            case 27:
                if (errorCode == 900) {
                    // The button is already disabled from getCodePost, and from here the timer
                    // controls it.
                    time.start();
                } else {
                    // After a failure the button is turned back on at once, so the user can ask
                    // again with no countdown.
                    getCodeView.setEnabled(true);
                    showToast(responseString);
                }
                break;
            case 28:
                if (errorCode == 900) {
                    // Stores the marker string under the "cipher" key in shared preferences before
                    // the screen closes.
                    SPHelper.setString(this, "cipher", "已设置");
                    finish();
                } else {
                    showToast(responseString);
                }
                break;
        }
    }
}
