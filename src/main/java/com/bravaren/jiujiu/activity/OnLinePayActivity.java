/*
 * Lets the user pay for an order passed in as a serialized CPCOrderDetailBean, by balance, Alipay
 * or WeChat. initView shows only the payment rows whose flags are set in SPHelper, and initData
 * fills the order summary and requests the member profile so that the cached balance and
 * pay-password marker are current. Tapping confirm dispatches on payType. A balance payment first
 * checks the cached balance, then has the pay password verified (request 29), and each method then
 * sends the appPay request (42). That reply either launches WeChat, runs the Alipay SDK on a
 * worker thread, or completes at once. Success posts an isRefresh Bundle on EventBus and closes
 * the screen.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.PackageManagerUtil;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.CPCOrderDetailBean;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.pay.PayResult;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.CheckPayPasswordDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnLinePayActivity extends BaseActivity implements CheckPayPasswordDialog.OnCheckPayPasswordItemClickListener {

    @BindView(R.id.type_view)
    TextView typeView;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.price_view)
    TextView priceView;
    @BindView(R.id.yue_imageview)
    ImageView yueImageview;
    @BindView(R.id.yue_base_view)
    RelativeLayout yueBaseView;
    @BindView(R.id.ali_pay_view)
    ImageView aliPayView;
    @BindView(R.id.ali_pay_base_view)
    RelativeLayout aliPayBaseView;
    @BindView(R.id.weixin_pay_view)
    ImageView weixinPayView;
    @BindView(R.id.weixin_pay_base_view)
    RelativeLayout weixinPayBaseView;
    @BindView(R.id.sure_view)
    TextView sureView;
    private CheckPayPasswordDialog mCheckPayPasswordDialog;
    /**
     * Static handle to the live screen; it is set in initView and set back to null in onDestroy.
     */
    public static OnLinePayActivity mInstance = null;
    private CPCOrderDetailBean mCPCOrderDetailBean;
    /**
     * Selected method as the string code sent to the server: "0" means none chosen, "1" WeChat,
     * "2" Alipay and "3" balance. It stays "0" until a row is tapped, and confirm refuses to
     * continue while it is "0".
     */
    private String payType = "0";


    @Override
    protected void initView() {
        setContentView(R.layout.activity_on_line_pay);
        ButterKnife.bind(this);
        mInstance = this;
        // Each payment row is shown only when its SPHelper flag is true. A missing flag defaults
        // to false, so that row stays hidden.
        if (SPHelper.getBoolean(this, "yue", false)) {
            yueBaseView.setVisibility(View.VISIBLE);
        } else {
            yueBaseView.setVisibility(View.GONE);
        }
        if (SPHelper.getBoolean(this, "wechat", false)) {
            weixinPayBaseView.setVisibility(View.VISIBLE);
        } else {
            weixinPayBaseView.setVisibility(View.GONE);
        }
        if (SPHelper.getBoolean(this, "alipay", false)) {
            aliPayBaseView.setVisibility(View.VISIBLE);
        } else {
            aliPayBaseView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("在线支付");
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.black_normal);
        // The order arrives as a serializable extra under "CPCOrderDetailBean". If it is absent,
        // the summary texts are left as laid out.
        mCPCOrderDetailBean = (CPCOrderDetailBean) getIntent().getSerializableExtra("CPCOrderDetailBean");
        if (mCPCOrderDetailBean != null) {
            priceView.setText(mCPCOrderDetailBean.getPrice());
            typeView.setText(mCPCOrderDetailBean.getType_name());
            statusView.setText("服务状态：" + mCPCOrderDetailBean.getState_name());
        }
        // Refreshes the cached member data, including balance and the pay-password marker, that
        // the balance branch of onViewClicked reads.
        userInfoPost();
        // Password entry dialog; its listener is this activity, so a submitted code arrives in
        // onCheckPayPasswordItemClick.
        mCheckPayPasswordDialog = new CheckPayPasswordDialog(this);
        mCheckPayPasswordDialog.setOnCheckPayPasswordItemClickListener(this);
    }

    private void userInfoPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        post(6, "https://app.demo-shop.example/app/Member/memberInfo", map);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer refers to this destroyed screen.
        mInstance = null;
    }

    /**
     * Each method row sets payType and shows only its own check image, hiding the other two.
     */
    @OnClick({R.id.yue_base_view, R.id.ali_pay_base_view, R.id.weixin_pay_base_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yue_base_view:
                payType = "3";
                yueImageview.setVisibility(View.VISIBLE);
                aliPayView.setVisibility(View.GONE);
                weixinPayView.setVisibility(View.GONE);
                break;
            case R.id.ali_pay_base_view:
                //2.支付宝支付,1.微信支付
                payType = "2";
                yueImageview.setVisibility(View.GONE);
                aliPayView.setVisibility(View.VISIBLE);
                weixinPayView.setVisibility(View.GONE);
                break;
            case R.id.weixin_pay_base_view:
                payType = "1";
                yueImageview.setVisibility(View.GONE);
                aliPayView.setVisibility(View.GONE);
                weixinPayView.setVisibility(View.VISIBLE);
                break;
            case R.id.sure_view:
                //0.未选支付方式
                if (!AppUtils.isFastDoubleClick()) {
                    if ("0".equals(payType)) {
                        showToast("请选择支付方式");

                    } else if ("3".equals(payType)) {
                        // Balance and price are parsed as floats, and an empty value counts as 0.
                        // For example, a balance of "12.5" and a price of "15" gives 12.5 < 15, so
                        // the shortage toast is shown and no request is sent.
                        float balance = 0;
                        if (!TextUtils.isEmpty(SPHelper.getString(this, "balance"))) {
                            balance = Float.parseFloat(SPHelper.getString(this, "balance"));
                        }
                        float price = 0;
                        if (!TextUtils.isEmpty(mCPCOrderDetailBean.getPrice())) {
                            price = Float.parseFloat(mCPCOrderDetailBean.getPrice());
                        }
                        if (balance < price) {
                            showToast("您的余额不足，请充值或者使用其他支付方式");
                        } else {
                            // An empty "cipher" value means the profile reply had no pay password.
                            // In that case the user is sent to set one instead of seeing the
                            // password dialog.
                            if (TextUtils.isEmpty(SPHelper.getString(this, "cipher"))) {
                                startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                            } else {
                                mCheckPayPasswordDialog.show();
                            }
                        }
                    } else if ("2".equals(payType)) {
                        getPayPost();
                    } else if ("1".equals(payType)) {
                        // WeChat payment continues only if the WeChat app's package is installed,
                        // while Alipay goes straight to the order request.
                        if (PackageManagerUtil.isHave(OnLinePayActivity.this, "com.tencent.mm")) {
                            getPayPost();
                        } else {
                            showToast("请安装微信客户端");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckPayPasswordItemClick(String code) {
        getCheckPayPasswordPost(code);
    }

    /**
     * Asks the server to verify the pay password. A 900 reply under id 29 continues to getPayPost.
     */
    private void getCheckPayPasswordPost(String pay_password) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("pay_password", pay_password);
        post(29, "https://app.demo-shop.example/app/Member/checkPassWord", map);
    }

    /**
     * Shows the progress dialog that httpCallBack cancels on any reply. It sends the order number,
     * price and method, and the id 42 reply carries the method-specific payment data.
     */
    private void getPayPost() {
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(OnLinePayActivity.this, "token"));
        map.put("order_no", mCPCOrderDetailBean.getOrder_no());
        map.put("price", mCPCOrderDetailBean.getPrice());
        //1.微信支付,2.支付宝支付,3.余额支付
        map.put("pay_type", payType);
        post(42, "https://app.demo-shop.example/app/Pay/appPay", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // The progress dialog is cancelled for every request id, including the profile refresh.
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        switch (requestId) {
            case 6:
                // 900 is the only response code handled as success. Any other code shows returnStr
                // as the message.
                if (900 == responseCode) {

                    LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    if (mBean != null) {
                        SPHelper.setString(OnLinePayActivity.this, "id", mBean.getId());
                        SPHelper.setString(OnLinePayActivity.this, "nick_name", mBean.getNickname());
                        SPHelper.setString(OnLinePayActivity.this, "label", mBean.getLabel());
                        SPHelper.setString(OnLinePayActivity.this, "phone", mBean.getMobile());
                        SPHelper.setString(OnLinePayActivity.this, "head_iamge", mBean.getAvatar_url());
                        SPHelper.setString(OnLinePayActivity.this, "balance", mBean.getBalance());
                        SPHelper.setString(OnLinePayActivity.this, "points", mBean.getPoints());
                        // Only whether a pay password exists is cached: a fixed non-empty marker
                        // when one is set, or an empty string when none is set.
                        SPHelper.setString(OnLinePayActivity.this, "cipher", TextUtils.isEmpty(mBean.getPay_password()) ? "" : "已设置");
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 29:
                if (900 == responseCode) {
                    getPayPost();
                } else {
                    showToast(returnStr);
                }
                break;
            case 42:
                // The reply is read according to payType. WeChat data goes to AppUtils.weixinPay
                // and the Alipay order string goes to the SDK. A balance payment is treated as
                // complete as soon as this reply arrives.
                if (900 == responseCode) {
                    if ("1".equals(payType)) {
                        AppUtils.weixinPay(this, returnStr, false);
                    } else if ("2".equals(payType)) {
                        pay(returnStr);
                    } else if ("3".equals(payType)) {
                        paySuccess();
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * Posts a Bundle with isRefresh=true on the default EventBus, which makes a registered
     * PayOrderActivity finish, and then closes this screen.
     */
    private void paySuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", true);
        EventBus.getDefault().post(bundle);
        showToast("支付成功");
        finish();

    }

    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. The raw result
     * string comes back to the main thread through mHandler as a message with what=1.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(OnLinePayActivity.this);
                String result = aliPay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 获取支付宝 SDK 返回的同步结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.i("TAG", "payresult:" + payResult.toString());
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断 resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast("支付取消");

                    } else {

                        Log.i("TAG", "错误码:" + resultStatus);
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
