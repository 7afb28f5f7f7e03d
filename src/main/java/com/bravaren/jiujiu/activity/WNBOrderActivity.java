/*
 * Builds and pays for a help-service order. The screen shows a destination on a Baidu map, takes a
 * free-text request, an optional service fee, a time and a coupon, and keeps a server price quote
 * in step with them. Every network call goes through post with a numeric request id, and
 * httpCallBack switches on that id, treating response code 900 as success and toasting the
 * returned text otherwise. The quote request is re-sent whenever the fee, time or coupon changes,
 * and its parsed result gates both the cost-detail screen and the payment dialog. Paying runs
 * through the payment dialog, an optional pay-password check and the order request, then ends in a
 * PayTask call, AppUtils.weixinPay or a direct success, each leading to the order list.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.palmble.baseframe.utils.JSONTools;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.bean.ConponsBean;
import com.bravaren.jiujiu.bean.LoginBean;
import com.bravaren.jiujiu.bean.OrderIdBean;
import com.bravaren.jiujiu.bean.PriceDetailBean;
import com.bravaren.jiujiu.bean.SearchAddressBean;
import com.bravaren.jiujiu.pay.PayResult;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.Utils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.CheckPayPasswordDialog;
import com.bravaren.jiujiu.view.ChooseBuyTimeDialog;
import com.bravaren.jiujiu.view.ChooseOftenUseAddressDialog;
import com.bravaren.jiujiu.view.PayResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for its four dialogs, so the time picker, address chooser, payment dialog
 * and password dialog all call back into this activity's methods.
 */
