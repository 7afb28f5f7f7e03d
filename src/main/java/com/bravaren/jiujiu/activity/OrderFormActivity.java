/*
 * Base of the order forms: subclasses supply kind, initForm, showAddress, putParams and
 * checkOrder, and this class runs the shared flow. initData binds the map, calls initForm, builds
 * the dialogs and fetches user info and a coupon, and onResume reloads saved addresses. Every
 * address, time, coupon or amount change ends in getCostPost, which asks Cost/help{kind} for a
 * price once an end point exists. Ordering opens a pay dialog whose choice leads, directly or
 * after a balance and pay-password check, to Pay/atOncePayHelp{kind}; that reply drives WeChat,
 * Alipay or a direct jump to MyOrderActivity.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.palmble.baseframe.utils.JSONTools;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.bean.AddressBwsqBean;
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
 * What the order forms (帮我买/送/取/寄/排队, 代驾) share, the way WNBOrderActivity works: saved addresses,
 * SearchAddressActivity, time, coupon, the price from Cost/help{kind}, CostDetailActivity and the pay flow
 * (balance after the pay password, Alipay, WeChat) through Pay/atOncePayHelp{kind}, then MyOrderActivity.
 * The common views below are bound by each form's _ViewBinding (ButterKnife's, for a form without a committed one).
 */
