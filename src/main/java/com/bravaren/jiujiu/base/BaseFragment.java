/*
 * Abstract fragment base that fixes the order in which subclasses set up their screen, and sends
 * every HTTP call and reply through one place. onCreateView asks the subclass for its root view.
 * Once the host activity exists, onActivityCreated stores the context, builds the HttpManager,
 * styles the optional title bar, and then runs initData and initEvent. Subclasses may therefore
 * use mContext and the request helpers from initData onward. The post, postImage and get helpers
 * attach the saved token and pass this fragment as the callback, so every reply returns to
 * httpCallBack. Subclasses that call super there get the dialog closed and the session-expiry code
 * handled.
 */
package com.bravaren.jiujiu.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.palmble.baseframe.backpressed.BackHandledFragment;
import com.palmble.baseframe.okhttp3.HttpCallback;
import com.palmble.baseframe.okhttp3.HttpManager;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.BaseTitle;
import com.palmble.baseframe.view.BaseToast;
import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends BackHandledFragment implements
        View.OnClickListener, HttpCallback {
    /**
     * Set to the host activity in onActivityCreated and null before then, so toasts, dialogs and
     * requests cannot be used from initView.
     */
    protected Context mContext;
    /**
     * Stays null when the layout has no view with id base_title; initTitleView styles it only when
     * found.
     */
    protected BaseTitle mBaseTitle;
    /**
     * Created on the first show and reused afterwards; dismissing keeps the instance for the next
     * show.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built in onActivityCreated; post, postImage and get dereference it, so they must not be
     * called before that point.
     */
    private HttpManager mHttpManager;

    /**
     * 初始化布局
     */
    protected abstract View initView(LayoutInflater inflater);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is not set yet at this point, so initView should only inflate and read
        // arguments.
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context and HttpManager must exist before initData runs, because initData may
        // already call the request helpers.
        mContext = getActivity();
        mHttpManager = new HttpManager(mContext);
        initTitleView();
        initData();
        initEvent();
    }

    /**
     * Does nothing by default; onClick calls it when the network-error or empty placeholder is
     * tapped, so subclasses override it to fetch again.
     */
    protected void reloadData() {
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleView() {
        // Searches this fragment's own root view, which exists only because onCreateView returned
        // it before onActivityCreated.
        mBaseTitle = this.getView()
                .findViewById(R.id.base_title);
        if (mBaseTitle != null) {
            mBaseTitle.setTitleColor(R.color.black);
            mBaseTitle.setSildeTextColor(R.color.white);
            mBaseTitle.setBgImage(R.drawable.blue_jianbian);
            mBaseTitle.setTitle(R.string.app_name);
            // Left and right title clicks both land in onClick below, which acts only on the ids
            // it knows.
            mBaseTitle.setLeftOnClickListener(this);
            mBaseTitle.setRightOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on ll_left runs onBackPressed, and both the network-error and the empty
        // placeholders call reloadData; tv_title and any other id do nothing.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_title:
                break;
            case R.id.ll_network_error:
                reloadData();
                break;
            case R.id.ll_empty:
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Defaults to false; because onClick calls this method for ll_left, an override also
        // changes what the title bar's left tap does.
        return false;
    }

    /**
     * @param requestID requestID为区分请求标识后面可用switch（requestID）处理结果
     */
    protected void post(int requestID, String url, Map<String, String> params) {
        // A null map becomes an empty one so the manager always receives a map; a non-null map is
        // handed on as the same object.
        if (params == null) {
            params = new HashMap<>();
        }
        // The token stored under key "token" goes with each request, and the reply reaches
        // httpCallBack tagged with requestID.
        String token = SPHelper.getString(mContext, "token");
        mHttpManager.doPOST(requestID, this, url, params, token);
    }

    /**
     * @param requestID requestID为区分请求标识后面可用switch（requestID）处理结果
     */
    protected void postImage(int requestID, String url, Map<String, String> params, Map<String, File> real_img) {
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SPHelper.getString(mContext, "token");
        // Same as post, but the files in real_img are sent along with the form fields.
        mHttpManager.doPOST(requestID, this, url, params, real_img, token);
    }

    /**
     * @param requestID requestID为区分请求标识后面可用switch（requestID）处理结果
     */
    protected void get(int requestID, String url, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        String token = SPHelper.getString(mContext, "token");
        // GET variant of post with the same null-map and token handling.
        mHttpManager.doGET(requestID, this, url, params, token);
    }

    @Override
    public void httpCallBack(int requestId, int returnCode, String returnStr, String msg) {
        // Closes any open progress dialog first, whatever the reply code is.
        cancelProgressDialog();
        // 99: 登录失效，返回登录页（只由第一个应答处理，其余应答到达时会话已清除）
        if (returnCode == 99 && !TextUtils.isEmpty(SPHelper.getString(mContext, "token"))) {
            showToast(returnStr);
            MyApplication.getInstance().backToLogin();
        }
    }

    /**
     * 显示请求对话框
     */
    protected void showProgressDialog(String content) {
        // Shows the dialog as cancelable; an empty content keeps whatever message it showed
        // before.
        showProgressDialog(content, true, true);
    }
    /**
     * 消失对话框
     */
    protected void cancelProgressDialog(){
        // Uses the three-argument form with show set to false, which only closes an existing
        // dialog; the empty text is ignored.
        showProgressDialog("",false,true);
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
            // The dialog is built from mContext, so this needs onActivityCreated to have run.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(cancelable);
            // Empty text leaves the previous message in place, so a reused dialog can still show
            // an earlier request's message.
            if (!TextUtils.isEmpty(content)) {
                mProgressDialog.setMessage(content);
            }
            // No second show when the dialog is already visible, so overlapping requests share one
            // dialog.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            }
        }
    }

    protected void showToast(String result) {
        // Short system toast; showToastLong goes through BaseToast instead.
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(String result) {
        new BaseToast(mContext).showLongToast(result);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed and the default EventBus unregistered before the super call.
        cancelProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
