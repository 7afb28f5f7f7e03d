/*
 * Signs a user in with a phone number and password or through WEIXIN authorization, then saves the
 * session and opens HomeActivity. Each path posts a form through the inherited post under its own
 * request id, 3 or 51, and httpCallBack routes the answer by that id, sending code 900 to setInfo.
 * setInfo stores token, equipment_id and phone with SPHelper and registers the phone as a push
 * alias; initData removes that alias the next time this screen starts with a phone stored. The
 * openid field carries the WEIXIN id from the auth callback to the binding screen opened when that
 * login fails.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.PackageManagerUtil;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.FindPasswordDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.password_view)
    EditText passwordView;
    @BindView(R.id.findpassword_view)
    TextView findpasswordView;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.register_view)
    LinearLayout registerView;
    private FindPasswordDialog mFindPasswordDialog;
    /**
     * Written by authListener.onComplete just before thirdLoginPost and read again in
     * httpCallBack, so a failed WEIXIN login hands the same id to RegisterActivity.
     */
    private String openid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        mFindPasswordDialog = new FindPasswordDialog(LoginActivity.this);
    }

    @Override
    protected void initData() {
        // A stored phone means an earlier setInfo registered it as a push alias; the alias is
        // removed, and the phone is blanked inside the callback whatever isSuccess reports.
        if (!TextUtils.isEmpty(SPHelper.getString(this, "phone"))) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.removeAlias(SPHelper.getString(this, "phone"), "自定义类型", new UTrack.ICallBack(){
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.e("tag",message);
                    SPHelper.setString(LoginActivity.this, "phone", "");
                }
            });
        }
    }

    @Override
    protected void initEvent() {


    }

    @OnClick({R.id.weixin_view, R.id.findpassword_view, R.id.register_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixin_view:
                // Authorization starts only if PackageManagerUtil.isHave finds that package
                // installed; otherwise only a toast is shown.
                if (PackageManagerUtil.isHave(this, "com.tencent.mm")) {
                    loginThird(SHARE_MEDIA.WEIXIN);
                } else {
                    showToast("请安装微信客户端");
                }
                break;
            case R.id.findpassword_view:
                mFindPasswordDialog.show();
                break;
            case R.id.register_view:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.sure_view:
                loginPost();
                break;
        }
    }

    private void loginPost() {
        // Both checks run on trimmed text before any request, so a password of only spaces is
        // rejected, and the trimmed values are what is sent: " abc1 " goes out as "abc1".
        if (!StringUtil.isPhoneNo(phoneView.getText().toString().trim())) {
            showToast("请输入有效手机号");
            return;
        }
        if (TextUtils.isEmpty(passwordView.getText().toString().trim())) {
            showToast("请输入密码");
            return;
        }
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneView.getText().toString().trim());
        map.put("password", passwordView.getText().toString().trim());
        map.put("shebei", "a");
        post(3, "https://app.example/app/Login/login", map);
    }

    private void thirdLoginPost(String openid) {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("shebei", "a");
        post(51, "https://app.example/app/Login/WxLogin", map);
    }


    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        // The dialog is closed before the id switch, so it closes for every response, handled here
        // or not.
        cancelProgressDialog();
        switch (requestId) {
            case 3:
                // Only code 900 reaches setInfo; any other code shows returnStr as the toast text.
                if (responseCode == 900) {
                    setInfo(returnStr);
                } else {
                    showToast(returnStr);
                }
                break;
            case 51:
                if (responseCode == 900) {
                    setInfo(returnStr);
                } else {
                    showToast(returnStr);
                    // A failed WEIXIN login opens RegisterActivity with the openid and a title
                    // extra while this screen stays open behind it.
                    startActivity(new Intent(this, RegisterActivity.class).putExtra("openid", openid)
                            .putExtra("title", "绑定"));
                }
                break;
        }
    }

    private void setInfo(String returnStr) {
        LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
        });
        // If parsing yields null, nothing is saved and the user stays on this screen without any
        // message.
        if (mBean != null) {
            SPHelper.setString(this, "token", mBean.getToken());
            SPHelper.setString(this, "equipment_id", mBean.getEquipment_id());
            SPHelper.setString(this, "phone", mBean.getMobile());
            PushAgent mPushAgent = PushAgent.getInstance(this);
            // The alias is read back from SPHelper, so it is the phone just saved, the same value
            // initData removes on a later start.
            mPushAgent.addAlias(SPHelper.getString(this, "phone"), "自定义类型", new UTrack.ICallBack(){
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.e("tag",message);
                }
            });
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void loginThird(SHARE_MEDIA platform) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // Any authorization stored for the platform is deleted before doOauthVerify starts a new
        // one; both calls report to the same authListener.
        UMShareAPI.get(getApplicationContext()).deleteOauth(this, platform, authListener);
        mShareAPI.doOauthVerify(this, platform, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a WEIXIN callback that carries a data map starts the server login.
            if (data == null || platform != SHARE_MEDIA.WEIXIN) return;
            openid = data.get("openid");
            thirdLoginPost(openid);

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to super and then to UMShareAPI, which is how the answer from the
        // authorization screen reaches authListener.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
