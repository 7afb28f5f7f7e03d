/*
 * Changes the account's phone number in two verified steps. One SMS code is requested for the old
 * number and another for the new one. The confirm tap then sends both numbers and both codes. The
 * shared field type decides which number getCodePost checks and which request code it posts (7 for
 * the old number, 8 for the new one). That code lets httpCallBack start the matching countdown or
 * turn the matching button back on. Each get-code button has its own 60-second timer, created in
 * initData and cancelled in onDestroy. A successful change (code 10) closes the screen and opens
 * the login screen.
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

import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.old_phone_view)
    EditText oldPhoneView;
    @BindView(R.id.old_code_view)
    EditText oldCodeView;
    @BindView(R.id.get_old_code_view)
    TextView getOldCodeView;
    @BindView(R.id.new_phone_view)
    EditText newPhoneView;
    @BindView(R.id.new_code_view)
    EditText newCodeView;
    @BindView(R.id.get_new_code_view)
    TextView getNewCodeView;
    @BindView(R.id.sure_view)
    TextView sureView;

    /**
     * time1 drives the old-number button and time2 the new-number button; they run separately, so
     * both countdowns can be running at the same time.
     */
    private TimeCount1 time1;
    private TimeCount2 time2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("修改手机号");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);

        // Each timer runs 60000 ms with a tick every 1000 ms.
        time1 = new TimeCount1(60000, 1000);//构造CountDownTimer对象
        time2 = new TimeCount2(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 0 selects the old number and any other value the new one; onViewClicked sets it just before
     * each getCodePost call.
     */
    private int type = 0;

    /**
     * 获取验证码
     */
    private void getCodePost() {
        Map<String, String> map = new HashMap<>();
        // When the check fails, the method returns before any button is disabled or any request is
        // sent.
        if (type == 0) {
            if (!StringUtil.isPhoneNo(oldPhoneView.getText().toString().trim())) {
                showToast("请输入有效旧手机号");
                return;
            } else {
                // Disabled at once to block repeated requests; httpCallBack turns it back on after
                // a failure.
                getOldCodeView.setEnabled(false);
                map.put("mobile", oldPhoneView.getText().toString().trim());
            }
        } else {
            if (!StringUtil.isPhoneNo(newPhoneView.getText().toString().trim())) {
                showToast("请输入有效新手机号");
                return;
            } else {
                getNewCodeView.setEnabled(false);
                map.put("mobile", newPhoneView.getText().toString().trim());
            }
        }

        // Both numbers use the same endpoint, and only the request code tells the replies apart: a
        // tap on the new-number button posts with code 8.
        post(type == 0 ? 7 : 8, "https://app.api-host.example/app/SendCode/editMobileCode", map);
    }

    /**
     * 修改手机号
     */
    private void updatePhonePost() {
        // The checks stop at the first empty field; only the get-code path checks the number's
        // format.
        if (TextUtils.isEmpty(oldPhoneView.getText().toString().trim())) {
            showToast("请输入原始手机号");
        } else if (TextUtils.isEmpty(oldCodeView.getText().toString().trim())) {
            showToast("请输入原始手机号的验证码");
        } else if (TextUtils.isEmpty(newPhoneView.getText().toString().trim())) {
            showToast("请输入新手机号");
        } else if (TextUtils.isEmpty(newCodeView.getText().toString().trim())) {
            showToast("请输入新手机号的验证码");
        } else if (oldPhoneView.getText().toString().equals(newPhoneView.getText().toString())) {
            showToast("原始手机号和新手机号不能相同，请更换");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", SPHelper.getString(this, "token"));
            map.put("old_mobile", oldPhoneView.getText().toString().trim());
            // "code" goes with the old number and "code1" with the new one.
            map.put("code", oldCodeView.getText().toString().trim());
            map.put("new_mobile", newPhoneView.getText().toString().trim());
            map.put("code1", newCodeView.getText().toString().trim());
            // Request code 10 selects the last branch of httpCallBack.
            post(10, "https://app.api-host.example/app/Member/editMobile", map);
        }
    }

    @Override
    public void httpCallBack(int requestCode, int errorCode, String responseString, String msg) {
        super.httpCallBack(requestCode, errorCode, responseString, msg);
        switch (requestCode) {
            case 7:
            case 8:
                // On 900 only the timer that matches the request starts; its button is still
                // disabled from getCodePost.
                if (errorCode == 900) {
                    if (requestCode == 7) {
                        time1.start();
                    } else {
                        time2.start();
                    }
                } else {
                    // After a failure only the button for the number that was requested becomes
                    // tappable again.
                    if (requestCode == 7) {
                        getOldCodeView.setEnabled(true);
                    } else {
                        getNewCodeView.setEnabled(true);
                    }
                    showToast(responseString);
                }
                break;
            case 10:
                if (errorCode == 900) {
                    // After a successful change the screen closes and the user is sent to the
                    // login screen.
                    finish();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showToast(responseString);
                }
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
        // Both timers are cancelled whether or not they were started.
        time1.cancel();
        time2.cancel();
    }

    @OnClick({R.id.get_old_code_view, R.id.get_new_code_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_old_code_view:
                // type has to be set before getCodePost runs, because that method reads it to
                // choose the number and the request code.
                type = 0;
                getCodePost();
                break;
            case R.id.get_new_code_view:
                type = 1;
                getCodePost();
                break;
            case R.id.sure_view:
                updatePhonePost();
                break;
        }
    }

    //原始手机号获取验证码后按钮变为不可点击并且开始倒计时
    public class TimeCount1 extends CountDownTimer {
        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getOldCodeView.setText("重新发送");
            getOldCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left, rounded down: with 42500 ms left the text reads
            // "42秒后重新发送".
            getOldCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
            // Disabling the button on every tick keeps it off for the whole minute.
            getOldCodeView.setEnabled(false);
        }
    }

    //新手机号获取验证码后按钮变为不可点击并且开始倒计时
    public class TimeCount2 extends CountDownTimer {
        public TimeCount2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getNewCodeView.setText("重新发送");
            getNewCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The same seconds display, for the new-number button and driven by time2.
            getNewCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
            getNewCodeView.setEnabled(false);
        }
    }
}
