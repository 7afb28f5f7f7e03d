/*
 * Login screen with two paths. Phone-and-password login posts request 3. On code 900 it stores the
 * returned token and replaces this screen with MainActivity. The WeChat button starts Umeng OAuth;
 * its listener only shows a toast and sends nothing to the server. onActivityResult forwards
 * results to UMShareAPI, which needs them to finish the OAuth flow and call authListener.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class WeiXinLoginActivity extends BaseActivity {

    @BindView(R.id.findpassword_view)
    TextView findpasswordView;

    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.password_view)
    EditText passwordView;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.register_view)
    TextView registerView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_weixin_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("登录");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.transparent);
    }

    @Override
    protected void initEvent() {

    }


    /**
     * One handler serves four views, told apart by id. Clicks on findpassword_view and
     * register_view only open other screens.
     */
    @OnClick({R.id.weixin_view, R.id.findpassword_view, R.id.register_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findpassword_view:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.register_view:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.sure_view:
                loginPost();
                break;
            case R.id.weixin_view:
                loginThird(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Checks the phone number first, then the password, and returns after the first failing
     * check's toast. Both values are trimmed, so the password is sent without leading or trailing
     * spaces.
     */
    private void loginPost() {
        //输入信息
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim()))

        {
            showToast("请输入有效手机号");
            return;
        }

        if (TextUtils.isEmpty(passwordView.getText().toString().trim()))

        {
            showToast("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("loginName", phoneView.getText().toString().trim());
        map.put("passWord", passwordView.getText().toString().trim());
        // Id 3 is the key httpCallBack uses to route the reply.
        post(3, "https://api.app.example/app/Login/login", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 3:
                if (responseCode == 900) {
                    LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    if (mBean != null) {
                        // Stored under "token", the key later screens read when building requests.
                        SPHelper.setString(this, "token", mBean.getToken());
                        startActivity(new Intent(this, MainActivity.class));
                        // Finishing removes the login screen, so back from MainActivity does not
                        // return here.
                        finish();
                    }
                } else {
                    // On any code other than 900, returnStr is shown as the error text.
                    showToast(returnStr);
                }
                break;
        }
    }

    //获取信息
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String type = "";
            String id = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = "weixin";
                id = data.get("openid");
            } else if (platform == SHARE_MEDIA.QQ) {
                type = "qq";
                id = data.get("uid");
            } else if (platform == SHARE_MEDIA.SINA) {
                type = "sina";
                id = data.get("uid");
            }
            Toast.makeText(getApplicationContext(), "成功了,type=" + type + "---id=" + id + "--name=" + data.get("name"), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消了", Toast.LENGTH_LONG).show();
        }
    };

    //获取用户信息
    private void loginThird(SHARE_MEDIA platform) {
        //获取信息
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // The authorization result comes back through onActivityResult, which must forward it for
        // authListener to be called.
        mShareAPI.doOauthVerify(this, platform, authListener);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng SDK; without this call, a completed authorization never
        // reaches authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