public class WNBOrderActivity extends BaseActivity implements
        ChooseBuyTimeDialog.OnCBTItemClickListener,
        ChooseOftenUseAddressDialog.OnAddressItemClickListener,
        PayResultDialog.OnPayResultItemClickListener,
        CheckPayPasswordDialog.OnCheckPayPasswordItemClickListener {

    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.end_address_view)
    TextView endAddressView;
    @BindView(R.id.end_phone_view)
    TextView endPhoneView;
    @BindView(R.id.help_me_p_type_view)
    EditText helpMeTypeView;
    @BindView(R.id.help_time_view)
    TextView helpTimeView;
    @BindView(R.id.service_price_view)
    EditText servicePriceView;
    @BindView(R.id.coupons_view)
    EditText couponsView;
    @BindView(R.id.price_detail_view)
    TextView priceDetailView;
    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.base_price_detail_view)
    LinearLayout basePriceDetailView;
    @BindView(R.id.plan_order_view)
    TextView planOrderView;
    @BindView(R.id.base_end_view)
    RelativeLayout baseEndView;

    private ChooseBuyTimeDialog mChooseBuyTimeDialog;
    private CheckPayPasswordDialog mCheckPayPasswordDialog;
    private ChooseOftenUseAddressDialog mChooseOftenUseAddressDialog;
    private PayResultDialog mPayResultDialog;
    /**
     * Holds the destination, contact and request content, and is replaced by address choices and
     * EventBus bundles; getPayPost and the base_end_view click read it without a null check, so it
     * must be set before either runs.
     */
    private SearchAddressBean mSearchAddressBean;

    /**
     * Destination coordinates, 0.0 until setAddressInfo runs; they are sent with both the quote
     * and the order and used to centre the map.
     */
    private double endLat, endLon;
    private LocationClient mLocationClient = null;
    private MyLocationConfiguration.LocationMode currentMode;
    private BitmapDescriptor currentMarker = null;
    private BaiduMap mBaiduMap;
    /**
     * Lets only the first usable location fix redraw the map.
     */
    private boolean isFirstLocation = true;
    /**
     * Payment method code sent as pay_type; the values "1", "2" and "3" select the branches in
     * onPayResultItemClick and setPayStatus, and each payment dialog callback overwrites it.
     */
    private String payType = "2";

    /**
     * Cached addresses filled by responses 14, 16 and 20 and handed to the address chooser; the
     * two beans stay null until their responses arrive.
     */
    private AddressBean homeAddressBean, companyAddressBean;
    private List<AddressBean> mAddressBeanList = new ArrayList<>();

    private List<AddressBean> mList = new ArrayList<>();

    /**
     * Latest quote and its raw "info" text; price_info is sent back unchanged with the order.
     */
    private PriceDetailBean mPriceDetailBean;
    private String price_info;

    /**
     * coupon_id is sent with quotes and orders, while choose_coupon_id keeps the last picked
     * coupon so a payment-dialog refresh can restore it; "0" means no coupon.
     */
    private String coupon_id = "0", choose_coupon_id = "0";

    /**
     * Debounce pair: afterTextChanged reposts delayRun on handler, so only the last fee edit
     * within 800 ms triggers a quote.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            getCostHelpBuyPost();
        }
    };
    /**
     * Service time in Unix seconds; 0 means not yet chosen, and the first request that sees 0
     * fixes it to the current time.
     */
    private long buyTime = 0;
    /**
     * Pay password typed into the check dialog; while empty it is left out of the order request.
     */
    private String password = "";

    /**
     * Created lazily in setPayStatus to parse the order number.
     */
    Gson gson;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wnb_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives bundles for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        mInstance = this;
    }

    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy.
     */
    public static WNBOrderActivity mInstance = null;

    @Override
    protected void initData() {
        mBaseTitle.setTitle("填写订单");
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.c22);

        // The launching screen may pass the destination; without a non-empty address the fields
        // stay blank and the coordinates stay 0.0.
        mSearchAddressBean = (SearchAddressBean) getIntent().getSerializableExtra("SearchAddressBean");
        if (mSearchAddressBean != null) {
            if (!TextUtils.isEmpty(mSearchAddressBean.getAddress())) {
                if (!TextUtils.isEmpty(mSearchAddressBean.getContent()))
                    helpMeTypeView.setText(mSearchAddressBean.getContent());
                setAddressInfo(mSearchAddressBean);
            }
        }
        getPersimmions();
        initMap();

        // User info refreshes the cached balance and pay-password marker that the balance payment
        // branch reads later.
        userInfoPost();
        getCostHelpBuyPost();

        // If a coupon comes back, response 55 sends a second quote with its id.
        getOneCoupon();

        mChooseBuyTimeDialog = new ChooseBuyTimeDialog(this, "立即前往", 5);
        mChooseBuyTimeDialog.setOnCBTItemClickListener(this);

        mChooseOftenUseAddressDialog = new ChooseOftenUseAddressDialog(this);
        mChooseOftenUseAddressDialog.setOnAddressItemClickListener(this);

        mPayResultDialog = new PayResultDialog(this);
        mPayResultDialog.setOnPayResultItemClickListener(this);

        mCheckPayPasswordDialog = new CheckPayPasswordDialog(this);
        mCheckPayPasswordDialog.setOnCheckPayPasswordItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        servicePriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //输入结束后处理
            @Override
            public void afterTextChanged(Editable s) {
                // Typing 1, 2 and 5 with short gaps cancels the first two posts, so a single quote
                // is requested 800 ms after the 5.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟800ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 800);
            }
        });
    }

    //用户信息
    private void userInfoPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        post(6, "https://app.errand.example/app/Member/memberInfo", map);
    }

    //常用地址
    private void getListPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        // The tag selects what the shared endpoint returns: tag 0 is parsed as a list under id 20,
        // while tags 1 and 2 are parsed as single addresses under ids 14 and 16.
        map.put("tag", "0");
        post(20, "https://app.errand.example/app/Address/index", map);
    }

    //家地址
    private void getHomePost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        map.put("tag", "1");
        post(14, "https://app.errand.example/app/Address/index", map);
    }

    //单位
    private void getCompanyPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        map.put("tag", "2");
        post(16, "https://app.errand.example/app/Address/index", map);
    }

    //获取一张未使用的优惠卷
    private void getOneCoupon() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        post(55, "https://app.errand.example/app/Coupon/getCouponOne", map);
    }

    //获取万能帮费用信息
    private void getCostHelpBuyPost() {
        String servicePrice = servicePriceView.getText().toString();
        // Fees above 1000, as parsed by OrderFormActivity.num, only show a toast and send nothing,
        // so the previous quote stays in place.
        if (!TextUtils.isEmpty(servicePrice) && OrderFormActivity.num(servicePrice) > 1000) {
            showToast("服务费用不能超过1000元");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
            // An empty fee is sent as an empty string.
            map.put("server_money", servicePriceView.getText().toString());
            map.put("coupon_id", coupon_id);
            // For example, a currentTimeMillis of 1,000,123 ms becomes 1,000 s; once set, the
            // value is reused by later quotes and the order until the time dialog replaces it.
            if (buyTime == 0) buyTime = System.currentTimeMillis() / 1000;
            map.put("server_time", String.valueOf(buyTime));
            map.put("lat", String.valueOf(endLat));
            map.put("lon", String.valueOf(endLon));
            post(36, "https://app.errand.example/app/Cost/helpUU", map);
        }
    }

    //判断用户输入的支付密码是否正确
    private void getCheckPayPasswordPost(String pay_password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        // Only a 900 reply under id 29 leads on to getPayPost; the same code is also kept in
        // password for the order.
        map.put("pay_password", pay_password);
        post(29, "https://app.errand.example/app/Member/checkPassWord", map);
    }

    @Override
    public void onCBTItemClick(String buyText, long buyTime) {
        // Stores the chosen time in seconds and requotes with the new server_time.
        helpTimeView.setText(buyText);
        this.buyTime = buyTime;
        getCostHelpBuyPost();
    }

    //获取支付
    private void getPayPost() {
        // httpCallBack closes this progress dialog when any response arrives.
        showProgressDialog("");
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(WNBOrderActivity.this, "token"));
        map.put("coupon_id", coupon_id);
        // Needs a quote and a destination bean: the amount comes from mPriceDetailBean and several
        // fields come from mSearchAddressBean.
        map.put("price", mPriceDetailBean.getAmount());
        map.put("cate_name", mSearchAddressBean.getCateName());
        map.put("content", helpMeTypeView.getText().toString());
        // The address field is built by AppUtils.getAddress from the shown address text plus the
        // bean's detail address and address number.
        String address = AppUtils.getAddress(endAddressView.getText().toString(), mSearchAddressBean.getDetailAddress(), mSearchAddressBean.getAddressNo());
        map.put("address", address);
        map.put("mobile", endPhoneView.getText().toString());
        map.put("lon", String.valueOf(endLon));
        map.put("lat", String.valueOf(endLat));
        map.put("server_money", servicePriceView.getText().toString());
        // Uses the same default as the quote, so an order placed without choosing a time is sent
        // with the current time.
        if (buyTime == 0) buyTime = System.currentTimeMillis() / 1000;
        map.put("uu_time", String.valueOf(buyTime));
        map.put("pay_type", payType);
        map.put("price_info", price_info);
        map.put("need_time", "0");
        if (!TextUtils.isEmpty(mSearchAddressBean.getName())) {
            map.put("username", mSearchAddressBean.getName());
        } else {
            map.put("username", "");
        }
        // pay_password is sent only after a password was entered in the check dialog.
        if (!("").equals(password))
            map.put("pay_password", password);
        post(37, "https://app.errand.example/app/Pay/atOncePayHelpUU", map);

    }

    @Override
    public void onPayResultItemClick(String payType, boolean isRefresh) {
        this.payType = payType;
        // isRefresh asks for a new quote: the stored coupon choice is restored and the price
        // fetched again, and response 36 then updates the open dialog.
        if (isRefresh) {
            coupon_id = choose_coupon_id;
            getCostHelpBuyPost();
        } else {
            // A click that AppUtils.isFastDoubleClick flags is dropped.
            if (!AppUtils.isFastDoubleClick()) {
                // Balance payment checks locally first: the cached balance must cover the amount
                // and a pay password must be set before the password dialog appears, and its code
                // then goes through onCheckPayPasswordItemClick and response 29 before getPayPost.
                if ("3".equals(payType)) {
                    float yue = 0;
                    if (!TextUtils.isEmpty(SPHelper.getString(WNBOrderActivity.this, "balance"))) {
                        // With a balance of "20.5" and an amount of "25", 20.5 < 25 shows the
                        // insufficient-balance toast; an empty string counts as 0, and a
                        // non-numeric one throws NumberFormatException.
                        yue = Float.parseFloat(SPHelper.getString(WNBOrderActivity.this, "balance"));
                    }
                    float orderPrice = 0;
                    if (!TextUtils.isEmpty(mPriceDetailBean.getAmount())) {
                        orderPrice = Float.parseFloat(mPriceDetailBean.getAmount());
                    }
                    if (yue < orderPrice) {
                        showToast("您的余额不足，请充值或者使用其他支付方式");
                    } else if (TextUtils.isEmpty(SPHelper.getString(WNBOrderActivity.this, "cipher"))) {
                        startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                    } else {
                        mCheckPayPasswordDialog.show();
                    }
                } else if ("2".equals(payType)) {
                    getPayPost();
                } else if ("1".equals(payType)) {
                    getPayPost();
                }
            }
        }
    }

    @Override
    public void onCheckPayPasswordItemClick(String code) {
        password = code;
        getCheckPayPasswordPost(code);
    }

    /**
     * Returns true only when no service fee is entered and no coupon is applied: an empty fee with
     * coupon_id "0" gives true, while coupon_id "12" gives false. The result is passed to the
     * payment dialog together with the quote.
     */
    private boolean yueIsShow() {
        boolean isShowYue = true;
        if (!TextUtils.isEmpty(servicePriceView.getText().toString())) {
            isShowYue = false;
        }
        if (!TextUtils.isEmpty(coupon_id) && !"0".equals(coupon_id)) {
            isShowYue = false;
        }
        return isShowYue;
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // The progress dialog is closed for every response id, including ids this switch does not
        // handle.
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        switch (requestId) {
            case 6:
                if (responseCode == 900) {
                    LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    if (mBean != null) {
                        SPHelper.setString(WNBOrderActivity.this, "id", mBean.getId());
                        SPHelper.setString(WNBOrderActivity.this, "nick_name", mBean.getNickname());
                        SPHelper.setString(WNBOrderActivity.this, "label", mBean.getLabel());
                        SPHelper.setString(WNBOrderActivity.this, "phone", mBean.getMobile());
                        SPHelper.setString(WNBOrderActivity.this, "head_iamge", mBean.getAvatar_url());
                        SPHelper.setString(WNBOrderActivity.this, "balance", mBean.getBalance());
                        SPHelper.setString(WNBOrderActivity.this, "points", mBean.getPoints());
                        // Only whether a pay password exists is kept, as a non-empty marker or an
                        // empty string, and the balance payment branch reads it.
                        SPHelper.setString(WNBOrderActivity.this, "cipher", TextUtils.isEmpty(mBean.getPay_password()) ? "" : "已设置");
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            // Home and company replies replace the cached beans, which may become null and are
            // passed as they are to the address chooser.
            case 14:
                if (responseCode == 900) {
                    homeAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                    if (homeAddressBean == null) {

                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 16:
                if (responseCode == 900) {
                    companyAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                    if (companyAddressBean == null) {

                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 20:
                if (responseCode == 900) {
                    // Each successful reply replaces the whole general list.
                    mAddressBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 29:
                if (responseCode == 900) {
                    // A correct password continues straight into placing the order.
                    getPayPost();
                } else {
                    showToast(returnStr);
                }
                break;

            case 36:
                if (responseCode == 900) {
                    // The raw info value is kept as text for the order, and the same body is also
                    // parsed into the quote bean.
                    price_info = JSONTools.getString(JSONTools.parseJSON(returnStr), "info");

                    mPriceDetailBean = JsonUtil.fromJson(returnStr, new TypeReference<PriceDetailBean>() {
                    });
                    if (mPriceDetailBean != null) {
                        priceDetailView.setText("¥" + mPriceDetailBean.getAmount());
                        // Keeps an open payment dialog in step with the new quote.
                        if (mPayResultDialog.isShowing())
                            mPayResultDialog.setInfo(mPriceDetailBean, yueIsShow());
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 37:
                if (responseCode == 900) {
                    setPayStatus(returnStr);
                } else {
                    showToast(returnStr);
                }
                break;
            case 55:
                if (responseCode == 900) {
                    ConponsBean mConponsBean = JsonUtil.fromJson(returnStr, new TypeReference<ConponsBean>() {
                    });
                    if (mConponsBean == null) {
                        couponsView.setText("暂无优惠券");
                    } else {
                        // Both ids take the server's coupon so a later refresh restores it; type 1
                        // is shown as an amount in yuan, and any other type as a discount rate.
                        coupon_id = mConponsBean.getId();
                        choose_coupon_id = coupon_id;
                        if (mConponsBean.getType() == 1) {
                            couponsView.setText("已优惠" + mConponsBean.getMoney() + " 元 ");
                        } else {
                            couponsView.setText("已优惠" + mConponsBean.getMoney() + " 折 ");
                        }
                        // Requotes with the coupon id.
                        getCostHelpBuyPost();
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * An empty reply body is treated as paid. Otherwise payType decides: 1 hands the body to
     * AppUtils.weixinPay, 2 passes it to pay as the order string, and 3 reports success directly
     * and posts the order number from the body to pushOrder.
     */
    private void setPayStatus(String returnStr) {
        if (!TextUtils.isEmpty(returnStr)) {
            if ("1".equals(payType)) {
                AppUtils.weixinPay(WNBOrderActivity.this, returnStr, true);
            } else if ("2".equals(payType)) {
                pay(returnStr);
            } else if ("3".equals(payType)) {
                paySuccess("支付成功");

                if (gson == null)
                    gson = new Gson();
                OrderIdBean orderIdBean = gson.fromJson(returnStr, OrderIdBean.class);
                pushOrder(orderIdBean.order_no);
            }
        } else {
            paySuccess("支付成功");
        }
    }

    /**
     * Request 66 has no case in httpCallBack, so its reply only closes the progress dialog.
     */
    private void pushOrder(String order_no) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        post(66, "https://app.errand.example/app//Push/orderPush", map);
    }

    /**
     * Every payment outcome ends here: a toast, the order list opens, and this screen closes.
     */
    private void paySuccess(String str) {
        showToast(str);
        startActivity(new Intent(this, MyOrderActivity.class));
        finish();
    }

    /**
     * PayTask.pay blocks while its payment flow runs, so it is called on a new thread; the result
     * string is handed to mHandler as message 1 and handled on the main thread.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask aliPay = new PayTask(WNBOrderActivity.this);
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
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.i("TAG", "payresult:" + payResult.toString());
                    payResult.getResult();
                    // Status 9000 shows the success toast, 6001 the cancelled toast, and anything
                    // else the failed toast after logging the code; all three then open the order
                    // list through paySuccess.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess("支付成功");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        paySuccess("支付取消");
                    } else {
                        Log.i("TAG", "错误码:" + resultStatus);
                        paySuccess("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Reacts only to the first fix that is not a server error, and then only redraws the
            // destination marker; the fix's own coordinates are not stored.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                if (isFirstLocation) {
                    isFirstLocation = false;
                    refreshView();
                }
            }
        }
    };

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mMapView.showZoomControls(false);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mListener);
        initLocation();
        mLocationClient.start();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // NORMAL mode with a null marker, so the SDK's default location icon is used.
        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(currentMode,
                true, currentMarker));
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // A span of 0 asks for one fix instead of periodic updates.
        int span = 0;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开GPS
        option.setLocationNotify(true);// 设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);// 是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The three address requests are sent again on every resume, so the chooser gets current
        // data after the user returns from other screens.
        getListPost();
        getHomePost();
        getCompanyPost();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location is stopped whenever the screen leaves view.
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initView and initMap set up: the map, the location client and its
        // listener, the EventBus registration and the static handle.
        mMapView.onDestroy();
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListener);
        MapView.setMapCustomEnable(false);
        EventBus.getDefault().unregister(this);
        mInstance = null;
    }

    /**
     * Renders an inflated view with the given icon and caption into a bitmap for a map marker;
     * refreshView calls it with the caption "帮".
     */
    public BitmapDescriptor getBitmapDescriptor(int imageResurce, String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_location, null);
        ImageView imageView = view.findViewById(R.id.imageview);
        TextView textView = view.findViewById(R.id.textview);
        imageView.setBackgroundResource(imageResurce);
        textView.setText(text);

        Bitmap bitmap = Utils.getViewBitmap(view);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @OnClick({R.id.back_view, R.id.end_often_address_view, R.id.help_time_view,
            R.id.coupons_view, R.id.base_price_detail_view, R.id.base_end_view, R.id.plan_order_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.end_often_address_view:
                // The dialog is shown first and then filled with whatever address data has arrived
                // so far, which may be null.
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
                break;
            case R.id.help_time_view:
                mChooseBuyTimeDialog.show();
                break;
            case R.id.coupons_view:
                // Coupon choices are applied in onEvent from bundles carrying money, type and
                // coupon_id.
                startActivity(new Intent(WNBOrderActivity.this, CouponsListActivity.class).putExtra("coupon_id", coupon_id));
                break;
            case R.id.base_price_detail_view:
                if (mPriceDetailBean == null) {
                    showToast("费用明细计算失败，请重试");
                } else {
                    // The quote travels to the detail screen together with the coordinates and
                    // costJumpType 4.
                    startActivity(new Intent(WNBOrderActivity.this, CostDetailActivity.class)
                            .putExtra("endLat", endLat)
                            .putExtra("endLon", endLon)
                            .putExtra("costJumpType", 4)
                            .putExtra("PriceDetailBean", mPriceDetailBean));
                }
                break;
            case R.id.base_end_view:
                // Before the search screen opens, the bean receives the shown address, the start
                // name and phone from getAddressBwsqBean, the current coordinates and jump type 7;
                // getAddressBwsqBean must not return null here.
                mSearchAddressBean.setAddress(endAddressView.getText().toString());
                mSearchAddressBean.setName(mSearchAddressBean.getAddressBwsqBean().getStartName());
                mSearchAddressBean.setPhone(mSearchAddressBean.getAddressBwsqBean().getBwsqStartPhone());
                mSearchAddressBean.setLat(endLat);
                mSearchAddressBean.setLon(endLon);
                mSearchAddressBean.setJumpType(7);
                startActivity(new Intent(WNBOrderActivity.this, SearchAddressActivity.class)
                        .putExtra("title", "万能帮")
                        .putExtra("SearchAddressBean", mSearchAddressBean));
                break;
            case R.id.plan_order_view:
                if (mPriceDetailBean == null) {
                    showToast("费用明细计算失败，请重试");
                } else if ("".equals(helpMeTypeView.getText().toString())) {
                    showToast("请输入您的需求");
                } else {
                    String servicePrice = servicePriceView.getText().toString();
                    // The fee limit is checked again because a refused quote leaves the previous
                    // mPriceDetailBean in place.
                    if (!TextUtils.isEmpty(servicePrice) && OrderFormActivity.num(servicePrice) > 1000) {
                        showToast("服务费用不能超过1000元");
                    } else {
                        mPayResultDialog.show();
                        mPayResultDialog.setInfo(mPriceDetailBean, yueIsShow());
                    }
                }
                break;
        }
    }

    @Override
    public void onAddressItemClick(AddressBean mAddressBean, String address, String phone) {
        // Copies the chosen saved address into the destination bean; Double.parseDouble throws if
        // lat or lon is not numeric, or if either is null.
        mSearchAddressBean.setAddress(mAddressBean.getAddress());
        mSearchAddressBean.setDetailAddress(mAddressBean.getComplete_address());
        mSearchAddressBean.setAddressNo(mAddressBean.getAddress_no());
        mSearchAddressBean.setName(mAddressBean.getUsername());
        mSearchAddressBean.setPhone(mAddressBean.getMobile());
        mSearchAddressBean.setLat(Double.parseDouble(mAddressBean.getLat()));
        mSearchAddressBean.setLon(Double.parseDouble(mAddressBean.getLon()));

        setAddressInfo(mSearchAddressBean);
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // One bundle can carry a new destination, a no-coupon flag and a chosen coupon, and each
        // part is handled on its own in that order.
        SearchAddressBean getSearchAddressBean = (SearchAddressBean) bundle.getSerializable("SearchAddressBean");
        if (getSearchAddressBean != null) {
            mSearchAddressBean = getSearchAddressBean;
            setAddressInfo(mSearchAddressBean);
        }
        String noUse = bundle.getString("noUse");
        if (!TextUtils.isEmpty(noUse)) {
            // "0" is the no-coupon id, and both ids are reset so a payment-dialog refresh keeps
            // that choice.
            coupon_id = "0";
            choose_coupon_id = coupon_id;
            couponsView.setText("暂不使用优惠券");
            getCostHelpBuyPost();
        }
        String money = bundle.getString("money");
        // type defaults to 0 when absent, which is shown as a discount rate like any type other
        // than 1; for example, money "5" with type 1 shows 已优惠5 元.
        int type = bundle.getInt("type");
        if (!TextUtils.isEmpty(money)) {
            coupon_id = bundle.getString("coupon_id");
            choose_coupon_id = coupon_id;
            if (type == 1) {
                couponsView.setText("已优惠" + money + " 元 ");
            } else {
                couponsView.setText("已优惠" + money + " 折 ");
            }
            getCostHelpBuyPost();
        }
    }

    /**
     * Shows the destination and phone, takes its coordinates for later requests, and redraws the
     * map marker.
     */
    private void setAddressInfo(SearchAddressBean mBean) {
        endAddressView.setText(mBean.getAddress());
        endPhoneView.setVisibility(View.VISIBLE);
        endPhoneView.setText(mBean.getPhone());
        endLat = mBean.getLat();
        endLon = mBean.getLon();
        refreshView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void refreshView() {
        // Does nothing until the map has a status; clear removes the previous marker so only one
        // destination marker remains, centred at zoom 17 on endLat and endLon.
        if (mBaiduMap != null && mBaiduMap.getMapStatus() != null) {
            mBaiduMap.clear();
            LatLng ll = new LatLng(endLat, endLon);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(17)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(R.mipmap.start, "帮");
            OverlayOptions ooa = new MarkerOptions()
                    .position(ll)
                    .icon(bitmapDescriptor)
                    .zIndex(17)
                    .draggable(true);
            mBaiduMap.addOverlay(ooa);
        }
    }
}
