/*
 * Runs a balance top-up screen. It shows the cached profile, fetches preset amount options into a
 * grid, lets the user pick a preset or type a custom amount, then asks for Alipay or WeChat and
 * posts the recharge order. Replies arrive in httpCallBack keyed by request id: 6 refreshes the
 * stored profile and balance, 43 fills the grid, and 44 hands the order string to the chosen
 * payment path. Alipay runs on a worker thread and reports back through mHandler, which refreshes
 * the profile on success. choosePosition and payType are shared by the grid listener, the typing
 * delay, the confirm button and the order request.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.TopUpAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.bean.TypeBean;
import com.bravaren.jiujiu.pay.PayResult;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopUpActivity extends BaseActivity {

    @BindView(R.id.the_balance_of_view)
    TextView theBalanceOfView;
    @BindView(R.id.top_up_price_view)
    EditText topUpPriceView;
    @BindView(R.id.view1)
    RelativeLayout view1;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.agreement_view)
    TextView agreementView;
    @BindView(R.id.recommend_view)
    MyGridView mygridview;
    @BindView(R.id.top_type_view)
    TextView topTypeView;
    @BindView(R.id.head_view)
    CircleImageView headView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    /**
     * Preset options from request 43 with a "其他金额" custom-amount entry appended last; the grid
     * adapter is given this same list.
     */
    private List<TypeBean> mTypeBeanList = new ArrayList<>();
    private TopUpAdapter mTopUpAdapter;
    /**
     * Index of the chosen preset, or 999 when no preset is chosen or the custom entry is selected;
     * the confirm check and setTopUpRequest both read it.
     */
    private int choosePosition = 999;
    /**
     * "2" sends the order reply to Alipay and "1" to WeChat; payDialog sets it before the order is
     * posted.
     */
    private String payType = "2";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.i("TAG", "payresult:" + payResult.toString());
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // A "9000" status counts as success and re-fetches the profile so the balance
                    // view updates; "6001" is shown as a cancel and any other status as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        userInfoPost();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("支付取消");
                        } else {
                            Log.i("TAG", "错误码:" + resultStatus);
                            showToast("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Set in initView and cleared in onDestroy, so it refers to this screen only between those two
     * calls.
     */
    public static TopUpActivity mInstance;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_topup);
        ButterKnife.bind(this);
        mInstance = this;
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("充值");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.transparent);
        mBaseTitle.setTitleColor(R.color.white);
        tvName.setText(SPHelper.getString(this, "nick_name"));
        tvAccount.setText("ID:" + SPHelper.getString(this, "id"));
        GlideUtils.loadHeadImage(this, SPHelper.getString(this, "head_iamge"), headView);
        mTopUpAdapter = new TopUpAdapter(this);
        mygridview.setAdapter(mTopUpAdapter);
        getRechargeViewPost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance also refreshes after returning from another screen.
        userInfoPost();
    }

    private void userInfoPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        // Request id 6; its reply updates the stored profile in httpCallBack.
        post(6, "https://app.service.example/app/Member/memberInfo", map);
    }

    private void getRechargeViewPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        // Request id 43 loads the preset amounts for the grid.
        post(43, "https://app.service.example/app/Member/rechargeView", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        // Runs for every reply id, before the switch.
        cancelProgressDialog();
        LoginBean mBean;
        switch (requestId) {
            case 6:
                // 900 is the only response code treated as success here; any other code shows
                // returnStr as the message.
                if (responseCode == 900) {
                    mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    if (mBean != null) {
                        SPHelper.setString(this, "id", mBean.getId());
                        SPHelper.setString(this, "nick_name", mBean.getNickname());
                        SPHelper.setString(this, "label", mBean.getLabel());
                        SPHelper.setString(this, "phone", mBean.getMobile());
                        SPHelper.setString(this, "head_iamge", mBean.getAvatar_url());
                        SPHelper.setString(this, "balance", mBean.getBalance());
                        SPHelper.setString(this, "points", mBean.getPoints());
                        // Only a flag is stored: "已设置" when the reply carries a pay password,
                        // otherwise an empty string.
                        SPHelper.setString(this, "cipher", TextUtils.isEmpty(mBean.getPay_password()) ? "" : "已设置");
                        theBalanceOfView.setText(SPHelper.getString(this, "balance"));
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 43:
                if (responseCode == 900) {
                    mTypeBeanList.clear();
                    mTypeBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<TypeBean>>() {
                    });
                    // For a non-empty list, the custom entry is appended and the first preset is
                    // preselected. For example, three presets give four cells, index 0 is checked,
                    // and the prompt reads "充" + key0 + "元，送" + value0 + "元余额".
                    if (mTypeBeanList != null && mTypeBeanList.size() != 0) {
                        TypeBean mTypeBean = new TypeBean();
                        mTypeBean.setKey("其他金额");
                        mTypeBeanList.add(mTypeBean);
                        choosePosition = 0;
                        mTypeBeanList.get(choosePosition).setChecked(true);
                        topTypeView.setText("充" + mTypeBeanList.get(choosePosition).getKey()
                                + "元，送" + mTypeBeanList.get(choosePosition).getValue() + "元余额");
                        mTopUpAdapter.setInfoList(mTypeBeanList);

                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 44:
                if (responseCode == 900) {
                    // payType was set in payDialog before the order was posted, so it names the
                    // method the user tapped.
                    if ("1".equals(payType)) {
                        AppUtils.weixinPay(this, returnStr, false);
                    } else if ("2".equals(payType)) {
                        pay(returnStr);
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }

    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. The result string is posted to mHandler as
     * what 1, so the toast and profile refresh happen on the main thread.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(TopUpActivity.this);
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

    @Override
    protected void initEvent() {
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cancels a pending typing delay so it cannot override this tap.
                handler.removeCallbacks(delayRun);
                for (int i = 0; i < mTypeBeanList.size(); i++) {
                    mTypeBeanList.get(i).setChecked(false);
                }
                mTypeBeanList.get(position).setChecked(true);
                mTopUpAdapter.notifyDataSetChanged();
                // The last cell is the custom entry: tapping it sets choosePosition to 999 and
                // keeps any typed text. A preset tap clears the field, so setTopUpRequest sends
                // that preset's key. The empty text that results schedules no delay.
                if (position == mTypeBeanList.size() - 1) {
                    choosePosition = 999;
                    topTypeView.setText("多充多送，充值下单更方便");
                } else {
                    choosePosition = position;
                    topUpPriceView.setText("");
                    topTypeView.setText("充" + mTypeBeanList.get(position).getKey()
                            + "元，送" + mTypeBeanList.get(position).getValue() + "元余额");
                }
            }
        });
        topUpPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit restarts an 800 ms delay, and delayRun switches the
                // selection to the custom entry only after typing pauses that long. Empty text
                // schedules nothing.
                if (s.length() > 0) {
                    if (delayRun != null) {
                        handler.removeCallbacks(delayRun);
                    }
                    handler.postDelayed(delayRun, 800);
                }
            }
        });

    }

    /**
     * Created with the activity on the main thread, so delayRun runs there and can touch views.
     */
    private Handler handler = new Handler();
    // Switches the selection to the custom amount entry once typing pauses
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            choosePosition = 999;
            topTypeView.setText("多充多送，充值下单更方便");
            for (int i = 0; i < mTypeBeanList.size(); i++) {
                mTypeBeanList.get(i).setChecked(false);
            }
            // Guards the case where typing happens before the presets load; then only the prompt
            // and choosePosition are reset.
            if (!mTypeBeanList.isEmpty()) {
                mTypeBeanList.get(mTypeBeanList.size() - 1).setChecked(true);
            }
            mTopUpAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    @OnClick({R.id.sure_view, R.id.agreement_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_view:
                // Confirm is blocked only when the field is empty and no preset is chosen; either
                // a typed amount or a chosen preset opens the pay dialog.
                if ("".equals(topUpPriceView.getText().toString()) && choosePosition == 999) {
                    showToast("请输入充值金额");
                } else {
                    payDialog();
                }
                break;
            case R.id.agreement_view:
                // Opens the text page with mark "top_up", which hides that page's call bar.
                startActivity(new Intent(this, TextNomalWebViewActivity.class).putExtra("mark", "top_up"));
                break;
        }
    }

    /**
     * When the trimmed field is empty, the chosen preset's key is sent as money (for example,
     * choosePosition 1 sends the second preset's key); otherwise the typed text is sent as
     * entered. Posted as request id 44.
     */
    private void setTopUpRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("pay_type", payType);
        if (TextUtils.isEmpty(topUpPriceView.getText().toString().trim())) {
            map.put("money", mTypeBeanList.get(choosePosition).getKey());
        } else {
            map.put("money", topUpPriceView.getText().toString());
        }
        post(44, "https://app.service.example/app/Member/MemberAppRecharge", map);
    }

    /**
     * Builds a dialog from layout_pay_type. Each payment row sets payType, closes the dialog and
     * posts the order, so the order always uses the row that was tapped.
     */
    private void payDialog() {
        View popupView = getLayoutInflater().inflate(R.layout.layout_pay_type, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen);
        final AlertDialog mPayDialog = builder.setView(popupView).create();
        ImageView closeView = popupView.findViewById(R.id.close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
            }
        });
        //阿里支付
        RelativeLayout aliBaseView = popupView.findViewById(R.id.ali_pay_base_view);
        //微信支付
        RelativeLayout weixinBaseView = popupView.findViewById(R.id.weixin_pay_base_view);
        aliBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                mPayDialog.dismiss();
                setTopUpRequest();
            }
        });
        weixinBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat proceeds only when the "com.tencent.mm" package is installed; otherwise a
                // toast is shown and the dialog stays open.
                if (PackageManagerUtil.isHave(TopUpActivity.this, "com.tencent.mm")) {
                    payType = "1";
                    mPayDialog.dismiss();
                    setTopUpRequest();
                } else {
                    showToast("请安装微信客户端");
                }
            }
        });
        mPayDialog.show();
    }
}
