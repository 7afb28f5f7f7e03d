/*
 * Tip screen: the user picks a preset amount from a grid or types one, picks WeChat or Alipay, and
 * confirms. The confirm sends request 45, and the reply goes to AppUtils.weixinPay or to an Alipay
 * PayTask. choosePosition, payType and the typed text together decide the amount sent. Typing
 * shows the new amount at once, and 800 ms after the last keystroke all preset checks are cleared
 * and choosePosition becomes 999; picking a preset cancels that pending clear. The Alipay call
 * runs on a worker thread and reports back through mHandler.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.SuppressLint;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.ExceptionalAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.TypeBean;
import com.bravaren.jiujiu.pay.PayResult;
import com.bravaren.jiujiu.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//打赏
public class ExceptionalActivity extends BaseActivity {
    @BindView(R.id.weixin_pay_view)
    ImageView weixinPayView;
    @BindView(R.id.weixin_pay_base_view)
    RelativeLayout weixinPayBaseView;
    @BindView(R.id.ali_pay_view)
    ImageView aliPayView;
    @BindView(R.id.ali_pay_base_view)
    RelativeLayout aliPayBaseView;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.sure_view)
    TextView sureView;
    private ExceptionalAdapter mExceptionalAdapter;
    /**
     * "1" routes the server reply to WeChat pay and "2" to Alipay; the rows in onViewClicked
     * switch between them.
     */
    private String payType = "2";
    private String order_no;
    private List<TypeBean> mTypeBeanList = new ArrayList<>();
    /**
     * Index into priceArray and mTypeBeanList, or 999 when the typed amount has replaced the
     * presets. It starts at 0 to match the preset checked in initData.
     */
    private int choosePosition = 0;
    /**
     * Static reference to the live screen, set in initView and cleared in onDestroy.
     */
    public static ExceptionalActivity mInstance;
    /**
     * Preset amounts in yuan; grid position i shows priceArray[i] and is backed by
     * mTypeBeanList[i].
     */
    String[] priceArray = {"1", "5", "10", "20", "50", "100"};
    @BindView(R.id.content_view)
    EditText contentView;
    /**
     * Created while the activity is constructed, so delayRun runs on that thread's looper, the
     * main thread.
     */
    private Handler handler = new Handler();

    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // 999 tells setExceptionalRequest and the confirm check that no preset is chosen.
            choosePosition = 999;
            for (int i = 0; i < mTypeBeanList.size(); i++) {
                mTypeBeanList.get(i).setChecked(false);
            }
            mExceptionalAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exceptional);
        ButterKnife.bind(this);
        mInstance = this;
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("打赏");
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.black_normal);
        order_no = getIntent().getStringExtra("order_no");
        mExceptionalAdapter = new ExceptionalAdapter(this);
        gridview.setAdapter(mExceptionalAdapter);
        // Builds one bean per preset and checks only the first, so the default tip is "1" with
        // choosePosition 0.
        for (int i = 0; i < priceArray.length; i++) {
            TypeBean mTypeBean = new TypeBean();
            mTypeBean.setChecked(false);
            if (i == 0) {
                mTypeBean.setChecked(true);
            }
            mTypeBean.setPrice(priceArray[i]);
            mTypeBeanList.add(mTypeBean);
        }
        mExceptionalAdapter.setInfoList(mTypeBeanList);
    }

    @Override
    protected void initEvent() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a preset unchecks the others and clears the typed amount. A delayRun still
                // pending from typing is dropped, and clearing the text schedules none, because
                // only non-empty text does.
                handler.removeCallbacks(delayRun);
                for (int j = 0; j < mTypeBeanList.size(); j++) {
                    mTypeBeanList.get(j).setChecked(false);
                }
                mTypeBeanList.get(position).setChecked(true);
                mExceptionalAdapter.notifyDataSetChanged();
                choosePosition = position;
                contentView.setText("");
                // Example: tapping position 3 shows "20元".
                tvMoney.setText(priceArray[position] + "元");
            }
        });

        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text schedules nothing, so deleting a typed amount leaves choosePosition
                // as it was. A typed amount is shown at once, as it is what gets sent.
                if (s.length() > 0) {
                    tvMoney.setText(s + "元");
                    if (delayRun != null) {
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    //延迟800ms，如果不再输入字符，则执行该线程的run方法
                    handler.postDelayed(delayRun, 800);
                }
            }
        });
    }

    /**
     * When the trimmed text is empty, the preset at choosePosition is sent; otherwise the
     * untrimmed text is sent. Empty text with choosePosition 2 sends "10", and text "15" sends
     * "15". The confirm check stops this from being called with empty text while choosePosition is
     * 999.
     */
    private void setExceptionalRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("pay_type", payType);
        if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
            map.put("money", mTypeBeanList.get(choosePosition).getPrice());
        } else {
            map.put("money", contentView.getText().toString());
        }
        map.put("order_no", order_no);
        // Request id 45 ties the reply to case 45 in httpCallBack.
        post(45, "https://api.shopapp.example/app/Member/MemberAppReward", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 45:
                if (responseCode == 900) {
                    // returnStr is the payment payload: WeChat data for "1", or the Alipay order
                    // string passed to pay for "2".
                    if ("1".equals(payType)) {
                        //微信支付
                        AppUtils.weixinPay(ExceptionalActivity.this, returnStr, false);
                    } else if ("2".equals(payType)) {
                        //支付宝支付
                        pay(returnStr);
                    }

                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * PayTask.pay blocks until the payment UI returns, so it runs on a new thread, and its result
     * string comes back through mHandler as message 1.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask aliPay = new PayTask(ExceptionalActivity.this);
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
                case 1:

                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.i("TAG", "payresult:" + payResult.toString());

                    payResult.getResult();
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                    } else {
                        // 6001 is reported as cancelled; any other status that is not 9000 is
                        // logged and reported as failed.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            showToast("支付取消");
                        } else {
                            Log.i("TAG", "错误码:" + resultStatus);
                            showToast("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }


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
        // Clears the static reference so it no longer points to a destroyed screen.
        mInstance = null;
    }


    @OnClick({R.id.weixin_pay_base_view, R.id.ali_pay_base_view, R.id.sure_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixin_pay_base_view:
                // Only the chosen method's check icon stays visible, and payType follows that
                // choice.
                aliPayView.setVisibility(View.GONE);
                weixinPayView.setVisibility(View.VISIBLE);
                payType = "1";
                break;

            case R.id.ali_pay_base_view:
                aliPayView.setVisibility(View.VISIBLE);
                weixinPayView.setVisibility(View.GONE);
                payType = "2";

                break;

            case R.id.sure_view:
                // The amount is rejected only when the text is empty and no preset is chosen, for
                // example after typing an amount, waiting 800 ms, and then deleting it.
                if (TextUtils.isEmpty(contentView.getText().toString().trim()) && choosePosition == 999) {
                    showToast("请输入打赏金额");
                } else {
                    setExceptionalRequest();
                }

                break;
        }


    }
}