public abstract class OrderFormActivity extends BaseActivity implements
        ChooseBuyTimeDialog.OnCBTItemClickListener,
        ChooseOftenUseAddressDialog.OnAddressItemClickListener,
        PayResultDialog.OnPayResultItemClickListener,
        CheckPayPasswordDialog.OnCheckPayPasswordItemClickListener {

    /**
     * Every request here appends its path to this, e.g. URL + "Cost/help" + "Buy".
     */
    static final String URL = "https://app.errand.example/app/";

    /**
     * Set in initData and reset to null in onDestroy.
     */
    public static OrderFormActivity mInstance = null;

    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.distance_view)
    TextView distanceView;
    @BindView(R.id.coupons_view)
    EditText couponsView;
    @BindView(R.id.price_detail_view)
    TextView priceDetailView;
    @BindView(R.id.base_price_detail_view)
    LinearLayout basePriceDetailView;
    @BindView(R.id.plan_order_view)
    TextView planOrderView;
    @BindView(R.id.back_view)
    ImageView backView;

    /**
     * Comes from the intent and holds the own address, the AddressBwsqBean start and end, and the
     * jump type; onAddressBack replaces it with the bean SearchAddressActivity sends back.
     */
    SearchAddressBean mSearchAddressBean;
    //起点为0时只有一个地点
    double startLat, startLon, endLat, endLon;
    String startMark = "起", endMark = "终";
    //常用地址填到哪里：0 订单自身地址，1 起点，2 终点
    int startSide = 1, endSide = 2;
    /**
     * Passed unchanged to CostDetailActivity, which uses it only to choose an end mark when none
     * is given.
     */
    int costJumpType;
    /**
     * Each subclass must assign it in initView; initData writes timeText into it and
     * onCBTItemClick writes the picked time.
     */
    TextView timeView;
    String timeText = "立即前往";

    private BaiduMap mBaiduMap;
    private ChooseBuyTimeDialog mChooseBuyTimeDialog;
    private CheckPayPasswordDialog mCheckPayPasswordDialog;
    private ChooseOftenUseAddressDialog mChooseOftenUseAddressDialog;
    private PayResultDialog mPayResultDialog;
    /**
     * Remembers which side (0, 1 or 2, as for startSide) the saved-address dialog was opened for,
     * until an item is picked.
     */
    private int oftenSide;

    private AddressBean homeAddressBean, companyAddressBean;
    private List<AddressBean> mAddressBeanList = new ArrayList<>();
    private PriceDetailBean mPriceDetailBean;
    private String price_info;
    /**
     * coupon_id is what pricing and payment send, with "0" meaning no coupon; choose_coupon_id is
     * set to the same value on each coupon choice and copied back on a pay-dialog refresh.
     */
    private String coupon_id = "0", choose_coupon_id = "0";
    /**
     * setPayStatus treats "1" as WeChat and "2" as Alipay, and onPayResultItemClick treats "3" as
     * balance.
     */
    private String payType = "2";
    /**
     * Unix seconds; 0 means no time picked, and params then fixes it at the current time on first
     * use, so later requests reuse that first timestamp.
     */
    private long buyTime = 0;
    /**
     * The last pay password entered, sent as pay_password once it is non-empty.
     */
    private String password = "";

    /**
     * One shared Runnable lets removeCallbacks cancel a pending reprice before posting the next
     * one.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            getCostPost();
        }
    };

    /**
     * 价格和支付路径中的订单种类，如 "Buy" → Cost/helpBuy、Pay/atOncePayHelpBuy
     */
    abstract String kind();

    /**
     * 读取 Intent 并填写表单
     */
    abstract void initForm();

    /**
     * 显示地址并设置 startLat/startLon/endLat/endLon
     */
    abstract void showAddress();

    /**
     * 计价（pay false）或下单（pay true）的订单参数
     */
    abstract void putParams(Map<String, String> map, boolean pay);

    /**
     * 下单前检查，不通过时提示并返回 false
     */
    abstract boolean checkOrder();

    /**
     * 服务费用（选填）
     */
    String serverMoney() {
        return "";
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mInstance = this;
        mSearchAddressBean = (SearchAddressBean) getIntent().getSerializableExtra("SearchAddressBean");
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        initForm();
        timeView.setText(timeText);

        mChooseBuyTimeDialog = new ChooseBuyTimeDialog(this, timeText, 5);
        mChooseBuyTimeDialog.setOnCBTItemClickListener(this);
        mChooseOftenUseAddressDialog = new ChooseOftenUseAddressDialog(this);
        mChooseOftenUseAddressDialog.setOnAddressItemClickListener(this);
        mPayResultDialog = new PayResultDialog(this);
        mPayResultDialog.setOnPayResultItemClickListener(this);
        mCheckPayPasswordDialog = new CheckPayPasswordDialog(this);
        mCheckPayPasswordDialog.setOnCheckPayPasswordItemClickListener(this);

        userInfoPost();
        setAddressInfo();
        getOneCoupon();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 金额输入结束800ms后重新计价
     */
    void repriceOnInput(EditText... views) {
        // Typing "1", "2", "3" with less than 800 ms between keys leaves a single getCostPost, 800
        // ms after the last key.
        for (EditText view : views) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    handler.removeCallbacks(delayRun);
                    handler.postDelayed(delayRun, 800);
                }
            });
        }
    }

    /**
     * The order matters: showAddress sets the coordinates that refreshView draws and getCostPost
     * checks and sends.
     */
    void setAddressInfo() {
        showAddress();
        refreshView();
        getCostPost();
    }

    /**
     * An empty AddressBwsqBean is created and stored on first use, so callers never get null and
     * setters on it persist in the bean.
     */
    AddressBwsqBean bwsq() {
        if (mSearchAddressBean.getAddressBwsqBean() == null) {
            mSearchAddressBean.setAddressBwsqBean(new AddressBwsqBean());
        }
        return mSearchAddressBean.getAddressBwsqBean();
    }

    /**
     * Side 0 writes the bean's own address, 1 the start and any other value the end; callers
     * follow with setAddressInfo to redraw and reprice.
     */
    void setSide(int side, String address, String detail, String no, String name, String phone, double lat, double lon) {
        if (side == 0) {
            mSearchAddressBean.setAddress(address);
            mSearchAddressBean.setDetailAddress(detail);
            mSearchAddressBean.setAddressNo(no);
            mSearchAddressBean.setName(name);
            mSearchAddressBean.setPhone(phone);
            mSearchAddressBean.setLat(lat);
            mSearchAddressBean.setLon(lon);
        } else if (side == 1) {
            AddressBwsqBean bwsqBean = bwsq();
            bwsqBean.setBwsqStartAddress(address);
            bwsqBean.setStartAddressDetail(detail);
            bwsqBean.setStartAddressNo(no);
            bwsqBean.setStartName(name);
            bwsqBean.setBwsqStartPhone(phone);
            bwsqBean.setStartLat(lat);
            bwsqBean.setStartLon(lon);
        } else {
            AddressBwsqBean bwsqBean = bwsq();
            bwsqBean.setBwsqEndAddress(address);
            bwsqBean.setEndAddressDetail(detail);
            bwsqBean.setEndAddressNo(no);
            bwsqBean.setEndName(name);
            bwsqBean.setBwsqEndPhone(phone);
            bwsqBean.setEndLat(lat);
            bwsqBean.setEndLon(lon);
        }
    }

    /**
     * 地址、联系电话、联系人、经纬度；起点前缀 "start_"，终点（或唯一地点）无前缀
     */
    static void putAddress(Map<String, String> map, String prefix, String address, String detail, String no,
                           String name, String phone, double lat, double lon) {
        // For the prefix "start_" this fills start_address, start_mobile, start_username,
        // start_lat and start_lon; a null phone or name is sent as "".
        map.put(prefix + "address", AppUtils.getAddress(address, detail, no));
        map.put(prefix + "mobile", text(phone));
        map.put(prefix + "username", text(name));
        map.put(prefix + "lat", String.valueOf(lat));
        map.put(prefix + "lon", String.valueOf(lon));
    }

    /**
     * A missing start goes as "0.0"; the end uses the unprefixed lat and lon keys.
     */
    void putPoints(Map<String, String> map) {
        map.put("start_lat", String.valueOf(startLat));
        map.put("start_lon", String.valueOf(startLon));
        map.put("lat", String.valueOf(endLat));
        map.put("lon", String.valueOf(endLon));
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static String join(String a, String b) {
        return (text(a) + " " + text(b)).trim();
    }

    /**
     * Any parse failure, including null or "", yields 0: "12.5" gives 12.5 and "abc" gives 0.
     */
    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 两点间距离（公里）
     */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine on a sphere of radius 6371 km; two points 0.01° of latitude apart come out at
        // about 1.1 km.
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static void addMarker(Context context, BaiduMap map, LatLng ll, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location, null);
        // Both marks use the same icon and differ only in text; the inflated view is turned into a
        // bitmap because the marker needs an image.
        view.findViewById(R.id.imageview).setBackgroundResource(R.mipmap.start);
        ((TextView) view.findViewById(R.id.textview)).setText(text);
        map.addOverlay(new MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromBitmap(Utils.getViewBitmap(view)))
                .zIndex(17));
    }

    /**
     * A point counts as set when either coordinate is non-zero.
     */
    private boolean hasStart() {
        return startLat != 0 || startLon != 0;
    }

    private boolean hasEnd() {
        return endLat != 0 || endLon != 0;
    }

    private void refreshView() {
        if (distanceView != null) {
            distanceView.setText(hasStart() && hasEnd()
                    ? String.format("距离%.1f公里", distance(startLat, startLon, endLat, endLon)) : "");
        }
        // All overlays are cleared before redrawing; when both points exist the end is drawn
        // second, so the map centres on it.
        mBaiduMap.clear();
        LatLng center = null;
        if (hasStart()) {
            center = new LatLng(startLat, startLon);
            addMarker(this, mBaiduMap, center, startMark);
        }
        if (hasEnd()) {
            center = new LatLng(endLat, endLon);
            addMarker(this, mBaiduMap, center, endMark);
        }
        if (center != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(center)
                    .zoom(15)
                    .build()));
        }
    }

    /**
     * The time goes as uu_time when ordering and server_time when pricing, and server_money is
     * added only for a non-empty fee; putParams runs last, so a subclass key replaces a shared
     * one.
     */
    private Map<String, String> params(boolean pay) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("coupon_id", coupon_id);
        if (buyTime == 0) buyTime = System.currentTimeMillis() / 1000;
        map.put(pay ? "uu_time" : "server_time", String.valueOf(buyTime));
        String servicePrice = serverMoney();
        if (!TextUtils.isEmpty(servicePrice)) map.put("server_money", servicePrice);
        putParams(map, pay);
        return map;
    }

    private boolean moneyTooMuch() {
        // "1000" passes, "1000.01" is refused, and non-numeric text counts as 0 and passes.
        if (num(serverMoney()) > 1000) {
            showToast("服务费用不能超过1000元");
            return true;
        }
        return false;
    }

    //用户信息
    private void userInfoPost() {
        // Reply 6 caches the balance and whether a pay password exists ("cipher"), both read by
        // the balance payment branch.
        post(6, URL + "Member/memberInfo", tokenParams());
    }

    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(this, "token"));
        return map;
    }

    //常用地址 0，家 1，单位 2
    private void getAddressPost(int requestId, String tag) {
        Map<String, String> map = tokenParams();
        map.put("tag", tag);
        post(requestId, URL + "Address/index", map);
    }

    //获取一张未使用的优惠卷
    private void getOneCoupon() {
        post(55, URL + "Coupon/getCouponOne", tokenParams());
    }

    //获取费用信息
    void getCostPost() {
        // Without an end point there is nothing to price; a fee over the cap shows the toast and
        // sends nothing.
        if (hasEnd() && !moneyTooMuch()) {
            post(36, URL + "Cost/help" + kind(), params(false));
        }
    }

    //判断用户输入的支付密码是否正确
    private void getCheckPayPasswordPost(String pay_password) {
        Map<String, String> map = tokenParams();
        map.put("pay_password", pay_password);
        post(29, URL + "Member/checkPassWord", map);
    }

    //获取支付
    private void getPayPost() {
        // Reached only after plan_order_view has found a price, so mPriceDetailBean is set;
        // price_info is the raw "info" JSON from the last price reply.
        showProgressDialog("");
        Map<String, String> map = params(true);
        map.put("price", mPriceDetailBean.getAmount());
        map.put("pay_type", payType);
        map.put("price_info", price_info);
        if (!("").equals(password))
            map.put("pay_password", password);
        post(37, URL + "Pay/atOncePayHelp" + kind(), map);
    }

    private void pushOrder(String order_no) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        // Request 66 has no case in httpCallBack, so only the base class sees its reply.
        post(66, URL + "/Push/orderPush", map);
    }

    /**
     * 在 SearchAddressActivity 编辑地址，结果由 EventBus 带回
     */
    void editAddress(int jumpType, String title) {
        // The jump type rides on the bean passed through the intent, and the edited bean comes
        // back as an EventBus Bundle handled in onEvent.
        mSearchAddressBean.setJumpType(jumpType);
        startActivity(new Intent(this, SearchAddressActivity.class)
                .putExtra("title", title)
                .putExtra("SearchAddressBean", mSearchAddressBean));
    }

    void onAddressBack(SearchAddressBean bean) {
        mSearchAddressBean = bean;
        setAddressInfo();
    }

    @Override
    public void onCBTItemClick(String buyText, long buyTime) {
        timeView.setText(buyText);
        this.buyTime = buyTime;
        getCostPost();
    }

    @Override
    public void onAddressItemClick(AddressBean mAddressBean, String address, String phone) {
        // Coordinates arrive as strings and go through num, so an unparsable one becomes 0 and can
        // leave that side counting as unset.
        setSide(oftenSide, mAddressBean.getAddress(), mAddressBean.getComplete_address(), mAddressBean.getAddress_no(),
                mAddressBean.getUsername(), mAddressBean.getMobile(), num(mAddressBean.getLat()), num(mAddressBean.getLon()));
        setAddressInfo();
    }

    @Override
    public void onPayResultItemClick(String payType, boolean isRefresh) {
        // A refresh request copies choose_coupon_id into coupon_id and reprices; otherwise a fast
        // double click is ignored, and balance payment checks funds, then an existing pay
        // password, before the password dialog, whose entry request 29 verifies before paying.
        this.payType = payType;
        if (isRefresh) {
            coupon_id = choose_coupon_id;
            getCostPost();
        } else if (!AppUtils.isFastDoubleClick()) {
            if ("3".equals(payType)) {
                // With balance "10" and amount "12.5" the balance option is refused with a toast.
                if (num(SPHelper.getString(this, "balance")) < num(mPriceDetailBean.getAmount())) {
                    showToast("您的余额不足，请充值或者使用其他支付方式");
                } else if (TextUtils.isEmpty(SPHelper.getString(this, "cipher"))) {
                    startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                } else {
                    mCheckPayPasswordDialog.show();
                }
            } else {
                getPayPost();
            }
        }
    }

    @Override
    public void onCheckPayPasswordItemClick(String code) {
        password = code;
        getCheckPayPasswordPost(code);
    }

    /**
     * The balance option is offered only when there is no service fee and no coupon.
     */
    private boolean yueIsShow() {
        return TextUtils.isEmpty(serverMoney()) && (TextUtils.isEmpty(coupon_id) || "0".equals(coupon_id));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.start_often_address_view:
                showOftenAddress(startSide);
                break;
            case R.id.end_often_address_view:
                showOftenAddress(endSide);
                break;
            case R.id.buy_time_view:
            case R.id.help_time_view:
                mChooseBuyTimeDialog.show();
                break;
            case R.id.service_view:
                startActivity(new Intent(this, TextNomalWebViewActivity.class).putExtra("mark", "order_service"));
                break;
            case R.id.coupons_view:
                startActivity(new Intent(this, CouponsListActivity.class).putExtra("coupon_id", coupon_id));
                break;
            case R.id.base_price_detail_view:
                // The breakdown needs the last successful price reply.
                if (mPriceDetailBean == null) {
                    showToast("费用明细计算失败，请重试");
                } else {
                    startActivity(new Intent(this, CostDetailActivity.class)
                            .putExtra("endLat", endLat)
                            .putExtra("endLon", endLon)
                            .putExtra("startLat", startLat)
                            .putExtra("startLon", startLon)
                            .putExtra("costJumpType", costJumpType)
                            .putExtra("startMark", startMark)
                            .putExtra("endMark", endMark)
                            .putExtra("PriceDetailBean", mPriceDetailBean));
                }
                break;
            case R.id.plan_order_view:
                if (mPriceDetailBean == null) {
                    showToast("费用明细计算失败，请重试");
                } else if (checkOrder() && !moneyTooMuch()) {
                    mPayResultDialog.show();
                    mPayResultDialog.setInfo(mPriceDetailBean, yueIsShow());
                }
                break;
        }
    }

    /**
     * The dialog lists whatever the last onResume address replies stored.
     */
    private void showOftenAddress(int side) {
        oftenSide = side;
        mChooseOftenUseAddressDialog.show();
        mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
    }

    /**
     * 900 is the success branch for each request id; other codes show the returned text.
     */
    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 6:
                if (responseCode == 900) {
                    LoginBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<LoginBean>() {
                    });
                    if (mBean != null) {
                        SPHelper.setString(this, "id", mBean.getId());
                        SPHelper.setString(this, "nick_name", mBean.getNickname());
                        SPHelper.setString(this, "label", mBean.getLabel());
                        SPHelper.setString(this, "phone", mBean.getMobile());
                        SPHelper.setString(this, "head_iamge", mBean.getAvatar_url());
                        SPHelper.setString(this, "balance", mBean.getBalance());
                        SPHelper.setString(this, "points", mBean.getPoints());
                        // Only whether a pay password exists is cached, as "已设置" or "".
                        SPHelper.setString(this, "cipher", TextUtils.isEmpty(mBean.getPay_password()) ? "" : "已设置");
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 14:
                if (responseCode == 900) {
                    homeAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 16:
                if (responseCode == 900) {
                    companyAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 20:
                if (responseCode == 900) {
                    mAddressBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 29:
                if (responseCode == 900) {
                    // The password check passed, so pay with the stored password.
                    getPayPost();
                } else {
                    showToast(returnStr);
                }
                break;
            case 36:
                if (responseCode == 900) {
                    // The raw info field is kept for the payment request, while the parsed bean
                    // drives the display.
                    price_info = JSONTools.getString(JSONTools.parseJSON(returnStr), "info");
                    mPriceDetailBean = JsonUtil.fromJson(returnStr, new TypeReference<PriceDetailBean>() {
                    });
                    if (mPriceDetailBean != null) {
                        priceDetailView.setText("¥" + mPriceDetailBean.getAmount());
                        // An open pay dialog is updated so it shows the new amount.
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
                        // The first coupon found is selected automatically, and showCoupon
                        // reprices with it.
                        coupon_id = mConponsBean.getId();
                        choose_coupon_id = coupon_id;
                        showCoupon(mConponsBean.getMoney(), mConponsBean.getType());
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void showCoupon(String money, int type) {
        // Type 1 is an amount in yuan and any other type a discount in 折, e.g. ("5", 1) shows
        // "已优惠5 元 ".
        couponsView.setText("已优惠" + money + (type == 1 ? " 元 " : " 折 "));
        getCostPost();
    }

    private void setPayStatus(String returnStr) {
        // An empty reply means the order is already paid; "1" treats the reply as WeChat pay data,
        // "2" as an Alipay order string, and any other type as a reply holding the order_no to
        // push.
        if (TextUtils.isEmpty(returnStr)) {
            paySuccess("支付成功");
        } else if ("1".equals(payType)) {
            AppUtils.weixinPay(this, returnStr, true);
        } else if ("2".equals(payType)) {
            pay(returnStr);
        } else {
            paySuccess("支付成功");
            pushOrder(new Gson().fromJson(returnStr, OrderIdBean.class).order_no);
        }
    }

    private void paySuccess(String str) {
        showToast(str);
        startActivity(new Intent(this, MyOrderActivity.class));
        finish();
    }

    private void pay(final String payInfo) {
        // PayTask.pay blocks until the user finishes, so it runs on a new thread and posts the
        // result to mHandler on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(OrderFormActivity.this).pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status 9000 shows 支付成功 and 6001 shows 支付取消; every outcome opens MyOrderActivity and
            // closes the form.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                paySuccess("支付成功");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                paySuccess("支付取消");
            } else {
                paySuccess("支付失败");
            }
        }
    };

    @Subscribe
    public void onEvent(Bundle bundle) {
        // One Bundle may carry several keys, and each is handled on its own: SearchAddressBean
        // replaces the order bean, noUse clears the coupon, and money selects a coupon with its id
        // and type.
        SearchAddressBean getSearchAddressBean = (SearchAddressBean) bundle.getSerializable("SearchAddressBean");
        if (getSearchAddressBean != null) {
            onAddressBack(getSearchAddressBean);
        }
        if (!TextUtils.isEmpty(bundle.getString("noUse"))) {
            coupon_id = "0";
            choose_coupon_id = coupon_id;
            couponsView.setText("暂不使用优惠券");
            getCostPost();
        }
        String money = bundle.getString("money");
        if (!TextUtils.isEmpty(money)) {
            coupon_id = bundle.getString("coupon_id");
            choose_coupon_id = coupon_id;
            showCoupon(money, bundle.getInt("type"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Saved addresses are reloaded each time the form returns, so ones added meanwhile appear
        // in the picker.
        getAddressPost(20, "0");
        getAddressPost(14, "1");
        getAddressPost(16, "2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // A pending reprice is dropped so no price request goes out after the form closes.
        handler.removeCallbacks(delayRun);
        mInstance = null;
    }
}
