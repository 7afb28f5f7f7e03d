/*
 * Drives the home screen: a map centred on the device's first location fix, a banner carousel, a
 * horizontal strip of six service tabs and, for each tab, either a category grid that opens a
 * full-screen order dialog or a start/end address form. Location fixes and finished map moves send
 * server posts (city check, rider list, shop phone, area binding), and every reply comes back
 * through httpCallBack keyed by the request id used when posting. A chosen address returns by one
 * of two routes. The often-used address dialog calls onAddressItemClick, guided by addressType.
 * SearchAddressActivity posts a Bundle over EventBus, and onEvent routes it by the jumpType that
 * was stored in searchAddressBean before launching. The shared fields searchAddressBean,
 * chooseType and choosePosition carry the user's choices into the order activities, so each flow
 * must set them before it opens a dialog or a search screen.
 */
package com.bravaren.jiujiu.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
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
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.othershe.library.NiceImageView;
import com.palmble.baseframe.utils.JSONTools;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.BannerAdapter;
import com.bravaren.jiujiu.adapter.FirstTypeAdapter;
import com.bravaren.jiujiu.adapter.TypeAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.bean.AddressBwsqBean;
import com.bravaren.jiujiu.bean.Banner;
import com.bravaren.jiujiu.bean.HelpBuyBean;
import com.bravaren.jiujiu.bean.LocationBean;
import com.bravaren.jiujiu.bean.OpenBean;
import com.bravaren.jiujiu.bean.PayTypeBean;
import com.bravaren.jiujiu.bean.SearchAddressBean;
import com.bravaren.jiujiu.bean.ShopPhone;
import com.bravaren.jiujiu.bean.TypeBean;
import com.bravaren.jiujiu.bean.UpdateBean;
import com.bravaren.jiujiu.third.AddSuccess;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.AtyUtils;
import com.bravaren.jiujiu.utils.FileTools;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.SystemUtils;
import com.bravaren.jiujiu.utils.Utils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.ChooseOftenUseAddressDialog;
import com.bravaren.jiujiu.view.FlowViewGroup;
import com.bravaren.jiujiu.view.NotOpenDialog;
import com.bravaren.jiujiu.view.TopicTypeItem;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements TopicTypeItem.ItemHairListener so the category chips in the tab-0 dialog can append
 * their text through onCheckedChanged. It also implements the often-used address dialog's
 * listener, so a picked saved address arrives in onAddressItemClick.
 */
