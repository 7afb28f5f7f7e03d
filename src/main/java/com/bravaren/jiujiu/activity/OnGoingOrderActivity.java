/*
 * Shows one in-progress order: initData reads the order number, start and end addresses and type
 * from the launching Intent, fills the address rows and circle labels, and posts a detail request.
 * The reply comes back through httpCallBack by request id and fills the rider card, the status
 * texts and the item list. The cancel_state field is set from that reply. It decides both the
 * label on orderStatusView and which confirmation dialog a tap on it opens. Confirming either
 * posts a completion request or opens CancelOrderActivity. Rider coordinates from request 54 go
 * into endLat and endLon, and are drawn as a labelled marker on the Baidu map.
 */
package com.bravaren.jiujiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.OrderDetailAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.OnGoingBean;
import com.bravaren.jiujiu.bean.OrderSonBean;
import com.bravaren.jiujiu.bean.RiderLocationBean;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.Utils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnGoingOrderActivity extends BaseActivity implements OrderDetailAdapter.OnItemClickListener {
    @BindView(R.id.head_view)
    CircleImageView headView;
    @BindView(R.id.nickname_view)
    TextView nicknameView;
    @BindView(R.id.phone_view)
    TextView phoneView;
    @BindView(R.id.call_view)
    ImageView callView;
    @BindView(R.id.rider_status_view)
    TextView riderStatusView;
    @BindView(R.id.type_view)
    TextView typeView;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.order_status_view)
    TextView orderStatusView;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.start_address_view)
    TextView start_address_view;
    @BindView(R.id.end_address_view)
    TextView end_address_view;
    @BindView(R.id.start_circle_view)
    TextView startCircleView;
    @BindView(R.id.end_circle_view)
    TextView endCircleView;
    @BindView(R.id.llEndLay)
    LinearLayout llEndLay;
    @BindView(R.id.split_view)
    View split_view;
    private OrderDetailAdapter mOrderDetailAdapter;
    private String order_no;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private MyLocationConfiguration.LocationMode currentMode;
    private BitmapDescriptor currentMarker = null;
    private OnGoingBean.RiderBean mRiderBean;
    /**
     * Lets the location listener recentre the map only on its first valid fix; every later fix is
     * ignored.
     */
    private boolean isFirstLocation = true;
    /**
     * Shared by the location listener and the rider-location reply, so whichever writes last
     * decides where refreshView centres the map.
     */
    private double endLat;
    private double endLon;
    /**
     * Starts at 999 so that until the detail reply supplies a value, a tap on orderStatusView
     * matches none of cases 0, 1 and 2 and does nothing.
     */
    private int cancel_state = 999;
    /**
     * Destination string from the Intent; an exactly empty value hides the end-address row and its
     * divider in initData.
     */
    String end = "";
    /**
     * MyThread only sleeps and posts messages while this is false; onDestroy sets it to true.
     */
    private boolean isPause = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ongoing_order2);
        ButterKnife.bind(this);
        // Registers for EventBus Bundles here; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        order_no = getIntent().getStringExtra("order_no");
        // The reply is handled by the requestId 41 case of httpCallBack, which writes its rows
        // into mOrderDetailAdapter.
        getOrderDetailPost();
        mOrderDetailAdapter = new OrderDetailAdapter(this);
        listview.setAdapter(mOrderDetailAdapter);
        mOrderDetailAdapter.setOnItemClickListener(this);
        String start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // Each address string carries a suffix after a '$'; only the part before the first '$' is
        // shown, so "A$B" displays "A".
        start_address_view.setText(start.substring(0, start.indexOf("$")));
        // An empty destination hides both the end-address row and the divider above it; otherwise
        // the end address is trimmed the same way as the start.
        if ("".equals(end)) {
            split_view.setVisibility(View.GONE);
            llEndLay.setVisibility(View.GONE);
        } else {
            end_address_view.setText(end.substring(0, end.indexOf("$")));
        }
        // Type defaults to 1 when the extra is absent and picks the one-character labels for the
        // start and end circles. Types 4 and 5 set only the start label, leaving the end circle as
        // the layout has it. Any value outside 1 to 7 changes neither label.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                startCircleView.setText("买");
                endCircleView.setText("收");
                break;
            case 2:
                startCircleView.setText("送");
                endCircleView.setText("收");
                break;
            case 3:
                startCircleView.setText("取");
                endCircleView.setText("收");
                break;
            case 4:
                startCircleView.setText("排");
                break;
            case 5:
                startCircleView.setText("帮");
                break;
            case 6:
                startCircleView.setText("起");
                endCircleView.setText("止");
                break;
            case 7:
                startCircleView.setText("寄");
                endCircleView.setText("收");
                break;

        }
    }

    @Override
    public void onItemViewClick(String url) {

    }

    /**
     * Request id 41 links this call to its branch in httpCallBack; the token is read from
     * SharedPreferences through SPHelper.
     */
    private void getOrderDetailPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("order_no", order_no);
        post(41, "https://api.example/app/Order/show", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // BaseActivity handles the response first, then the switch branches on the request id that
        // each post used.
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 41:
                // Only response code 900 is parsed; any other code shows returnStr as a toast.
                if (responseCode == 900) {
                    OnGoingBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<OnGoingBean>() {
                    });
                    if (mBean != null) {
                        typeView.setText(mBean.getType_name());
                        riderStatusView.setText(mBean.getFlow());
                        statusView.setText("服务状态：" + mBean.getFlow());
                        // cancel_state changes only when the server sends a non-empty value.
                        // States 0 and 1 both give the cancel label, 2 gives the complete label,
                        // and any other number leaves the text unchanged.
                        if (!TextUtils.isEmpty(mBean.getCancel_state())) {
                            cancel_state = Integer.parseInt(mBean.getCancel_state());
                            switch (cancel_state) {
                                case 0:
                                    orderStatusView.setText("取消订单");
                                    break;
                                case 1:
                                    orderStatusView.setText("取消订单");
                                    break;
                                case 2:
                                    orderStatusView.setText("完成订单");
                                    break;
                            }
                        }
                        // The order-status button becomes visible only once the reply includes a
                        // rider; with no rider the rider card keeps its layout defaults.
                        mRiderBean = mBean.getRider();
                        if (null != mRiderBean) {
                            GlideUtils.loadHeadImage(this, mRiderBean.getAvatar_url(), headView);
                            nicknameView.setText(mRiderBean.getUsername());
                            phoneView.setText(mRiderBean.getRider_no());
                            orderStatusView.setVisibility(View.VISIBLE);
                        }
                        List<OrderSonBean> mOrderSonBeanList = new ArrayList<>();
                        // When the type name contains that text, a photo row built from pic and
                        // pic1 is placed ahead of the server-supplied info rows.
                        if (mBean.getType_name().contains("帮我寄")) {
                            OrderSonBean mOrderSonBean = new OrderSonBean();
                            mOrderSonBean.setKey("物品照片");
                            mOrderSonBean.setPic(mBean.getPic());
                            mOrderSonBean.setPic1(mBean.getPic1());
                            mOrderSonBeanList.add(mOrderSonBean);
                        }
                        mOrderSonBeanList.addAll(mBean.getInfo());
                        mOrderDetailAdapter.setInfoList(mOrderSonBeanList);
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            // Requests 49 and 50 share the same success path: broadcast a refresh Bundle over
            // EventBus, then close.
            case 49:
                if (responseCode == 900) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRefresh", true);
                    // This activity's own onEvent also receives this Bundle and calls finish.
                    EventBus.getDefault().post(bundle);
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
            case 50:
                if (responseCode == 900) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRefresh", true);
                    EventBus.getDefault().post(bundle);
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
            case 54:
                if (responseCode == 900) {
                    RiderLocationBean mRiderLocationBean = JsonUtil.fromJson(returnStr, new TypeReference<RiderLocationBean>() {
                    });
                    if (mRiderLocationBean != null) {
                        // Rider coordinates overwrite endLat and endLon, so the following
                        // refreshView centres on the rider rather than on the device fix.
                        endLat = mRiderLocationBean.getLat();
                        endLon = mRiderLocationBean.getLon();
                        refreshView();
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * Inflates the marker layout, copies in the current rider-status text and renders it to a
     * bitmap. The marker therefore shows whatever the detail reply last set in riderStatusView.
     */
    public BitmapDescriptor getBitmapDescriptor() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ongoing_location, null);
        TextView textView = view.findViewById(R.id.textview);
        textView.setText(riderStatusView.getText().toString());
        Bitmap bitmap = Utils.getViewBitmap(view);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Recentres the map at zoom 17 on endLat and endLon and adds one status marker there. Clearing
     * first means each refresh leaves at most that single marker.
     */
    private void refreshView() {
        // 清空地图
        mBaiduMap.clear();
        LatLng ll = new LatLng(endLat, endLon);
        // Both the camera move and the marker are skipped when the map reports no status.
        if (mBaiduMap.getMapStatus() != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(17)
                    .build();
            // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            BitmapDescriptor bitmapDescriptor = getBitmapDescriptor();
            OverlayOptions ooa = new MarkerOptions().position(ll).icon(bitmapDescriptor)
                    .zIndex(17).draggable(true);
            mBaiduMap.addOverlay(ooa);
        }


    }

    // 首次定位成功时，将地图移动到当前位置
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Null fixes and server-side failures are ignored; only the first successful fix moves the
        // map to the device's position, at zoom 17.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                // 定位失败
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                // 服务端定位失败

            } else {
                if (isFirstLocation) {
                    isFirstLocation = false;
                    endLat = location.getLatitude();
                    endLon = location.getLongitude();

                    LatLng ll = new LatLng(endLat, endLon);
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(ll)
                            .zoom(17)
                            .build();
                    // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                }
            }
        }
    };

    @Override
    protected void initEvent() {
        // Sets up the shared title bar from BaseActivity with a back icon, title text and colours.
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("详情");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        // Dialling needs mRiderBean from the detail reply; taps before it arrives, or when no
        // rider is assigned, do nothing.
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRiderBean != null) {
                    AppUtils.callPhone(OnGoingOrderActivity.this, mRiderBean.getMobile());
                }
            }
        });
        orderStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the confirmation prompt from cancel_state. State 1 warns that a fee will
                // be charged, and state 2 asks to complete the order. Any other value, including
                // the initial 999, opens no dialog.
                switch (cancel_state) {
                    case 0:
                        cancelDialog("确定要取消订单吗？");
                        break;
                    case 1:
                        cancelDialog("骑手已经到达，取消订单将会扣除3元服务费，确定要取消订单吗？");
                        break;
                    case 2:
                        cancelDialog("确定要完成订单吗？");
                        break;
                }
            }
        });
    }

    /**
     * Builds a custom two-button dialog around the given prompt; both buttons dismiss it before
     * doing anything else.
     */
    private void cancelDialog(String title) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_style);
        final AlertDialog dialog = builder.setView(popupView).create();
        TextView mTitleTextView = popupView.findViewById(R.id.title_view);
        TextView mCancelTextView = popupView.findViewById(R.id.cancle_view);
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        mTitleTextView.setText(title);
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // State 2 completes the order directly; states 0 and 1 pass the order number on to
                // CancelOrderActivity instead.
                if (cancel_state == 2) {
                    completePost();
                } else
                    startActivity(new Intent(OnGoingOrderActivity.this, CancelOrderActivity.class).putExtra("order_no", order_no));
            }
        });
        dialog.show();
    }

    /**
     * 用户完成订单
     */
    private void completePost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("order_no", order_no);
        // Id 50 routes the reply to the branch that broadcasts a refresh and finishes.
        post(50, "https://api.example/app/Order/complete", map);
    }

    /**
     * Receives the what = 1 messages posted by MyThread; handleMessage only passes them on to the
     * superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    //骑手实时位置
    private void getRiderLocationlPost() {
        // Asks for the rider's current position by mobile number, using id 54. It reads
        // mRiderBean, so the detail reply must already have set it. Nothing is sent when the
        // mobile is empty.
        if (!TextUtils.isEmpty(mRiderBean.getMobile())) {
            Map<String, String> map = new HashMap<>();
            map.put("token", SPHelper.getString(this, "token"));
            map.put("mobile", mRiderBean.getMobile());
            post(54, "https://api.example/app/Rider/get", map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // Any Bundle carrying isRefresh true closes this screen, including the one this activity
        // posts itself after request 49 or 50.
        if (bundle.getBoolean("isRefresh")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting isPause stops MyThread from sleeping and posting more messages; unregistering
        // pairs with the register in initView.
        isPause = true;
        EventBus.getDefault().unregister(this);
    }


    /**
     * While isPause is false, waits five seconds and then posts a message with what = 1 to
     * handler; the loop has no exit condition of its own.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    if (isPause == false) {
                        Thread.sleep(5000);// 线程暂停5秒，单位毫秒
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);// 发送消息
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
