/*
 * Shows account settings. The nickname and avatar come from saved preferences and the cache size
 * from DataCleanManager. Each settings row opens a screen, places a call, asks for confirmation or
 * checks for an update. Clearing the cache and logging out share one confirm dialog selected by a
 * type code. Logout posts request 9, and httpCallBack sends the app back to login on success. The
 * update check has the version-check library fetch version info, and crateUIData turns that reply
 * into the update dialog's data or reports that the app is current.
 */
package com.bravaren.jiujiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.okhttp3.utils.LogUtils;
import com.palmble.baseframe.utils.JSONTools;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.UpdateBean;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.AtyUtils;
import com.bravaren.jiujiu.utils.DataCleanManager;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.head_view)
    CircleImageView headView;
    @BindView(R.id.nickname_view)
    TextView nicknameView;
    @BindView(R.id.cache_view)
    TextView cacheView;
    /**
     * Kept as a field because crateUIData, which runs from the request callback, attaches a
     * force-update listener to it.
     */
    private DownloadBuilder builder;
    @BindView(R.id.rl_kefu)
    RelativeLayout rlKefu;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("设置");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        nicknameView.setText(SPHelper.getString(this, "nick_name"));
        // The "head_iamge" key is read exactly as spelled, so it has to match the key under which
        // the avatar address is stored.
        GlideUtils.loadCircleImage(this, SPHelper.getString(this, "head_iamge"), headView);
        try {
            // Any exception while measuring the cache is swallowed, leaving the label as it was
            // laid out.
            cacheView.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * One handler serves all eight rows and tells them apart by view id.
     */
    @OnClick({R.id.update_phone_view, R.id.update_login_password_view, R.id.update_pay_password_view
            , R.id.clear_cache_view, R.id.logout_view, R.id.customer_servie_center_view, R.id.update_verson_view, R.id.rl_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_phone_view:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.update_login_password_view:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.update_pay_password_view:
                startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                break;
            case R.id.clear_cache_view:
                // Type 1 means clear the cache; logoutDialog checks only for 1, so 2 or any other
                // value logs out.
                logoutDialog(1, "确定清除本地缓存？");
                break;
            case R.id.logout_view:
                logoutDialog(2, "确定退出登录？");
                break;
            case R.id.customer_servie_center_view:
                AtyUtils.callPhone(this, getString(R.string.phone));
                break;
            case R.id.update_verson_view:
                updateApk();
                break;
            case R.id.rl_kefu:
                // shop_phone defaults to the empty string, so a call is placed only when a number
                // has been stored.
                if (!"".equals(SPHelper.getString(this, "shop_phone", ""))) {
                    AtyUtils.callPhone(this, SPHelper.getString(this, "shop_phone", ""));
                }
                break;
        }
    }

    private void loginoutPost() {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(SettingActivity.this, "token"));
        post(9, "https://api.example/app/Login/loginout", map);
    }

    private void logoutDialog(final int type, String title) {
        // The layout is inflated without a parent because the dialog supplies the container; both
        // buttons dismiss the dialog before acting.
        View popupView = getLayoutInflater().inflate(R.layout.layout_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_style);
        final AlertDialog dialog = builder.setView(popupView).create();
        TextView mTitleTextView = popupView.findViewById(R.id.title_view);
        TextView mCancelTextView = popupView.findViewById(R.id.cancle_view);
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        mTitleTextView.setText(title);
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 1) {
                    DataCleanManager.clearAllCache(getApplicationContext());
                    // The label is set straight to "0K" rather than measuring the cache again.
                    cacheView.setText("0K");
                } else {
                    loginoutPost();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        LogUtils.e("tag", "returnStr = " + returnStr);
        // The progress dialog opened by loginoutPost is closed for every reply, before the request
        // id is checked.
        cancelProgressDialog();
        switch (requestId) {
            case 9:
                // Response code 900 returns the app to the login screen; any other code shows
                // returnStr and leaves the user logged in.
                if (responseCode == 900) {
                    MyApplication.getInstance().backToLogin();
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void updateApk() {
        HttpParams mHttpParams = new HttpParams();
        mHttpParams.put("type", "2");
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://api.example/app/member/promoter")
                .setRequestParams(mHttpParams)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        //这里可以解析json ，生成自己的updateBuilder,最后return
                        return crateUIData(result);
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        showToast("网络异常");
                    }
                });
        // Asks the library to download the package again rather than reuse an earlier download.
        builder.setForceRedownload(true);
        // Nothing is requested until this call; the library then passes the raw reply to
        // onRequestVersionSuccess.
        builder.executeMission(this);
    }

    /**
     * Parses code and data from the reply; the data becomes an UpdateBean whose promoter_no is
     * compared with the installed version name.
     */
    private UIData crateUIData(String result) {
        JSONObject obj = JSONTools.parseJSON(result);
        int code = JSONTools.getInt(obj, "code");
        JSONTools.getString(obj, "msg");
        String data = JSONTools.getString(obj, "data");
        UpdateBean mUpdateBean = JsonUtil.fromJson(data, new TypeReference<UpdateBean>() {
        });
        // The test is inequality, not ordering: with "1.2.0" installed, a reply of code 1 with
        // "1.3.0" or "1.1.0" both build dialog data, while "1.2.0" or any code other than 1 shows
        // the up-to-date toast.
        if (code == 1 && !AppUtils.getAppVersionName().equals(mUpdateBean.getPromoter_no())) {
            builder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                }
            });
            UIData uiData = UIData.create();
            uiData.setTitle("版本更新");
            uiData.setDownloadUrl(mUpdateBean.getDown_url());
            // The dialog body shows only the new version string.
            uiData.setContent(mUpdateBean.getPromoter_no());
            return uiData;
        } else {
            showToast("当前已经是最新版");
            // Returns null instead of dialog data when there is no newer version to offer.
            return null;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