public class MainActivity extends BaseActivity implements TopicTypeItem.ItemHairListener, ChooseOftenUseAddressDialog.OnAddressItemClickListener {
    Activity context;
    @BindView(R.id.bwsq_base_start_view)
    RelativeLayout bwsqBaseStartView;
    @BindView(R.id.bwsq_base_end_view)
    RelativeLayout bwsqBaseEndView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.iv_hong)
    ImageView iv_hong;
    /**
     * The bwm, bwpd and wnb views are not bound by ButterKnife. They are looked up from a dialog's
     * inflated layout when that dialog is built, so they stay null until the matching dialog has
     * been opened at least once. After that they point at the most recently built dialog.
     */
    private EditText bwmEidtView, wnbEditView;
    private TextView bwpdPhoneView, bwpdAddressView, bwmAddressView;
    @BindView(R.id.bwsq_start_phone_view)
    TextView bwsqStartPhoneView;
    @BindView(R.id.bwsq_end_phone_view)
    TextView bwsqEndPhoneView;
    private TextView wnbStartPhoneView;
    private TextView wnbEndPhoneView;
    private EditText wnbStartAddressView;
    private EditText wnbEndAddressView;
    @BindView(R.id.bwsq_start_address_view)
    EditText bwsqStartAddressView;
    @BindView(R.id.bwsq_end_address_view)
    EditText bwsqEndAddressView;
    private RelativeLayout bwpdBaseAddressView;
    private ChooseOftenUseAddressDialog mChooseOftenUseAddressDialog;
    private DownloadBuilder builder;
    //顶部轮播
    @BindView(R.id.bottom_viewpager)
    ViewPager bottomViewpager;
    @BindView(R.id.bottom_gridview)
    GridView outsideGridview;
    @BindView(R.id.horizontal_scrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.circle_linearlayout)
    LinearLayout circleLinearlayout;
    private List<Banner> mBannerList = new ArrayList<>();
    /**
     * mOutsideTypeAdapter backs both the home category grid and the grid inside every order
     * dialog. Checking an item in a dialog therefore also changes what the home grid shows.
     */
    private TypeAdapter mOutsideTypeAdapter, mInsideTypeAdapter1;
    private FirstTypeAdapter mFirstTypeAdapter;
    /**
     * Index of the selected tab, 0 to 5 in the order of typeArray in initData. It decides which
     * dialog opens, which jumpType or addressType is used, and which order activity is launched.
     */
    private int chooseType = 0;
    /**
     * Index into mTypeBeanList and, for tab 0, into the parallel mHelpBuySecondList. Every tab
     * switch resets it to 0.
     */
    private int choosePosition = 0;//品类
    @BindView(R.id.first_gridview)
    GridView firstGridview;
    /**
     * Categories for the current tab. Replies 17, 18 and 19 replace it, so a dialog always reads
     * whichever list arrived last.
     */
    private List<TypeBean> mTypeBeanList = new ArrayList<>();
    private List<TypeBean> mFirstTypeBeanList = new ArrayList<>();
    //BaiDuMap
    @BindView(R.id.m_map_view)
    TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private BitmapDescriptor currentMarker = null;
    /**
     * While true, the next accepted fix recentres the map and then stops the client. The locate
     * button sets it back to true.
     */
    private boolean isFirstLocation = true;
    private MyLocationConfiguration.LocationMode currentMode;
    private Point mScreenCenterPoint;
    @BindView(R.id.base_type_view)
    LinearLayout baseTypeView;
    @BindView(R.id.base_edit_view)
    LinearLayout baseEditView;
    @BindView(R.id.open_edit_view)
    EditText openEditView;
    //地址列表
    private List<AddressBean> mList = new ArrayList<>();
    /**
     * Written by the location listener on each accepted fix, before the first-fix branch reads it.
     */
    private double newLat;//当前纬度
    private double newLon;//当前经度
    /**
     * Saved addresses from request 20 (tag 0). Home and company come from requests 14 and 16, and
     * all three are handed to the often-used address dialog each time it opens.
     */
    private List<AddressBean> mAddressBeanList = new ArrayList<>();
    private AddressBean homeAddressBean;//家
    private AddressBean companyAddressBean;//公司
    private boolean isStart = true;
    /**
     * Raw tab-0 categories from request 17. Reply 17 builds mTypeBeanList in the same order, so
     * one choosePosition selects both a category name and that category's chip phrases.
     */
    private List<HelpBuyBean> mHelpBuySecondList = new ArrayList<>();
    @BindView(R.id.location_city_view)
    TextView locationCityView;
    @BindView(R.id.rider_num_view)
    TextView riderNumView;
    /**
     * Order draft passed to SearchAddressActivity and to the order activities. It is recreated on
     * tab switches and whenever a dialog opens, so fields from an earlier flow do not carry over.
     * Its jumpType records which field the next returned address fills.
     */
    private SearchAddressBean searchAddressBean = new SearchAddressBean();
    private double getLat;//当前纬度
    private double getLon;//当前经度
    private GeoCoder mGeoCoder;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private List<View> mBannerViews = new ArrayList<>();
    private List<ImageView> circleViewList = new ArrayList<>();
    /**
     * Banner page index shared by the timer thread, mHandler and the page-change listener.
     */
    private int currentItem = 0;

    /**
     * Receives the timer's empty messages on the main thread, because the ViewPager may only be
     * touched there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When currentItem has wrapped to a multiple of the page count, the pager first jumps
            // there without animation, so the animated call below targets the page already shown.
            // Example with 3 banners: after page 2 the task sets currentItem to 0, so the pager
            // snaps to page 0 instead of scrolling back across page 1.
            if (currentItem % mBannerViews.size() == 0) {
                bottomViewpager.setCurrentItem(currentItem, false);
            }
            bottomViewpager.setCurrentItem(currentItem, true);
        }
    };
    /**
     * Static handle to the most recently created instance, assigned in initView.
     */
    public static MainActivity mInstance = null;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long exitTime = 0;
    /**
     * Tells setAddressViewInfo and setAddressInfo where a saved address goes. The values are 0 for
     * the tab-0 address and 6 for the tab-3 address. For tabs 1, 2 and 5, the start uses 1, 3 and
     * 9 and the end uses 2, 4 and 10. The wnb dialog uses 7 for its start and 8 for its end.
     */
    private int addressType = 0;
    /**
     * Set by the two mode buttons in the tab-0 dialog and copied into searchAddressBean on
     * confirm. It is reset to false each time that dialog opens.
     */
    private boolean isJJGM = false;// 是否亲自购买
    /**
     * Name of the category selected in the wnb dialog. It is compared with a fixed literal to
     * decide whether an end address is shown and required.
     */
    private String wnbName = "";
    /**
     * Area code from the latest accepted location fix. getPayType sends it as area_code and
     * checkCity receives it too.
     */
    private String adcode = "";


    /**
     * Inflates and binds the layout, then registers with EventBus so addLocation and onEvent can
     * receive events; onDestroy unregisters. On Android O and later it also creates the "member"
     * notification channel here.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        FileTools.createDirectories(this);
        // mInstance is overwritten on every creation, so it always refers to the newest activity.
        mInstance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "member";
            String name="消息";
            int importance=NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(id,name,importance);
        }
    }

    /**
     * Runs on the main thread for every AddSuccess event and mirrors MyApplication.hongdian into
     * the red-dot view: "1" shows it and any other value hides it. onResume applies the same rule,
     * so the dot is also correct after returning to the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocation(AddSuccess add) {
        if (MyApplication.hongdian.equals("1")){
            iv_hong.setVisibility(View.VISIBLE);
        }else{
            iv_hong.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a channel that shows badges. If the app's notifications are switched off, it opens
     * the system settings page for this channel, passing the package name and channel id, and
     * shows a toast asking the user to enable them.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        // The check covers notifications for the whole app, not just this channel, so it triggers
        // only when notifications are disabled app-wide.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()){

            Intent intent=new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);// 进入这个Activity,就是手动设置通知
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID,channel.getId());
            startActivity(intent);
            showToast("请开启通知权限，否则将影响您接收消息");

        }
    }

    /**
     * Sets up the home content in this order: banner request, the six tab entries with only the
     * first checked, the shared category adapter, the map and location client, the tab-0 category
     * request, and the often-used address dialog. Tab 0 being checked matches chooseType's initial
     * value of 0 and the tab-0 categories requested at the end.
     */
    @Override
    protected void initData() {
        getBannerListPost();
        // Long-press and text selection are off because a tap on this box opens the order dialog
        // through onViewClicked rather than editing text.
        openEditView.setLongClickable(false);
        openEditView.setTextIsSelectable(false);
        String[] typeArray = new String[]{"帮我买", "帮我送", "帮我取", "帮我排队", "万能帮", "帮我寄"};
        for (int i = 0; i < typeArray.length; i++) {
            TypeBean mTypeBean = new TypeBean();
            mTypeBean.setName(typeArray[i]);
            if (i == 0) {
                mTypeBean.setChecked(true);
            } else {
                mTypeBean.setChecked(false);
            }
            mFirstTypeBeanList.add(mTypeBean);
        }
        // Builds the horizontal tab strip from the six entries just created; the first tap
        // listener is installed there too.
        setGridView(mFirstTypeBeanList);
        //外面的GridView
        mOutsideTypeAdapter = new TypeAdapter(this);
        // The adapter starts empty and is filled when reply 17 arrives.
        outsideGridview.setAdapter(mOutsideTypeAdapter);
        outsideGridview.setVisibility(View.VISIBLE);

        //弹框内部的GridView
        mInsideTypeAdapter1 = new TypeAdapter(this);

        /*初始化地图*/
        initMap();
        getHelpBuyPost();
        // The dialog is created once and reused; each use calls show() and then setInfo with the
        // latest address data.
        mChooseOftenUseAddressDialog = new ChooseOftenUseAddressDialog(this);
        mChooseOftenUseAddressDialog.setOnAddressItemClickListener(this);
    }


    /**
     * Lays the tab GridView out as one horizontal row inside the HorizontalScrollView. The grid's
     * width is set wide enough for every column, so the scroll view scrolls and the grid does not.
     * Worked example: with 6 tabs, 70 dp columns and density 2.0, the width is 6 * (70 + 4) * 2 =
     * 888 px and each column is 140 px.
     */
    private void setGridView(List<TypeBean> mTypeBeanList) {
        int size = mTypeBeanList.size();
        int length = 70;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        firstGridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        firstGridview.setColumnWidth(itemWidth); // 设置列表项宽
        firstGridview.setHorizontalSpacing(5); // 设置列表项水平间距
        firstGridview.setStretchMode(GridView.NO_STRETCH);
        firstGridview.setNumColumns(size); // 设置列数量=列表集合数
        mFirstTypeAdapter = new FirstTypeAdapter(this);
        firstGridview.setAdapter(mFirstTypeAdapter);
        firstGridview.setVisibility(View.VISIBLE);
        mFirstTypeAdapter.setInfoList(mTypeBeanList);
        // Switching tab unchecks every tab, checks the tapped one, resets choosePosition and
        // starts a fresh searchAddressBean. Tabs 0, 3 and 4 show the category area and request
        // their own category list. Tabs 1, 2 and 5 show the start/end address form and clear its
        // four fields.
        firstGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls by position * 70 raw pixels; for example, tab 3 puts the scroll offset
                // at x = 210.
                horizontalScrollView.scrollTo(position * 70, 0);
                for (int i = 0; i < mFirstTypeBeanList.size(); i++) {
                    mFirstTypeBeanList.get(i).setChecked(false);
                }
                mFirstTypeBeanList.get(position).setChecked(true);
                mFirstTypeAdapter.notifyDataSetChanged();
                choosePosition = 0;
                switch (position) {
                    case 0://帮我买
                        openEditView.setHint("请输入想要的商品名称");
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 0;
                        searchAddressBean = new SearchAddressBean();
                        // Tab 0 re-requests its categories on every visit, because tabs 3 and 4
                        // replace mTypeBeanList with their own lists.
                        getHelpBuyPost();
                        break;
                    case 1://帮我送
                        bwsqStartAddressView.setHint("请填写送货地址");
                        baseTypeView.setVisibility(View.GONE);
                        baseEditView.setVisibility(View.VISIBLE);
                        chooseType = 1;
                        searchAddressBean = new SearchAddressBean();
                        bwsqStartAddressView.setText("");
                        bwsqStartPhoneView.setText("");
                        bwsqEndAddressView.setText("");
                        bwsqEndPhoneView.setText("");
                        break;
                    case 2://帮我取
                        bwsqStartAddressView.setHint("请填写取货地址");
                        baseTypeView.setVisibility(View.GONE);
                        baseEditView.setVisibility(View.VISIBLE);
                        chooseType = 2;
                        searchAddressBean = new SearchAddressBean();
                        bwsqStartAddressView.setText("");
                        bwsqStartPhoneView.setText("");
                        bwsqEndAddressView.setText("");
                        bwsqEndPhoneView.setText("");
                        break;
                    case 3://帮我排队
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 3;
                        searchAddressBean = new SearchAddressBean();
                        openEditView.setHint("请输入您的排队需求");

                        getHelpLineUpPost();
                        break;
                    case 4://万能帮
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 4;
                        openEditView.setHint("请输入您的需求");
                        searchAddressBean = new SearchAddressBean();
                        getHelpUniversalPost();
                        break;
                    case 5://帮我寄
                        bwsqStartAddressView.setHint("请填写寄货地址");
                        baseTypeView.setVisibility(View.GONE);
                        baseEditView.setVisibility(View.VISIBLE);
                        chooseType = 5;
                        searchAddressBean = new SearchAddressBean();
                        bwsqStartAddressView.setText("");
                        bwsqStartPhoneView.setText("");
                        bwsqEndAddressView.setText("");
                        bwsqEndPhoneView.setText("");
                        break;
                }
            }
        });
    }


    /***
     * 轮播图
     */

    private void getBannerListPost() {
        // Request id 60; httpCallBack hands the reply to initAdData to rebuild the carousel.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        post(60, "https://app.service.example/app//RoundMap/index", map);
    }

    private void getRiderListPost(double lat, double lon) {
        // Request id 24 for the given point; the reply redraws the rider markers. It is sent after
        // the first fix and after every finished map move.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("lon", String.valueOf(lon));
        map.put("lat", String.valueOf(lat));
        post(24, "https://app.service.example/app/Member/riderList", map);
    }

    /**
     * 帮我买分类
     */
    private void getHelpBuyPost() {
        // Request id 17, sent with no parameters; the reply fills mHelpBuySecondList and the tab-0
        // categories.
        Map<String, String> map = new HashMap<>();
        post(17, "https://app.service.example/app/HelpCate/getHelpBuy", map);
    }

    /**
     * 帮我排队分类
     */
    private void getHelpLineUpPost() {
        // Request id 18; the reply replaces mTypeBeanList with the tab-3 categories.
        Map<String, String> map = new HashMap<>();
        post(18, "https://app.service.example/app/HelpCate/gethelplist", map);
    }

    /**
     * 万能帮分类
     */
    private void getHelpUniversalPost() {
        // Request id 19; the reply replaces mTypeBeanList with the tab-4 categories.
        Map<String, String> map = new HashMap<>();
        post(19, "https://app.service.example/app/HelpCate/gethelpuu", map);
    }

    /**
     * Single entry point for every post() reply, dispatched on the request id given when posting.
     * The progress dialog is cancelled first for every reply. For the ids handled here, only
     * responseCode 900 parses returnStr. Most other codes show returnStr as a toast, while ids 64
     * and 65 stay silent and id 67 only logs.
     */
    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        switch (requestId) {
            case 14:
                if (responseCode == 900) {
                    // Stored for the often-used address dialog; a failed reply leaves the previous
                    // value in place.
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
            case 17:
                if (responseCode == 900) {
                    // Rebuilds the category list from the tab-0 categories, checking only the
                    // first entry, so index i in mTypeBeanList and index i in mHelpBuySecondList
                    // name the same category.
                    mTypeBeanList.clear();
                    mHelpBuySecondList.clear();
                    mHelpBuySecondList = JsonUtil.fromJson(returnStr, new TypeReference<List<HelpBuyBean>>() {
                    });
                    for (int i = 0; i < mHelpBuySecondList.size(); i++) {
                        TypeBean mTypeBean = new TypeBean();
                        mTypeBean.setName(mHelpBuySecondList.get(i).getName());
                        if (i == 0) {
                            mTypeBean.setChecked(true);
                        } else {
                            mTypeBean.setChecked(false);
                        }
                        mTypeBeanList.add(mTypeBean);
                    }
                    // Handing the new list to the shared adapter updates the home grid and any
                    // open dialog grid at once.
                    mOutsideTypeAdapter.setInfoList(mTypeBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
            case 18:
                if (responseCode == 900) {
                    mTypeBeanList.clear();
                    // The list object itself is replaced, so the clear() above empties only the
                    // old list. The first entry is checked when at least one arrives.
                    mTypeBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<TypeBean>>() {
                    });
                    if (mTypeBeanList.size() > 0) {
                        mTypeBeanList.get(0).setChecked(true);
                    }
                    mOutsideTypeAdapter.setInfoList(mTypeBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
            case 19:
                if (responseCode == 900) {
                    mTypeBeanList.clear();
                    mTypeBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<TypeBean>>() {
                    });
                    if (mTypeBeanList.size() > 0) {
                        mTypeBeanList.get(0).setChecked(true);
                    }
                    mOutsideTypeAdapter.setInfoList(mTypeBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
            case 20:
                if (responseCode == 900) {
                    // Replaces the saved list used by the often-used address dialog.
                    mAddressBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 24: //获取附近骑手
                if (responseCode == 900) {
                    // The reply body is the rider list.
                    List<LocationBean> mLocationBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<LocationBean>>() {
                    });
                    // The message field carries the text for the rider-count label; an empty
                    // message keeps the previous text.
                    if (!TextUtils.isEmpty(msg)) {
                        riderNumView.setText(msg);
                    }
                    // Clears every overlay on the map before drawing the new riders, so markers
                    // from an earlier map position do not remain.
                    mBaiduMap.clear();
                    if (mLocationBeanList != null && mLocationBeanList.size() != 0) {
                        Log.e("------", "size is ----" + mLocationBeanList.size());
                        for (int i = 0; i < mLocationBeanList.size(); i++) {
                            LatLng mLatLng = new LatLng(mLocationBeanList.get(i).getLatitude(), mLocationBeanList.get(i).getLongitude());
                            customAddOverlay(mLatLng);
                        }
                    }

                } else {
                    showToast(returnStr);
                }
                break;
            case 60:
                if (responseCode == 900) {
                    mBannerList.clear();
                    // An empty body leaves mBannerList empty and the carousel unchanged.
                    if (StringUtil.notEmpty(returnStr)) {
                        mBannerList = JsonUtil.fromJson(returnStr, new TypeReference<List<Banner>>() {
                        });
                        if (mBannerList != null) {
                            initAdData();
                        }
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 64:
                if (responseCode == 900) {
                    // Stores the shop phone under "shop_phone" in shared preferences; a non-900
                    // reply changes nothing.
                    SPHelper.setString(this, "shop_phone", new Gson().fromJson(returnStr, ShopPhone.class).mobile);
                }
                break;
            case 65:
                Log.e("tag", "returnStr = " + returnStr);
                if (responseCode == 900) {
                    // An is_open of 0 shows a toast and the not-open dialog. This reply follows
                    // every accepted location fix, including fixes after the locate button, so the
                    // dialog can appear again.
                    OpenBean openBean = new Gson().fromJson(returnStr, OpenBean.class);
                    if (openBean.is_open == 0) {
                        showToast("当前城市未开通");
                        NotOpenDialog notOpenDialog = new NotOpenDialog(context);
                        notOpenDialog.show();
                    }
                }
                break;
            case 67:
                Log.e("tag", "绑定位置 = " + returnStr);
                break;
        }
    }

    /**
     * Rebuilds the carousel from mBannerList. It cancels any running timer, then inflates one
     * indicator dot and one image page per banner. Dot 0 starts highlighted to match page 0.
     */
    private void initAdData() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The task runs on the Timer's thread. It only advances currentItem modulo the page count
        // and posts to mHandler. Example with 3 pages: 0, 1, 2, 0, and so on.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                currentItem = (currentItem + 1) % mBannerViews.size();
                mHandler.sendEmptyMessage(0);
            }
        };
        // A single banner gets no timer, so it never rotates. The first tick comes 3000 ms after
        // scheduling and then one follows every 3000 ms.
        if (mBannerList.size() > 1) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
        // Dots, pages and their views are cleared before rebuilding, so dot i and page i always
        // belong to banner i.
        circleViewList.clear();
        circleLinearlayout.removeAllViews();
        mBannerViews.clear();
        // Dots are shown only when there is something to switch between.
        if (mBannerList.size() > 1) {
            circleLinearlayout.setVisibility(View.VISIBLE);
        } else {
            circleLinearlayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < mBannerList.size(); i++) {
            View mView = LayoutInflater.from(this).inflate(R.layout.banner_circle_view, null);
            //圆点view
            ImageView mCircleview = mView.findViewById(R.id.circle_view);
            circleLinearlayout.addView(mView);
            circleViewList.add(mCircleview);
            if (i == 0) {
                mCircleview.setBackgroundResource(R.mipmap.home_banner_1);
            } else {
                mCircleview.setBackgroundResource(R.mipmap.home_banner_2);
            }
        }
        for (int i = 0; i < mBannerList.size(); i++) {
            View mView = LayoutInflater.from(this).inflate(R.layout.banner_son_view, null);
            //广告图片
            NiceImageView mNiceImageView = mView.findViewById(R.id.iv_image);
            GlideUtils.loadImage(this, mBannerList.get(i).getPic(), mNiceImageView);
            mBannerViews.add(mView);
            // Each dot index from the first loop is reused here, which relies on both loops
            // running over the same mBannerList.
            circleViewList.get(i).setVisibility(View.VISIBLE);
        }
        BannerAdapter mBannerAdapter = new BannerAdapter(this);
        mBannerAdapter.setInfoList(mBannerList, mBannerViews);
        bottomViewpager.setAdapter(mBannerAdapter);
        // The listener keeps currentItem in step with user swipes, so the timer continues from the
        // page the user left.
        bottomViewpager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Sizes a GridView to 1, 2 or 3 rows depending on item count: up to 4 items, 5 to 8, or more
     * than 8. Each row is as tall as item 0's measured height, so 6 items with an 80 px item give
     * 160 px. measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
     */
    public void setGridViewHeight(GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int columns = gridview.getNumColumns();
        int rows;
        if (listAdapter.getCount() <= 4) {
            rows = 1;
        } else if (listAdapter.getCount() > 4 && listAdapter.getCount() <= 8) {
            rows = 2;
        } else {
            rows = 3;
        }
        View listItem = listAdapter.getView(0, null, gridview);
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight() * rows;
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = totalHeight;
        gridview.setLayoutParams(params);
    }

    /**
     * Sets the chip ScrollView to 1, 2 or 3 lines of 50 dp depending on chip count: up to 5, 6 to
     * 10, or more than 10. For example, 7 chips give 2 * 50 dp, which is 300 px at density 3.0.
     * The existing LayoutParams object is changed in place, so the new height applies at the next
     * layout pass.
     */
    public void setViewHeight(ScrollView mScrollView, int size) {
        int line;
        if (size <= 5) {
            line = 1;
        } else if (size > 5 && size <= 10) {
            line = 2;
        } else {
            line = 3;
        }
        int totalHeight = line * AtyUtils.dip2px(this, 50);
        ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
        layoutParams.height = totalHeight;
        mScrollView.getLayoutParams().height = totalHeight;
    }

    /**
     * Moves the highlight from the previously selected dot to the new one. oldPosition starts at 0
     * because initAdData highlights dot 0.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping currentItem equal to the shown page lets the next timer tick continue from a
            // swiped-to page.
            currentItem = position;
            circleViewList.get(oldPosition).setBackgroundResource(R.mipmap.home_banner_2);
            circleViewList.get(position).setBackgroundResource(R.mipmap.home_banner_1);
            oldPosition = position;
        }
    }

    /**
     * Prepares the map and the location client. The listener and options are set before start() so
     * the first fix already uses them. My-location display is enabled in NORMAL mode.
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        //隐藏百度的LOGO
        mMapView.removeViewAt(1);
        //不显示地图上的缩放控件
        mMapView.showZoomControls(false);
        // The application context is used so the client does not hold this activity.
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(mListener); //注册监听函数
        initLocation();
        mLocationClient.start();
        mBaiduMap.setMyLocationEnabled(true);
        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(currentMode, true, currentMarker));
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
        // Only the finish callback acts. After any pan or zoom ends, the map's centre drives both
        // a reverse geocode for the city label and a rider request, so the shown city follows the
        // map rather than the device.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                getCityPost(mapStatus.target.latitude, mapStatus.target.longitude);
                getRiderListPost(mapStatus.target.latitude, mapStatus.target.longitude);
            }
        });
        // One GeoCoder serves every reverse lookup from getCityPost; onDestroy releases it.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            // Uses the city of the first POI in the result; a result with no POIs or no city
            // leaves the label unchanged. A failed lookup only shows a toast.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    showToast("抱歉，未能找到结果");
                } else {
                    if (result != null && result.getPoiList() != null && result.getPoiList().size() > 0
                            && !TextUtils.isEmpty(result.getPoiList().get(0).getCity())) {
                        locationCityView.setText(result.getPoiList().get(0).getCity());
                        String cityStr = locationCityView.getText().toString();
                        // The stored "city" value drops the label's last character, so a label of
                        // n characters is saved as its first n - 1.
                        SPHelper.setString(MainActivity.this, "city", cityStr.substring(0, cityStr.length() - 1));
                    }
                }
            }
        });
    }

    /**
     * Starts an asynchronous reverse geocode; the answer arrives in the listener set in initMap,
     * not here.
     */
    private void getCityPost(double lat, double lon) {
        /*
         *反地理编码查询
         */
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(lat, lon)));
    }


    /**
     * Adds a marker whose icon is a bitmap rendered from layout_map_current_view, optionally
     * showing num in its count label. An empty num keeps the layout's own text.
     */
    public void initOverlay(String num, LatLng llF) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_map_current_view, null);
        TextView riderNumView = view.findViewById(R.id.rider_num_view);
        if (!TextUtils.isEmpty(num)) {
            riderNumView.setText(num);
        }
        Bitmap bitmap = Utils.getViewBitmap(view);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        //定义MarkerOptions，用于生成Marker
        MarkerOptions ooF = new MarkerOptions().position(llF).icon(bitmapDescriptor)
                .perspective(true);

        //在地图上添加Marker
        mBaiduMap.addOverlay(ooF);
    }

    /**
     * Configures repeated high-accuracy fixes in bd09ll coordinates every 2000 ms, with address
     * details. The listener needs those details for the city, province, district and area code it
     * sends out.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式为高精度
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型为百度经纬度坐标
        option.setScanSpan(2000);    //可选，设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);  //可选，设置是否需要地址信息
        option.setOpenGps(true);         //可选，设置是否使用gps
        option.setLocationNotify(true);   //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);  //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);    //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);     //可选，设置是否在stop的时候不杀死定位进程
        option.SetIgnoreCacheException(false);    //可选，设置是否收集Crash信息
        option.setEnableSimulateGps(false);               //可选,设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Refreshes what may have changed while away: the payment flags, the red dot, and the three
     * saved-address lists (requests 20, 14 and 16) used by the often-used address dialog.
     * mMapView.onResume pairs with onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPayType();
        if (MyApplication.hongdian.equals("1")) {
            iv_hong.setVisibility(View.VISIBLE);
        } else {
            iv_hong.setVisibility(View.GONE);
        }
        mMapView.onResume();
        getListPost();
        getHomePost();
        getCompanyPost();
    }


    /**
     * Starts a new carousel timer when the screen becomes visible again, because onStop cancelled
     * the old one. With one banner or none, no timer runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mBannerList != null && mBannerList.size() > 1) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    currentItem = (currentItem + 1) % mBannerViews.size();
                    mHandler.sendEmptyMessage(0);
                }
            };
            // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is needed on
            // every start.
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
    }


    /**
     * Stops location updates and the carousel while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Resetting currentItem makes rotation after onStart count from the first page again.
        currentItem = 0;
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Releases the map view, the location client and its listener, the geocoder, and the EventBus
     * registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapView.setMapCustomEnable(false);
        mMapView.onDestroy();
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListener); //注销掉监听
        mGeoCoder.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles every fix from the location client and ignores null fixes and server-error fixes.
     * Each accepted fix records the area code and coordinates and re-runs the city check and the
     * payment lookup. Only while isFirstLocation is true does it also set the city label, request
     * the shop phone, and bind the area at most once per instance. It then stops the client and
     * moves the map to the fix at zoom 17 before requesting riders.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation mBDLocation) {
            if (mBDLocation == null || mBDLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            // adcode is updated before getPayType below, so the payment query uses this fix's
            // area.
            adcode = mBDLocation.getAdCode();
            checkCity(mBDLocation.getAdCode());
            getPayType();
            newLat = mBDLocation.getLatitude();//纬度
            newLon = mBDLocation.getLongitude();//经度
            if (isFirstLocation) {
                if (!TextUtils.isEmpty(mBDLocation.getCity())) {
                    locationCityView.setText(mBDLocation.getCity());
                    String cityStr = locationCityView.getText().toString();
                    // Same rule as the geocoder: the saved city drops the label's last character.
                    SPHelper.setString(MainActivity.this, "city", cityStr.substring(0, cityStr.length() - 1));
                    getShopPhone(mBDLocation.getProvince(), mBDLocation.getCity(), mBDLocation.getDistrict());
                    // Binding happens only when the fix has a city, and at most once per activity
                    // instance.
                    if (isOnce) {
                        bindUserLocation(mBDLocation.getLatitude(), mBDLocation.getLongitude());
                        isOnce = false;
                    }
                }
                // The flag is cleared even when the fix has no city, so a fix without one still
                // recentres the map but never sets the label.
                isFirstLocation = false;
                // Stopping here limits recentring to one fix per start; the 2000 ms interval
                // matters only until that fix arrives.
                mLocationClient.stop();
                LatLng ll = new LatLng(newLat,
                        newLon);
                MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(17f).build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                getRiderListPost(newLat, newLon);
            }
        }
    };
    private Gson gson = new Gson();
    /**
     * Limits bindUserLocation to one call per activity instance, even when the locate button
     * produces another first fix.
     */
    private boolean isOnce = true;


    /**
     * Adds one rider marker at the given point using the rider icon. The reply-24 handler calls it
     * once per rider, after the map has been cleared.
     */
    public void customAddOverlay(LatLng llF) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.rider);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooF = new MarkerOptions().position(llF).icon(bitmap)
                .perspective(true);
        mBaiduMap.addOverlay(ooF);
    }


    /**
     * 获取最常用的地址
     */
    private void getListPost() {

        // Request 20 with tag 0 asks the address endpoint for the saved list. getHomePost and
        // getCompanyPost use tags 1 and 2 on the same endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("tag", "0");
        post(20, "https://app.service.example/app/Address/index", map);
    }

    /**
     * 获取家
     */
    private void getHomePost() {

        // Request 14; the reply sets homeAddressBean.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("tag", "1");
        post(14, "https://app.service.example/app/Address/index", map);
    }

    /**
     * 获取公司
     */
    private void getCompanyPost() {
        // Request 16; the reply sets companyAddressBean.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("tag", "2");
        post(16, "https://app.service.example/app/Address/index", map);
    }

    //再按一次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press shows a toast the first time and ends the process if pressed again within
        // 2000 ms. Example: presses at 10000 ms and 11500 ms exit. A second press at 12500 ms only
        // shows the toast again and starts a new window. Other keys and key-up events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back press, so the activity is not finished the usual
            // way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the annotated views again once the base class's onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A tap on a home category records it as choosePosition and opens the dialog for the current
     * tab: 0, 3 or 4. Tabs 1, 2 and 5 have no case, so for them a tap only updates choosePosition.
     */
    @Override
    protected void initEvent() {
        outsideGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choosePosition = position;
                switch (chooseType) {
                    case 3://帮我排队
                        chooseBwpdDialog();
                        break;
                    case 0://帮我买
                        chooseBwmDialog();
                        break;
                    case 4://万能帮
                        chooseWnbDialog();
                        break;
                }
            }
        });
    }


    /**
     * Handles the home screen's buttons. The start and end address fields set searchAddressBean's
     * jumpType for the current tab before opening SearchAddressActivity, because onEvent later
     * uses that jumpType to decide where the returned address goes. Tab 1 uses 2 and 3, tab 2 uses
     * 4 and 5, and tab 5 uses 9 and 10 for start and end.
     */
    @OnClick({R.id.bwsq_base_end_view,
            R.id.location_current_view, R.id.bwsq_base_start_view, R.id.open_edit_view,
            R.id.bwsq_start_often_address_view, R.id.bwsq_end_often_address_view, R.id.person_center_view, R.id.message_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_view:
                startActivity(new Intent(this, MessageCenterActivity.class));
                iv_hong.setVisibility(View.GONE);
                break;
            case R.id.open_edit_view:
                // With no categories loaded there is nothing to pick, and the dialogs index
                // mTypeBeanList by choosePosition.
                if (mTypeBeanList.isEmpty()) {
                    break;
                }
                switch (chooseType) {
                    case 0:
                        chooseBwmDialog();
                        break;
                    case 3://帮我排队
                        chooseBwpdDialog();
                        break;
                    case 4:
                        chooseWnbDialog();
                        break;
                }
                break;
            case R.id.bwsq_base_start_view:
                isStart = true;
                Intent mIntent1 = new Intent(this, SearchAddressActivity.class);
                switch (chooseType) {
                    case 1:
                        mIntent1.putExtra("title", "送货");
                        searchAddressBean.setJumpType(2);
                        break;
                    case 5:
                        mIntent1.putExtra("title", "寄货");
                        searchAddressBean.setJumpType(9);
                        break;
                    case 2:
                        mIntent1.putExtra("title", "取货");
                        searchAddressBean.setJumpType(4);
                        break;
                }
                // The draft is sent with the Intent so the search screen can send it back with the
                // jumpType still set.
                mIntent1.putExtra("SearchAddressBean", searchAddressBean);
                startActivity(mIntent1);
                break;
            case R.id.bwsq_base_end_view:
                isStart = false;
                Intent mIntent2 = new Intent(this, SearchAddressActivity.class);
                switch (chooseType) {
                    case 1:
                        searchAddressBean.setJumpType(3);
                        break;
                    case 5:
                        searchAddressBean.setJumpType(10);
                        break;
                    case 2:
                        searchAddressBean.setJumpType(5);
                        break;
                }
                mIntent2.putExtra("SearchAddressBean", searchAddressBean);
                // The end field always uses the same title, whatever the tab.
                mIntent2.putExtra("title", "收货");
                startActivity(mIntent2);
                break;
            // The often-used buttons set addressType rather than jumpType, because the dialog's
            // answer comes back through onAddressItemClick.
            case R.id.bwsq_start_often_address_view:
                isStart = true;
                switch (chooseType) {
                    case 1:
                        addressType = 1;
                        break;
                    case 5:
                        addressType = 9;
                        break;
                    case 2:
                        addressType = 3;
                        break;
                }
                mChooseOftenUseAddressDialog.show();
                // setInfo runs after show() with whatever the latest requests have delivered. Home
                // or company stay null until their replies have arrived.
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
                break;
            case R.id.bwsq_end_often_address_view:
                isStart = false;
                switch (chooseType) {
                    case 1:
                        addressType = 2;
                        break;
                    case 5:
                        addressType = 10;
                        break;
                    case 2:
                        addressType = 4;
                        break;
                }
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
                break;
            // Re-enables the first-fix path and restarts the client, so the next fix recentres the
            // map, re-binds nothing (isOnce is already false) and requests riders again.
            case R.id.location_current_view:
                isFirstLocation = true;
                if (mLocationClient != null) {
                    mLocationClient.start();
                }
                break;
            case R.id.person_center_view:
                startActivity(new Intent(this, MyActivity.class));
                break;
        }

    }


    //常用地址列表item点击事件
    @Override
    public void onAddressItemClick(AddressBean mAddressBean, String address, String phone) {
        // Updates the draft first and then the visible fields; setAddressInfo may already open an
        // order screen when both ends are set.
        setAddressInfo(mAddressBean);
        setAddressViewInfo(address, phone);
    }

    /**
     * Writes the chosen address and phone into the fields addressType points at. Types 0, 6, 7 and
     * 8 target views that belong to a dialog, so they work only after that dialog has been built.
     * Type 0 shows no phone.
     */
    private void setAddressViewInfo(String address, String phone) {
        switch (addressType) {
            case 0:
                bwmAddressView.setText(address);
                break;
            case 1:
            case 3:
                bwsqStartAddressView.setText(address);
                bwsqStartPhoneView.setText(phone);
                break;
            case 2:
            case 4:
                bwsqEndAddressView.setText(address);
                bwsqEndPhoneView.setText(phone);
                break;
            case 6:
                bwpdAddressView.setText(address);
                bwpdPhoneView.setText(phone);
                break;
            case 7:
                wnbStartAddressView.setText(address);
                wnbStartPhoneView.setText(phone);
                break;
            case 8:
                wnbEndAddressView.setText(address);
                wnbEndPhoneView.setText(phone);
                break;
            case 9:
                bwsqStartAddressView.setText(address);
                bwsqStartPhoneView.setText(phone);
                break;
            case 10:
                bwsqEndAddressView.setText(address);
                bwsqEndPhoneView.setText(phone);
                break;
        }
    }

    /**
     * Copies a saved address into searchAddressBean. Start types (1, 3, 7, 9) and end types (2, 4,
     * 8, 10) fill the nested AddressBwsqBean, creating it if absent. Types 0 and 6 fill the flat
     * fields read by the tab-0 and tab-3 orders.
     */
    private void setAddressInfo(AddressBean mAddressBean) {
        AddressBwsqBean mAddressBwsqBean = searchAddressBean.getAddressBwsqBean();
        if (mAddressBwsqBean == null) {
            mAddressBwsqBean = new AddressBwsqBean();
        }
        if (addressType == 1 || addressType == 3 || addressType == 7 || addressType == 9) {//起始地址
            mAddressBwsqBean.setBwsqStartAddress(mAddressBean.getAddress());
            mAddressBwsqBean.setBwsqStartPhone(mAddressBean.getMobile());
            mAddressBwsqBean.setStartAddressDetail(mAddressBean.getComplete_address());
            mAddressBwsqBean.setStartAddressNo(mAddressBean.getAddress_no());
            mAddressBwsqBean.setStartName(mAddressBean.getUsername());
            // Coordinates are parsed only when present, so an address without them keeps any
            // coordinates already in the draft.
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                mAddressBwsqBean.setStartLat(Double.parseDouble(mAddressBean.getLat()));
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                mAddressBwsqBean.setStartLon(Double.parseDouble(mAddressBean.getLon()));
            }
        } else if (addressType == 2 || addressType == 4 || addressType == 8 || addressType == 10) {
            mAddressBwsqBean.setBwsqEndAddress(mAddressBean.getAddress());
            mAddressBwsqBean.setBwsqEndPhone(mAddressBean.getMobile());
            mAddressBwsqBean.setEndAddressDetail(mAddressBean.getComplete_address());
            mAddressBwsqBean.setEndAddressNo(mAddressBean.getAddress_no());
            mAddressBwsqBean.setEndName(mAddressBean.getUsername());
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                mAddressBwsqBean.setEndLat(Double.parseDouble(mAddressBean.getLat()));
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                mAddressBwsqBean.setEndLon(Double.parseDouble(mAddressBean.getLon()));
            }

        } else {
            searchAddressBean.setAddress(mAddressBean.getAddress());
            searchAddressBean.setDetailAddress(mAddressBean.getComplete_address());
            searchAddressBean.setAddressNo(mAddressBean.getAddress_no());
            searchAddressBean.setPhone(mAddressBean.getMobile());
            searchAddressBean.setName(mAddressBean.getUsername());
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                searchAddressBean.setLat(Double.parseDouble(mAddressBean.getLat()));
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                searchAddressBean.setLon(Double.parseDouble(mAddressBean.getLon()));
            }
        }
        // The nested bean is attached even for types 0 and 6, so getAddressBwsqBean is never null
        // after this point.
        searchAddressBean.setAddressBwsqBean(mAddressBwsqBean);
        // Opens the order screen only once both ends are filled, so the first pick just stores its
        // half. Example on tab 1: picking the start stores it, and picking the end then opens
        // BWSQOrderActivity.
        if ((chooseType == 1 || chooseType == 2) && !TextUtils.isEmpty(searchAddressBean.getAddressBwsqBean().getBwsqStartAddress()) && !TextUtils.isEmpty(searchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
            startActivity(new Intent(this, BWSQOrderActivity.class).putExtra("SearchAddressBean", searchAddressBean).putExtra("chooseType", chooseType));
        }
        // Tab 5 uses the same two-ends rule but opens BWJOrderActivity.
        if (chooseType == 5 && !TextUtils.isEmpty(searchAddressBean.getAddressBwsqBean().getBwsqStartAddress()) && !TextUtils.isEmpty(searchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
            startActivity(new Intent(this, BWJOrderActivity.class).putExtra("SearchAddressBean", searchAddressBean).putExtra("chooseType", chooseType));
        }
    }

    /**
     * 帮我买填写框
     */
    private void chooseBwmDialog() {
        // Builds the full-screen tab-0 order dialog and starts a fresh draft. Confirm requires
        // text in bwmEidtView, and also a chosen address while the address area is visible. It
        // then opens BWMOrderActivity with isJJGM, the category name and the text.
        isJJGM = false;
        searchAddressBean = new SearchAddressBean();
        // Returns before touching choosePosition when no categories have arrived.
        if (mTypeBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        // Marks the tapped category in the shared adapter, which also backs the dialog's own grid
        // below.
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);

        View popupView = getLayoutInflater().inflate(R.layout.layout_bwm_choose, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen);
        final AlertDialog mBwmAlertDialog = builder.setView(popupView).create();
        // addressType 0 sends the often-used address to bwmAddressView and to the draft's flat
        // fields.
        popupView.findViewById(R.id.bwm_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressType = 0;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });
        final TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        bwmAddressView = popupView.findViewById(R.id.bwm_address_view);
        bwmAddressView.setLongClickable(false);
        bwmAddressView.setTextIsSelectable(false);
        bwmAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpType 0 makes onEvent replace the whole draft with the returned bean and show
                // its address.
                searchAddressBean.setJumpType(0);
                startActivity(new Intent(MainActivity.this, SearchAddressActivity.class).putExtra("title", "购买").putExtra("SearchAddressBean", searchAddressBean));
            }
        });
        final FlowViewGroup mFlowViewGroup = popupView.findViewById(R.id.second_type_view);
        mFlowViewGroup.removeAllViews();
        List<HelpBuyBean.HelpCateUtteranceBean> mList = new ArrayList<>();
        // Copies the phrases of the selected category. This index matches only because reply 17
        // built mTypeBeanList in the same order as mHelpBuySecondList.
        mList.addAll(mHelpBuySecondList.get(choosePosition).getHelp_cate_utterance());
        for (int i = 0; i < mList.size(); i++) {
            TopicTypeItem mTopicTypeItem = new TopicTypeItem(this);
            mTopicTypeItem.setText("+" + mList.get(i).getName());
            mTopicTypeItem.setIndex(i);
            mTopicTypeItem.setItemHairListener(this);
            mFlowViewGroup.addView(mTopicTypeItem);
        }
        ScrollView flowview = popupView.findViewById(R.id.flowview);
        setViewHeight(flowview, mList.size());
        bwmEidtView = popupView.findViewById(R.id.bwm_edit_view);
        bwmEidtView.setFilters(new InputFilter[]{emojiFilter});
        GridView mGridview = popupView.findViewById(R.id.gridview);
        mGridview.setVisibility(View.VISIBLE);
        mGridview.setAdapter(mOutsideTypeAdapter);
        // Picking another category in the dialog rebuilds the chips from that category's phrases
        // and keeps any text already typed.
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mTypeBeanList.size(); i++) {
                    mTypeBeanList.get(i).setChecked(false);
                }
                mTypeBeanList.get(position).setChecked(true);
                mOutsideTypeAdapter.notifyDataSetChanged();
                choosePosition = position;
                mFlowViewGroup.removeAllViews();
                for (int i = 0; i < mHelpBuySecondList.get(position).getHelp_cate_utterance().size(); i++) {
                    TopicTypeItem mTopicTypeItem = new TopicTypeItem(MainActivity.this);
                    mTopicTypeItem.setText("+" + mHelpBuySecondList.get(position).getHelp_cate_utterance().get(i).getName());
                    mTopicTypeItem.setIndex(i);
                    mTopicTypeItem.setChecked(false);
                    mTopicTypeItem.setItemHairListener(MainActivity.this);
                    mFlowViewGroup.addView(mTopicTypeItem);
                }
            }
        });
        final TextView mChooseView1 = popupView.findViewById(R.id.choose_view1);
        final TextView mChooseView2 = popupView.findViewById(R.id.choose_view2);
        final RelativeLayout mEditView = popupView.findViewById(R.id.edit_view);
        final TextView mJjgmView = popupView.findViewById(R.id.jjgm_view);
        // The two mode buttons swap highlight and show either the address area or the alternative
        // view. Which one is visible also decides whether confirm requires an address.
        mChooseView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseView1.setBackgroundResource(R.drawable.null_blue_all_bg5);
                mChooseView1.setTextColor(getResources().getColor(R.color.main_color));
                mChooseView2.setBackgroundResource(R.drawable.null_gray_all_bg);
                mChooseView2.setTextColor(getResources().getColor(R.color.color_999));
                mEditView.setVisibility(View.VISIBLE);
                mJjgmView.setVisibility(View.GONE);
                isJJGM = false;
            }
        });
        mChooseView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseView1.setBackgroundResource(R.drawable.null_gray_all_bg);
                mChooseView1.setTextColor(getResources().getColor(R.color.color_999));
                mChooseView2.setBackgroundResource(R.drawable.null_blue_all_bg5);
                mChooseView2.setTextColor(getResources().getColor(R.color.main_color));
                mEditView.setVisibility(View.GONE);
                mJjgmView.setVisibility(View.VISIBLE);
                isJJGM = true;
            }
        });

        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bwmEidtView.getText().toString())) {
                    showToast("请填写商品名称和数量");
                } else if (mEditView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(bwmAddressView.getText().toString())) {
                    showToast("请选择购买地址");
                } else {
                    searchAddressBean.setJJGM(isJJGM);
                    // The category name is read at confirm time, so a category changed inside the
                    // dialog is the one sent.
                    searchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    searchAddressBean.setContent(bwmEidtView.getText().toString());
                    startActivity(new Intent(MainActivity.this, BWMOrderActivity.class).putExtra("SearchAddressBean", searchAddressBean));
                    mBwmAlertDialog.dismiss();
                }
            }
        });
        ImageView mHideView = popupView.findViewById(R.id.hide_view);
        mHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBwmAlertDialog.dismiss();
            }
        });

        mBwmAlertDialog.show();

    }

    /**
     * Appends a chip's text with every "+" turned into a space, so chip "+abc" adds " abc", then
     * moves the cursor to the end. Each tap appends again, whatever isChecked says.
     */
    @Override
    public void onCheckedChanged(boolean isChecked, int index, String text) {
        bwmEidtView.setText(bwmEidtView.getText().toString() + text.replace("+", " "));
        if (!TextUtils.isEmpty(bwmEidtView.getText().toString())) {
            bwmEidtView.setSelection(bwmEidtView.length());
        }
    }


    /**
     * 帮我排队填写框
     */
    private void chooseBwpdDialog() {
        // Builds the tab-3 order dialog with the same shared-adapter pattern as chooseBwmDialog.
        // Callers reach it only through a category tap or after onViewClicked's empty check.
        // Confirm needs both text and an address, then opens BWPDOrderActivity.
        searchAddressBean = new SearchAddressBean();
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);
        View popupView = getLayoutInflater().inflate(R.layout.layout_bwpd_choose, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen);
        final AlertDialog mBwpdlertDialog = builder.setView(popupView).create();

        bwpdBaseAddressView = popupView.findViewById(R.id.bwpd_base_address_view);
        bwpdBaseAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpType 6 makes onEvent replace the draft with the returned bean and fill this
                // dialog's address and phone.
                searchAddressBean.setJumpType(6);
                startActivity(new Intent(MainActivity.this, SearchAddressActivity.class).putExtra("title", "排队").putExtra("SearchAddressBean", searchAddressBean));
            }
        });
        bwpdPhoneView = popupView.findViewById(R.id.bwpd_phone_view);

        popupView.findViewById(R.id.bwpd_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addressType 6 fills the draft's flat fields through setAddressInfo, which is the
                // same place a jumpType 6 reply fills.
                addressType = 6;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });

        final TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        final EditText bwpdEditView = popupView.findViewById(R.id.bwpd_edittext);
        bwpdEditView.setFilters(new InputFilter[]{emojiFilter});
        bwpdAddressView = popupView.findViewById(R.id.bwpd_address_view);
        bwpdAddressView.setLongClickable(false);
        bwpdAddressView.setTextIsSelectable(false);
        GridView mGridview = popupView.findViewById(R.id.gridview);
        mGridview.setVisibility(View.VISIBLE);
        mGridview.setAdapter(mOutsideTypeAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mTypeBeanList.size(); i++) {
                    mTypeBeanList.get(i).setChecked(false);
                }
                mTypeBeanList.get(position).setChecked(true);
                mOutsideTypeAdapter.notifyDataSetChanged();
                // Only the selection changes here; the queue dialog has no per-category chips.
                choosePosition = position;
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bwpdEditView.getText().toString())) {
                    showToast("请填写排队需求");
                } else if (TextUtils.isEmpty(bwpdAddressView.getText().toString())) {
                    showToast("请选择排队地址");
                } else {
                    searchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    searchAddressBean.setContent(bwpdEditView.getText().toString());
                    startActivity(new Intent(MainActivity.this, BWPDOrderActivity.class).putExtra("SearchAddressBean", searchAddressBean));
                    mBwpdlertDialog.dismiss();
                }
            }
        });
        ImageView mHideView = popupView.findViewById(R.id.hide_view);
        mHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBwpdlertDialog.dismiss();
            }
        });
        mBwpdlertDialog.show();

    }

    /**
     * 万能帮填写框
     */
    private void chooseWnbDialog() {
        // Builds the tab-4 order dialog. When the selected category's name equals the literal
        // checked below, an end-address section is shown and required, and confirm opens
        // WnbDriverOrderActivity with the nested start and end data. Any other category needs only
        // a start address. Start and end use jumpType 7 and 8 and addressType 7 and 8.
        searchAddressBean = new SearchAddressBean();
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);
        // wnbName is kept in step with the grid so the confirm handler checks the category
        // currently selected.
        wnbName = mTypeBeanList.get(choosePosition).getName();
        View popupView = getLayoutInflater().inflate(R.layout.layout_wnb_choose, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen);
        final AlertDialog mWnblertDialog = builder.setView(popupView).create();
        popupView.findViewById(R.id.wnb_base_start_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                // jumpType 7 fills the nested bean's start half and this dialog's start fields
                // when onEvent delivers the address.
                searchAddressBean.setJumpType(7);
                startActivity(new Intent(MainActivity.this, SearchAddressActivity.class).putExtra("title", "帮忙").putExtra("SearchAddressBean", searchAddressBean));
            }
        });

        popupView.findViewById(R.id.wnb_base_end_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                searchAddressBean.setJumpType(8);
                startActivity(new Intent(MainActivity.this, SearchAddressActivity.class).putExtra("title", "帮忙").putExtra("SearchAddressBean", searchAddressBean));
            }
        });
        popupView.findViewById(R.id.wnb_start_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressType = 7;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });
        popupView.findViewById(R.id.wnb_end_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addressType = 8;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });
        final TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        wnbEditView = popupView.findViewById(R.id.wnb_edit_view);
        wnbEditView.setFilters(new InputFilter[]{emojiFilter});
        wnbStartPhoneView = popupView.findViewById(R.id.wnb_start_phone_view);
        wnbEndPhoneView = popupView.findViewById(R.id.wnb_end_phone_view);
        wnbStartAddressView = popupView.findViewById(R.id.wnb_start_address_view);
        wnbEndAddressView = popupView.findViewById(R.id.wnb_end_address_view);
        final LinearLayout hideEndView = popupView.findViewById(R.id.hide_end_view);

        // The initial layout follows the category that was tapped before the dialog opened; the
        // grid listener below repeats this choice on every change.
        if ("代驾".equals(mTypeBeanList.get(choosePosition).getName())) {
            hideEndView.setVisibility(View.VISIBLE);
            wnbStartAddressView.setHint("请选择开始地址");
            wnbEndAddressView.setHint("请选择结束地址");
        } else {
            wnbStartAddressView.setHint("请选择帮忙地址");
            hideEndView.setVisibility(View.GONE);
        }
        GridView mGridview = popupView.findViewById(R.id.gridview);
        mGridview.setVisibility(View.VISIBLE);
        mGridview.setAdapter(mOutsideTypeAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mTypeBeanList.size(); i++) {
                    mTypeBeanList.get(i).setChecked(false);
                }
                mTypeBeanList.get(position).setChecked(true);
                mOutsideTypeAdapter.notifyDataSetChanged();
                choosePosition = position;
                wnbName = mTypeBeanList.get(choosePosition).getName();
                if ("代驾".equals(wnbName)) {
                    hideEndView.setVisibility(View.VISIBLE);
                    wnbStartAddressView.setHint("请选择开始地址");
                    wnbEndAddressView.setHint("请选择结束地址");
                } else {
                    wnbStartAddressView.setHint("请选择帮忙地址");
                    hideEndView.setVisibility(View.GONE);
                }
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(wnbEditView.getText().toString())) {
                    showToast("请填写您的需求");
                } else {
                    searchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    searchAddressBean.setContent(wnbEditView.getText().toString());
                    // An empty address field shows its own hint as the message, so the prompt
                    // matches the category's wording.
                    if (TextUtils.isEmpty(wnbStartAddressView.getText().toString())) {
                        showToast(wnbStartAddressView.getHint().toString());
                    } else if ("代驾".equals(wnbName) && TextUtils.isEmpty(wnbEndAddressView.getText().toString())) {
                        showToast(wnbEndAddressView.getHint().toString());
                    } else {
                        Intent mIntent = new Intent();
                        if ("代驾".equals(wnbName)) {
                            mIntent.setClass(MainActivity.this, WnbDriverOrderActivity.class);
                        } else {
                            // The start address reaches the nested bean through jumpType 7 or
                            // addressType 7. For the other order screen it is copied here into the
                            // flat fields that screen reads.
                            searchAddressBean.setAddress(searchAddressBean.getAddressBwsqBean().getBwsqStartAddress());
                            searchAddressBean.setDetailAddress(searchAddressBean.getAddressBwsqBean().getStartAddressDetail());
                            searchAddressBean.setAddressNo(searchAddressBean.getAddressBwsqBean().getStartAddressNo());
                            searchAddressBean.setPhone(searchAddressBean.getAddressBwsqBean().getBwsqStartPhone());
                            searchAddressBean.setName(searchAddressBean.getAddressBwsqBean().getStartName());
                            searchAddressBean.setLat(searchAddressBean.getAddressBwsqBean().getStartLat());
                            searchAddressBean.setLon(searchAddressBean.getAddressBwsqBean().getStartLon());
                            mIntent.setClass(MainActivity.this, WNBOrderActivity.class);
                        }
                        mIntent.putExtra("SearchAddressBean", searchAddressBean);
                        startActivity(mIntent);
                        mWnblertDialog.dismiss();
                    }
                }
            }
        });
        ImageView mHideView = popupView.findViewById(R.id.hide_view);
        mHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWnblertDialog.dismiss();
            }
        });

        mWnblertDialog.show();

    }

    // 按当前选择的跳转类型，把选回的地址写入对应的起点/终点
    private void setStartAndEndAddressBeanInfo(SearchAddressBean getSearchAddressBean) {
        // The switch uses the jumpType stored in the current draft, not the one in the returned
        // bean. Types 0 and 6 replace the draft with the returned bean. All other types copy
        // address, detail, number, coordinates, name and phone into one half of the nested
        // AddressBwsqBean and update the matching fields. Start is 2, 4, 9 or 7 and end is 3, 5,
        // 10 or 8, where 7 and 8 fill the wnb dialog.
        switch (searchAddressBean.getJumpType()) {
            case 0:
                // After this replacement the draft's jumpType is whatever the returned bean
                // carries.
                searchAddressBean = getSearchAddressBean;
                bwmAddressView.setText(searchAddressBean.getAddress());
                break;
            case 2:
                // A missing nested bean is created so the first returned half has somewhere to go;
                // the other half is kept if already set.
                AddressBwsqBean mAddressBwsqBean = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean == null) {
                    mAddressBwsqBean = new AddressBwsqBean();
                }
                mAddressBwsqBean.setBwsqStartAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean.setStartAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean.setStartLat(getSearchAddressBean.getLat());
                mAddressBwsqBean.setStartLon(getSearchAddressBean.getLon());
                mAddressBwsqBean.setStartName(getSearchAddressBean.getName());
                mAddressBwsqBean.setBwsqStartPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean);
                bwsqStartAddressView.setText(mAddressBwsqBean.getBwsqStartAddress());
                bwsqStartPhoneView.setText(mAddressBwsqBean.getBwsqStartPhone());
                break;
            case 3:
                AddressBwsqBean mAddressBwsqBean1 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean1 == null) {
                    mAddressBwsqBean1 = new AddressBwsqBean();
                }
                mAddressBwsqBean1.setBwsqEndAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean1.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean1.setEndAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean1.setEndLat(getSearchAddressBean.getLat());
                mAddressBwsqBean1.setEndLon(getSearchAddressBean.getLon());
                mAddressBwsqBean1.setEndName(getSearchAddressBean.getName());
                mAddressBwsqBean1.setBwsqEndPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean1);
                bwsqEndAddressView.setText(mAddressBwsqBean1.getBwsqEndAddress());
                bwsqEndPhoneView.setText(mAddressBwsqBean1.getBwsqEndPhone());
                break;
            case 4:
                AddressBwsqBean mAddressBwsqBean2 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean2 == null) {
                    mAddressBwsqBean2 = new AddressBwsqBean();
                }
                mAddressBwsqBean2.setBwsqStartAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean2.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean2.setStartAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean2.setStartLat(getSearchAddressBean.getLat());
                mAddressBwsqBean2.setStartLon(getSearchAddressBean.getLon());
                mAddressBwsqBean2.setStartName(getSearchAddressBean.getName());
                mAddressBwsqBean2.setBwsqStartPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean2);
                bwsqStartAddressView.setText(searchAddressBean.getAddressBwsqBean().getBwsqStartAddress());
                bwsqStartPhoneView.setText(searchAddressBean.getAddressBwsqBean().getBwsqStartPhone());
                break;
            case 5:
                AddressBwsqBean mAddressBwsqBean3 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean3 == null) {
                    mAddressBwsqBean3 = new AddressBwsqBean();
                }
                mAddressBwsqBean3.setBwsqEndAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean3.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean3.setEndAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean3.setEndLat(getSearchAddressBean.getLat());
                mAddressBwsqBean3.setEndLon(getSearchAddressBean.getLon());
                mAddressBwsqBean3.setEndName(getSearchAddressBean.getName());
                mAddressBwsqBean3.setBwsqEndPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean3);
                bwsqEndAddressView.setText(searchAddressBean.getAddressBwsqBean().getBwsqEndAddress());
                bwsqEndPhoneView.setText(searchAddressBean.getAddressBwsqBean().getBwsqEndPhone());
                break;
            case 6:
                // Replacing the draft here is what gives the tab-3 confirm its address and phone
                // in the flat fields.
                searchAddressBean = getSearchAddressBean;
                bwpdAddressView.setText(searchAddressBean.getAddress());
                bwpdPhoneView.setText(searchAddressBean.getPhone());
                break;
            case 7:
                AddressBwsqBean mAddressBwsqBean4 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean4 == null) {
                    mAddressBwsqBean4 = new AddressBwsqBean();
                }
                mAddressBwsqBean4.setBwsqStartAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean4.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean4.setStartAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean4.setStartLat(getSearchAddressBean.getLat());
                mAddressBwsqBean4.setStartLon(getSearchAddressBean.getLon());
                mAddressBwsqBean4.setStartName(getSearchAddressBean.getName());
                mAddressBwsqBean4.setBwsqStartPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean4);
                wnbStartAddressView.setText(mAddressBwsqBean4.getBwsqStartAddress());
                wnbStartPhoneView.setText(mAddressBwsqBean4.getBwsqStartPhone());
                break;
            case 8:
                AddressBwsqBean mAddressBwsqBean5 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean5 == null) {
                    mAddressBwsqBean5 = new AddressBwsqBean();
                }
                mAddressBwsqBean5.setBwsqEndAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean5.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean5.setEndAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean5.setEndLat(getSearchAddressBean.getLat());
                mAddressBwsqBean5.setEndLon(getSearchAddressBean.getLon());
                mAddressBwsqBean5.setEndName(getSearchAddressBean.getName());
                mAddressBwsqBean5.setBwsqEndPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean5);
                wnbEndAddressView.setText(mAddressBwsqBean5.getBwsqEndAddress());
                wnbEndPhoneView.setText(mAddressBwsqBean5.getBwsqEndPhone());
                break;
            case 9:
                AddressBwsqBean mAddressBwsqBean6 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean6 == null) {
                    mAddressBwsqBean6 = new AddressBwsqBean();
                }
                mAddressBwsqBean6.setBwsqStartAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean6.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean6.setStartAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean6.setStartLat(getSearchAddressBean.getLat());
                mAddressBwsqBean6.setStartLon(getSearchAddressBean.getLon());
                mAddressBwsqBean6.setStartName(getSearchAddressBean.getName());
                mAddressBwsqBean6.setBwsqStartPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean6);
                bwsqStartAddressView.setText(mAddressBwsqBean6.getBwsqStartAddress());
                bwsqStartPhoneView.setText(mAddressBwsqBean6.getBwsqStartPhone());
                break;
            case 10:
                AddressBwsqBean mAddressBwsqBean7 = searchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean7 == null) {
                    mAddressBwsqBean7 = new AddressBwsqBean();
                }
                mAddressBwsqBean7.setBwsqEndAddress(getSearchAddressBean.getAddress());
                mAddressBwsqBean7.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                mAddressBwsqBean7.setEndAddressNo(getSearchAddressBean.getAddressNo());
                mAddressBwsqBean7.setEndLat(getSearchAddressBean.getLat());
                mAddressBwsqBean7.setEndLon(getSearchAddressBean.getLon());
                mAddressBwsqBean7.setEndName(getSearchAddressBean.getName());
                mAddressBwsqBean7.setBwsqEndPhone(getSearchAddressBean.getPhone());
                searchAddressBean.setAddressBwsqBean(mAddressBwsqBean7);
                bwsqEndAddressView.setText(mAddressBwsqBean7.getBwsqEndAddress());
                bwsqEndPhoneView.setText(mAddressBwsqBean7.getBwsqEndPhone());
                break;
        }
    }

    /**
     * Receives the Bundle posted when SearchAddressActivity returns an address. With the default
     * thread mode it runs on the thread that posts the event. Bundles without a SearchAddressBean
     * are ignored.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        SearchAddressBean getSearchAddressBean = (SearchAddressBean) bundle.getSerializable("SearchAddressBean");
        if (getSearchAddressBean != null) {
            setStartAndEndAddressBeanInfo(getSearchAddressBean);
        }
    }

    /**
     * Request 64 with the province, city and district of the first fix; the reply stores the shop
     * phone.
     */
    private void getShopPhone(String province, String city, String district) {
        Map<String, String> map = new HashMap<>();
        map.put("province_name", province);
        map.put("city_name", city);
        map.put("area_name", district);
        post(64, "https://app.service.example/app//index/getshopTel", map);
    }

    /**
     * Clears the three payment flags before asking the server, so a failed request or a code other
     * than 1 leaves all of them false. The reply arrives in the NoHttp listener: id 1 sets
     * "wechat", id 2 sets "alipay", id 3 sets "yue", and other ids are ignored. It is called from
     * onResume and on every accepted fix.
     */
    private void getPayType() {
        SPHelper.setBoolean(context, "wechat", false);
        SPHelper.setBoolean(context, "alipay", false);
        SPHelper.setBoolean(context, "yue", false);
        // adcode is read when the URL is built, so the query uses the area code of the latest fix
        // seen by then.
        String url = "https://app.service.example/app/payment/getPayment?area_code=" + adcode + "&device_type=android";
        Request<String> stringRequest = NoHttp.createStringRequest(url);
        request(99, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "支付方式 = " + response.get());
                if (SystemUtils.getCode(response.get()) == 1) {
                    PayTypeBean payTypeBean = gson.fromJson(response.get(), PayTypeBean.class);
                    for (PayTypeBean.BeanData data : payTypeBean.data) {
                        if (data.id == 1) {
                            SPHelper.setBoolean(context, "wechat", true);
                        } else if (data.id == 2) {
                            SPHelper.setBoolean(context, "alipay", true);
                        } else if (data.id == 3) {
                            SPHelper.setBoolean(context, "yue", true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定城市
     */
    private void bindUserLocation(double lat, double lon) {
        // Request 67 sends the fix's coordinates, with longitude under "lng", along with the
        // token; the reply is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lon));
        map.put("token", SPHelper.getString(context, "token"));
        post(67, "https://app.service.example/app/v1.Member/bindArea", map);
    }

    /**
     * 判断是否开启城市
     */
    private void checkCity(String adCode) {
        // Request 65 with the fix's area code; reply 65 may show the not-open dialog.
        Log.e("tag", "adCode = " + adCode);
        Map<String, String> map = new HashMap<>();
        map.put("area_code", adCode);
        map.put("token", SPHelper.getString(context, "token"));
        post(65, "https://app.service.example/app//pay/cityCheck", map);
    }

    /**
     * 应用升级
     */
    private void updateApk() {
        // Asks the update endpoint through AllenVersionChecker; crateUIData turns the reply into
        // the dialog content. crateUIData reads the builder field, which this method assigns.
        HttpParams mHttpParams = new HttpParams();
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://app.service.example/app/member/promoter")
                .setRequestParams(mHttpParams)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        return crateUIData(result);
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        showToast("网络异常");
                    }
                });
        builder.setForceRedownload(true);
        builder.executeMission(this);

    }

    /**
     * Parses code, msg and data from the reply. An update dialog is built only when code is 1 and
     * the installed version name differs from promoter_no. The dialog gets the download URL and
     * shows promoter_no as its text; otherwise the method returns null. Any different value
     * counts, older or newer, because the comparison uses equals.
     */
    private UIData crateUIData(String result) {
        UIData uiData = null;
        JSONObject jsonObject = JSONTools.parseJSON(result);
        int code = JSONTools.getInt(jsonObject, "code");
        String msg = JSONTools.getString(jsonObject, "msg");
        String data = JSONTools.getString(jsonObject, "data");
        UpdateBean mUpdateBean = JsonUtil.fromJson(data, new TypeReference<UpdateBean>() {
        });
        if (code == 1 && !AppUtils.getAppVersionName().equals(mUpdateBean.getPromoter_no())) {
            // The force-update listener is attached before the UIData is returned, so it is in
            // place when the dialog is shown.
            builder.setForceUpdateListener(new ForceUpdateListener() {
                @Override
                public void onShouldForceUpdate() {
                }
            });
            uiData = UIData.create();
            uiData.setTitle("版本更新");
            uiData.setDownloadUrl(mUpdateBean.getDown_url());
            uiData.setContent(mUpdateBean.getPromoter_no());
        }
        return uiData;
    }
}
