/*
 * Lets a logged-in user change the login password. Tapping the confirm view runs local checks,
 * then POSTs the stored token and the three password fields. The reply comes back through
 * httpCallBack under request code 11. On success the screen closes and the login screen opens so
 * the user signs in again, and any other result shows the server's response text.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.old_password_view)
    EditText oldPasswordView;
    @BindView(R.id.new_password_view)
    EditText newPasswordView;
    @BindView(R.id.confirm_password_view)
    EditText confirmPasswordView;
    @BindView(R.id.sure_view)
    TextView sureView;

    @Override
    protected void initView() {
        // The layout has to be set before binding, because bind looks the fields up in it.
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("登录密码修改");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 修改密码
     */
    private void updatePasswordPost() {
        // The checks run in order and stop at the first failure, each showing one toast; every
        // check compares trimmed text, so spaces around the input never count.
        if (TextUtils.isEmpty(oldPasswordView.getText().toString().trim())) {
            showToast("请输入原密码");
        } else if (newPasswordView.getText().toString().trim().length() < 6 || newPasswordView.getText().toString().trim().length() > 12) {
            showToast("请设置长度为6-12的新密码");
        } else if (!confirmPasswordView.getText().toString().trim().equals(newPasswordView.getText().toString().trim())) {
            showToast("确认密码和新密码不一致");
        } else {
            Map<String, String> map = new HashMap<>();
            // The token is read from shared preferences under the key "token".
            map.put("token", SPHelper.getString(this, "token"));
            map.put("old_password", oldPasswordView.getText().toString().trim());
            map.put("new_password", newPasswordView.getText().toString().trim());
            map.put("re_password", confirmPasswordView.getText().toString().trim());
            // Request code 11 is the key httpCallBack uses to recognise this reply.
            post(11, "https://app.api-host.example/app/Member/editPassword", map);
        }
    }

    @Override
    public void httpCallBack(int requestCode, int errorCode, String responseString, String msg) {
        // The base class handles every reply first.
        super.httpCallBack(requestCode, errorCode, responseString, msg);
        switch (requestCode) {
            case 11:
                // Only error code 900 counts as success; for any other code the response string is
                // shown as it is.
                if (errorCode == 900) {
                    showToast("密码修改成功，请重新登录");
                    // The screen finishes before the login screen starts, so going back from login
                    // does not return here.
                    finish();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showToast(responseString);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_view:
                updatePasswordPost();
                break;
        }
    }
}
