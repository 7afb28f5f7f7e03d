/*
 * Shared base for the app's activities. onCreate calls initView, initTitleView, initData and
 * initEvent in that order, so the layout must be set by the time initView returns for the title
 * bar lookup to find it. Requests sent with post or postImage carry the saved token, and their
 * answers come back to httpCallBack. A subclass that overrides httpCallBack gets the dialog
 * dismissal and the code 99 handling only by calling super.
 */
package com.bravaren.jiujiu.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.palmble.baseframe.okhttp3.HttpCallback;
import com.palmble.baseframe.okhttp3.HttpManager;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.BaseTitle;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities, the twin of BaseFragment. The HTTP manager and the NoHttp queue exist before
 * initView, so screens may post from there; then title bar, data and listeners are set up in that
 * order. Session expiry (code 99) is handled here for every request.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, HttpCallback {
    protected BaseTitle mBaseTitle;
    private ProgressDialog mProgressDialog;
    private HttpManager mHttpManager;
    /**
     * Serves the NoHttp path through request. Its answers go to the listener given with each
     * request rather than to httpCallBack.
     */
    private RequestQueue mRequestQueue;

    /**
     * 禁止输入表情
     */
    protected InputFilter emojiFilter = new InputFilter() {
        // Checked with find, so one matching character anywhere in the inserted text rejects the
        // whole insertion.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            if (emoji.matcher(source).find()) {
                showToast("不支持输入表情");
                // Returning an empty string drops the inserted text; returning null keeps it
                // unchanged, as the InputFilter contract defines.
                return "";
            }
            return null;
        }
    };

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpManager = new HttpManager(this);
        mRequestQueue = NoHttp.newRequestQueue();
        initView();
        // Runs after initView, so the layout searched for the title bar is the one initView set.
        initTitleView();
        initData();
        initEvent();
    }

    /**
     * 初始化标题栏; layouts without R.id.base_title leave mBaseTitle null.
     */
    protected void initTitleView() {
        mBaseTitle = findViewById(R.id.base_title);
        if (mBaseTitle != null) {
            // Every screen starts with these resources and the app name as its title. A title set
            // in initView would be overwritten here, so set it in initData or later.
            mBaseTitle.setTitleColor(R.color.black);
            mBaseTitle.setSildeTextColor(R.color.white);
            mBaseTitle.setBgImage(R.drawable.blue_jianbian);
            mBaseTitle.setTitle(R.string.app_name);
            // Both title buttons route to this activity's onClick. A subclass overriding onClick
            // keeps the back action only by calling super or by handling R.id.ll_left itself.
            mBaseTitle.setLeftOnClickListener(this);
            mBaseTitle.setRightOnClickListener(this);
        }
    }

    /**
     * The left title button goes back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param requestID requestID为区分请求标识后面可用switch（requestID）处理结果
     */
    protected void post(int requestID, String url, Map<String, String> params) {
        // A null map is replaced by an empty one, so callers may pass null for requests without
        // parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // The token is read at call time, so a login or logout between requests takes effect on
        // the next one.
        String token = SPHelper.getString(this, "token");
        mHttpManager.doPOST(requestID, this, url, params, token);
    }

    /**
     * @param requestID requestID为区分请求标识后面可用switch（requestID）处理结果
     */
    protected void postImage(int requestID, String url, Map<String, String> params, Map<String, File> real_img) {
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SPHelper.getString(this, "token");
        mHttpManager.doPOST(requestID, this, url, params, real_img, token);
    }

    /**
     * NoHttp 请求
     */
    public void request(int what, Request<String> request, OnResponseListener<String> listener) {
        // what identifies the request to the listener. This path bypasses httpCallBack, so neither
        // the dialog dismissal nor the code 99 handling applies to it.
        mRequestQueue.add(what, request, listener);
    }

    /**
     * Always dismisses the dialog first. Code 99 shows the server text and returns to login; other
     * codes are left to subclasses.
     */
    @Override
    public void httpCallBack(int requestId, int returnCode, String returnStr, String msg) {
        cancelProgressDialog();
        // 99: 登录失效，返回登录页（只由第一个应答处理，其余应答到达时会话已清除）
        if (returnCode == 99 && !TextUtils.isEmpty(SPHelper.getString(this, "token"))) {
            showToast(returnStr);
            MyApplication.getInstance().backToLogin();
        }
    }

    /**
     * 显示请求对话框
     */
    protected void showProgressDialog(String content) {
        showProgressDialog(content, true, true);
    }

    /**
     * 消失对话框
     */
    protected void cancelProgressDialog() {
        // Dismissing goes through the three-argument form with show false; content and cancelable
        // are then ignored.
        showProgressDialog("", false, true);
    }

    /**
     * 显示请求对话框
     *
     * @param show       true显示，false消失
     * @param cancelable 是否可取消
     */
    protected void showProgressDialog(String content, boolean show,
                                      boolean cancelable) {
        if (show) {
            // One dialog per activity is created lazily and reused, so repeated calls update its
            // message and cancelable flag instead of stacking dialogs.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setCancelable(cancelable);
            if (!TextUtils.isEmpty(content)) {
                mProgressDialog.setMessage(content);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null) {
            // With no dialog ever created there is nothing to dismiss, so cancelProgressDialog in
            // httpCallBack and onDestroy does nothing then.
            mProgressDialog.dismiss();
        }
    }

    protected void showToast(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * 定位权限
     */
    protected void getPersimmions() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // The loop stops at the first missing permission and asks for both in one request, with
        // request code 127 for onRequestPermissionsResult. When both are granted, nothing is
        // asked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 127);
                return;
            }
        }
    }

    protected void hideKeyboard() {
        // The focused view supplies the window token; with no focused view the call does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 富文本适配屏幕宽度
     */
    protected String getHtmlData(String bodyHtml) {
        // The viewport meta and the img rule shrink wide images to the screen width while keeping
        // their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style></head>";
        // bodyHtml is inserted as is; a null body gives the text "null" inside the body.
        return "<html>" + head + "<body>" + bodyHtml + "</body></html>";
    }

    /**
     * The dialog is dismissed before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
