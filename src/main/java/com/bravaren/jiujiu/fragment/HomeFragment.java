/*
 * Runs the home screen of an errand-ordering app: a map centred on the device with rider markers,
 * a banner carousel, and a row of six service types. Choosing a type either shows a category grid
 * with a full-screen dialog (buy, queue, universal) or a start/end address form (send, pick up,
 * mail). Requests go out through the base class post(id, url, map), and every answer comes back
 * through httpCallBack, where the numeric id decides which field is filled. Addresses arrive
 * either from ChooseOftenUseAddressDialog through onAddressItemClick or from SearchAddressActivity
 * as an EventBus Bundle. Both paths write into the shared mSearchAddressBean, which is then passed
 * to an order activity; chooseType, choosePosition and addressType decide which views and which
 * half of that bean a result fills.
 */
package com.bravaren.jiujiu.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.umeng.socialize.utils.ContextUtil;
import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.BWJOrderActivity;
import com.bravaren.jiujiu.activity.BWMOrderActivity;
import com.bravaren.jiujiu.activity.BWPDOrderActivity;
import com.bravaren.jiujiu.activity.BWSQOrderActivity;
import com.bravaren.jiujiu.activity.HomeActivity;
import com.bravaren.jiujiu.activity.MessageCenterActivity;
import com.bravaren.jiujiu.activity.MyActivity;
import com.bravaren.jiujiu.activity.SearchAddressActivity;
import com.bravaren.jiujiu.activity.WNBOrderActivity;
import com.bravaren.jiujiu.activity.WnbDriverOrderActivity;
import com.bravaren.jiujiu.adapter.BannerAdapter;
import com.bravaren.jiujiu.adapter.FirstTypeAdapter;
import com.bravaren.jiujiu.adapter.TypeAdapter;
import com.bravaren.jiujiu.base.BaseFragment;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements TopicTypeItem.ItemHairListener, ChooseOftenUseAddressDialog.OnAddressItemClickListener {

    /**
     * Map widget whose lifecycle is forwarded by hand: onResume and onPause call through, and
     * onDestroyView destroys it before the views are unbound.
     */
    @BindView(R.id.m_map_view)
    TextureMapView mMapView;
    @BindView(R.id.location_city_view)
    TextView locationCityView;
    @BindView(R.id.rider_num_view)
    TextView riderNumView;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.open_edit_view)
    EditText openEditView;
    @BindView(R.id.horizontal_scrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.bwsq_base_start_view)
    RelativeLayout bwsqBaseStartView;
    @BindView(R.id.bwsq_base_end_view)
    RelativeLayout bwsqBaseEndView;
    @BindView(R.id.bwsq_start_address_view)
    EditText bwsqStartAddressView;
    @BindView(R.id.bwsq_start_phone_view)
    TextView bwsqStartPhoneView;
    @BindView(R.id.bwsq_end_address_view)
    EditText bwsqEndAddressView;
    @BindView(R.id.bwsq_end_phone_view)
    TextView bwsqEndPhoneView;
    @BindView(R.id.circle_linearlayout)
    LinearLayout circleLinearlayout;
    @BindView(R.id.first_gridview)
    GridView firstGridview;
    @BindView(R.id.base_type_view)
    LinearLayout baseTypeView;
    @BindView(R.id.bottom_gridview)
    GridView outsideGridview;
    @BindView(R.id.base_edit_view)
    LinearLayout baseEditView;
    @BindView(R.id.bottom_viewpager)
    ViewPager bottomViewpager;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.iv_hong)
    ImageView iv_hong;
    /**
     * Saved home and company addresses, filled by answers 14 and 16 (address query with tag 1 and
     * 2). They are handed to the often-used-address dialog together with mAddressBeanList each
     * time that dialog is shown, and stay null until those answers arrive.
     */
    private AddressBean homeAddressBean,companyAddressBean;

    Unbinder unbinder;
    /**
     * Set in initView by casting the host activity, so this fragment must be hosted by
     * HomeActivity or the cast throws; getPayType also uses its request method.
     */
    HomeActivity context;
    /**
     * Assigned by updateApk and read back inside crateUIData, which attaches a force-update
     * listener to it.
     */
    private DownloadBuilder builder;

    /**
     * Banner entries from answer 60; a size above 1 is what turns on the auto-advance timer in
     * initAdData and onStart.
     */
    private List<Banner> mBannerList = new ArrayList<>();
    /**
     * Besides picking the dialog for a grid tap, this value picks the order activity that
     * setAddressInfo opens and the jump codes set before SearchAddressActivity is launched.
     */
    private int chooseType = 0;//选择服务类型：0-帮我买，1-帮我送，2-帮我取，3-帮我排队,4-万能帮，5-帮我寄
    /**
     * Index into mTypeBeanList and, for the buy type, into mHelpBuySecondList; set back to 0
     * whenever the top-level type changes, because each new category list starts checked at its
     * first entry.
     */
    private int choosePosition = 0;//服务分类选择位置
    /**
     * Second-level categories of the selected service type. Answers 17, 18 and 19 replace it, the
     * bottom grid and all three dialogs show it through mOutsideTypeAdapter, and an empty list
     * makes the dialogs return without opening.
     */
    private List<TypeBean> mTypeBeanList = new ArrayList<>();
    /**
     * The six top-level service types built in initData; the entry with checked true is the one
     * highlighted in the horizontal strip.
     */
    private List<TypeBean> mFirstTypeBeanList = new ArrayList<>();
    private FirstTypeAdapter mFirstTypeAdapter;
    /**
     * mOutsideTypeAdapter backs the bottom grid and is also set on the grid inside each dialog, so
     * a check made in a dialog shows on the home screen too.
     */
    private TypeAdapter mInsideTypeAdapter1, mOutsideTypeAdapter;
    private LocationClient mLocationClient = null;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor currentMarker = null;
    private MyLocationConfiguration.LocationMode currentMode;
    /**
     * True until the first location fix has centred the map. The locate button sets it back to
     * true so that the next fix centres the map again and refreshes the rider markers.
     */
    private boolean isFirstLocation = true;
    /**
     * Views inside the dialogs, assigned when a dialog is built and reassigned on each rebuild, so
     * later writes from onEvent and setAddressViewInfo reach the most recently opened dialog; they
     * are null before the first dialog of that kind is shown.
     */
    private TextView bwmAddressView, bwpdAddressView, wnbStartPhoneView, wnbEndPhoneView;
    private EditText wnbStartAddressView, wnbEndAddressView;
    private TextView bwpdPhoneView;
    private EditText wnbEditView, bwmEidtView;
    /**
     * Reverse geocoder used after every map pan to turn the map centre into a city name; destroyed
     * in onDestroy.
     */
    private GeoCoder mGeoCoder;
    private Point mScreenCenterPoint;
    private List<AddressBean> mList = new ArrayList<>();
    /**
     * General saved addresses from answer 20 (address query with tag 0), shown in the
     * often-used-address dialog below the home and company entries.
     */
    private List<AddressBean> mAddressBeanList = new ArrayList<>();
    private boolean isStart = true;
    /**
     * Raw buy categories with their suggestion phrases. Answer 17 builds mTypeBeanList from it in
     * the same order, which lets chooseBwmDialog read phrases with the same choosePosition index.
     */
    private List<HelpBuyBean> mHelpBuySecondList = new ArrayList<>();
    /**
     * Pages of the banner ViewPager, rebuilt in initAdData with one inflated view per banner; its
     * size is the modulus for currentItem.
     */
    private List<View> mBannerViews = new ArrayList<>();
    /**
     * Indicator dots, one per banner, kept in step with the pager by MyPageChangeListener.
     */
    private List<ImageView> circleViewList = new ArrayList<>();
    /**
     * Page the carousel is on. The timer task advances it and the page listener overwrites it when
     * the user swipes, so auto-advance continues from the swiped page; onStop sets it back to 0.
     */
    private int currentItem = 0;
    private RelativeLayout bwpdBaseAddressView;
    /**
     * Receives the timer's messages on the looper of the thread that built the fragment, so
     * setCurrentItem runs there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the index wraps to a multiple of the page count, the pager first jumps there
            // without animation and then the animated call has nothing left to scroll. With 3
            // banners, going from page 2 to page 0 snaps back instead of sliding across every
            // page.
            if (currentItem % mBannerViews.size() == 0) {
                bottomViewpager.setCurrentItem(currentItem, false);
            }
            bottomViewpager.setCurrentItem(currentItem, true);

        }
    };
    private ChooseOftenUseAddressDialog mChooseOftenUseAddressDialog;
    /**
     * Target of the next often-used-address pick: 0 buy, 1 and 2 send start/end, 3 and 4 pick-up
     * start/end, 6 queue, 7 and 8 universal start/end, 9 and 10 mail start/end. setAddressViewInfo
     * uses it to choose the views and setAddressInfo uses it to choose which half of the bean to
     * fill.
     */
    private int addressType = 0;
    /**
     * The carousel task and its Timer. A cancelled Timer cannot be scheduled again, so initAdData
     * and onStart always create new ones.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Set by the two choice buttons in the buy dialog and copied into the bean on confirm; when
     * true the buy address is not required.
     */
    private boolean isJJGM = false;
    /**
     * Name of the selected universal-help category; comparing it with the literal "代驾" decides
     * whether an end address is shown and required and which order activity opens.
     */
    private String wnbName = "";
    /**
     * The order being assembled. It is replaced by a fresh instance on every type switch and every
     * dialog opening, mutated by both address paths, and passed as the "SearchAddressBean" extra
     * to the search and order activities.
     */
    private SearchAddressBean mSearchAddressBean = new SearchAddressBean();
    /**
     * Area code from the last location fix, sent as area_code by getPayType; it is empty until the
     * first fix arrives.
     */
    private String adcode = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; binding it here fills every @BindView field,
        // which stays null until this runs.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbinding so that the mMapView reference is still valid
        // here.
        mMapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the root takes no layout params from a container at this
        // point.
        View view = inflater.inflate(R.layout.fragment_home, null);
        context = (HomeActivity) getActivity();
        // Registered here and unregistered in onDestroy, so Bundle and AddSuccess events are
        // delivered for the whole life of the fragment, including while its view is gone.
        EventBus.getDefault().register(this);
        FileTools.createDirectories(context);
        // Notification channels exist only from API 26, and createNotificationChannel is annotated
        // for that level, so it must stay behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "member";
            String name = "消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(id, name, importance);
        }
        return view;
    }


    @Override
    protected void initData() {

        // Queries the same address endpoint three times with tags 0, 1 and 2 under ids 20, 14 and
        // 16; the answers fill mAddressBeanList, homeAddressBean and companyAddressBean.
        getListPost();
        getHomePost();
        getCompanyPost();

        getBannerListPost();

        openEditView.setLongClickable(false);
        openEditView.setTextIsSelectable(false);


        // The index in this array is the chooseType value and the case number in setGridView's
        // click handler, so the order must not change without changing both.
        String[] typeArray = {"帮我买", "帮我送", "帮我取", "帮我排队", "万能帮", "帮我寄"};
        for (int i = 0; i < typeArray.length; i++) {
            TypeBean mTypeBean = new TypeBean();
            mTypeBean.setName(typeArray[i]);
            // The buy type starts checked to match the initial chooseType of 0.
            if (i == 0) {
                mTypeBean.setChecked(true);
            } else {
                mTypeBean.setChecked(false);
            }
            mFirstTypeBeanList.add(mTypeBean);
        }
        setGridView(mFirstTypeBeanList);

        // One adapter shared by the bottom grid and all dialog grids; it starts empty and is
        // filled by answer 17 from the getHelpBuyPost call below.
        mOutsideTypeAdapter = new TypeAdapter(context);
        outsideGridview.setAdapter(mOutsideTypeAdapter);
        outsideGridview.setVisibility(View.VISIBLE);

        mInsideTypeAdapter1 = new TypeAdapter(context);

        initMap();

        // Loads the buy categories because buy is the type selected at start.
        getHelpBuyPost();
        // Built once and reused; every opening calls setInfo with the address fields as they are
        // at that moment.
        mChooseOftenUseAddressDialog = new ChooseOftenUseAddressDialog(context);
        mChooseOftenUseAddressDialog.setOnAddressItemClickListener(this);
    }

    @Override
    protected void initEvent() {

        outsideGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects a category and opens the dialog for the current type. Send,
                // pick-up and mail (1, 2, 5) have no case here, so a tap only records the
                // position.
                choosePosition = position;
                switch (chooseType) {
                    case 0:
                        chooseBwmDialog();
                        break;
                    case 3:
                        chooseBwpdDialog();
                        break;
                    case 4:
                        chooseWnbDialog();
                        break;
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocation(AddSuccess add) {
        // Shows the red dot on the message button when the shared flag equals "1". onHiddenChanged
        // repeats the same check, and opening the message centre hides the dot.
        if (MyApplication.hongdian.equals("1")) {
            iv_hong.setVisibility(View.VISIBLE);
        } else {
            iv_hong.setVisibility(View.GONE);
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        // Creates the "member" channel with badges. Creating a channel whose id already exists
        // does not make a second one, so calling this on every initView is allowed.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.createNotificationChannel(channel);
        //判断是否开启通知功能
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            //未开启，携带隐式意图跳转到系统设置开启界面
            Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            // Opens the system settings page for this app's new channel when notifications are
            // turned off for the whole app, then explains the reason with a toast.
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, ContextUtil.getPackageName());
            intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channel.getId());
            startActivity(intent);
            showToast("请开启通知权限，否则将影响您接收消息");
        }
    }

    private void setGridView(final List<TypeBean> mTypeBeanList) {
        // Lays the six types out as one row wider than the screen so the surrounding
        // HorizontalScrollView can scroll it. Width is size × (70 + 4) dp converted with density;
        // for 6 items at density 3 that is 6 × 74 × 3 = 1332 px, with each column 70 × 3 = 210 px.
        int size = mTypeBeanList.size();
        int length = 70;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        firstGridview.setLayoutParams(params);
        firstGridview.setColumnWidth(itemWidth);
        // Spacing is given in raw pixels, while the column width above is scaled by density.
        firstGridview.setHorizontalSpacing(5); // 间距
        firstGridview.setStretchMode(GridView.NO_STRETCH);
        // One column per item, so all items share a single row.
        firstGridview.setNumColumns(size);
        mFirstTypeAdapter = new FirstTypeAdapter(context);
        firstGridview.setAdapter(mFirstTypeAdapter);
        firstGridview.setVisibility(View.VISIBLE);

        mFirstTypeAdapter.setInfoList(mTypeBeanList);
        firstGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls by 70 raw pixels per index without density scaling; for example index 3
                // scrolls to x = 210.
                horizontalScrollView.scrollTo(position * 70, 0);
                // Unchecks every type and checks the tapped one, so exactly one type is
                // highlighted.
                for (int i = 0; i < mFirstTypeBeanList.size(); i++) {
                    mFirstTypeBeanList.get(i).setChecked(false);
                }
                mFirstTypeBeanList.get(position).setChecked(true);
                mFirstTypeAdapter.notifyDataSetChanged();
                // The category list about to load starts checked at its first entry, so the
                // selected index goes back to 0 with it.
                choosePosition=0;
                switch (position) {
                    // Category types show the grid and reload their categories; address types (1,
                    // 2, 5) show the address form, clear its four fields and drop any partial
                    // order by replacing the bean.
                    case 0://帮我买
                        openEditView.setHint("请输入想要的商品名称");
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 0;
                        mSearchAddressBean = new SearchAddressBean();
                        getHelpBuyPost();
                        break;
                    case 1://帮我送
                        bwsqStartAddressView.setHint("请填写送货地址");
                        baseTypeView.setVisibility(View.GONE);
                        baseEditView.setVisibility(View.VISIBLE);
                        chooseType = 1;
                        mSearchAddressBean = new SearchAddressBean();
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
                        mSearchAddressBean = new SearchAddressBean();
                        bwsqStartAddressView.setText("");
                        bwsqStartPhoneView.setText("");
                        bwsqEndAddressView.setText("");
                        bwsqEndPhoneView.setText("");
                        break;
                    case 3://帮我排队
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 3;
                        mSearchAddressBean = new SearchAddressBean();
                        openEditView.setHint("请输入您的排队需求");
                        getHelpLineUpPost();
                        break;
                    case 4://万能帮
                        baseTypeView.setVisibility(View.VISIBLE);
                        baseEditView.setVisibility(View.GONE);
                        chooseType = 4;
                        openEditView.setHint("请输入您的需求");
                        mSearchAddressBean = new SearchAddressBean();
                        getHelpUniversalPost();
                        break;
                    case 5://帮我寄
                        bwsqStartAddressView.setHint("请填写寄货地址");
                        baseTypeView.setVisibility(View.GONE);
                        baseEditView.setVisibility(View.VISIBLE);
                        chooseType = 5;
                        mSearchAddressBean = new SearchAddressBean();
                        bwsqStartAddressView.setText("");
                        bwsqStartPhoneView.setText("");
                        bwsqEndAddressView.setText("");
                        bwsqEndPhoneView.setText("");
                        break;
                }

            }
        });
    }

    private void getBannerListPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(context, "token"));
        // Banner list for the carousel, answered under id 60 and turned into pages by initAdData.
        post(60, "https://app.errand.example/app//RoundMap/index", map);
    }

    private void getRiderListPost(double newLat, double newLon) {
        // Riders near the given point, answered under id 24, which replaces every marker on the
        // map; it is called after the first fix and after every map pan.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(context, "token"));
        map.put("lon", String.valueOf(newLon));
        map.put("lat", String.valueOf(newLat));
        post(24, "https://app.errand.example/app/Member/riderList", map);
    }

    private void getHelpBuyPost() {
        // Buy categories with their suggestion phrases, sent with no parameters and answered under
        // id 17.
        Map<String, String> map = new HashMap<>();
        post(17, "https://app.errand.example/app/HelpCate/getHelpBuy", map);
    }

    private void getHelpLineUpPost() {
        // Queue categories, answered under id 18.
        Map<String, String> map = new HashMap<>();
        post(18, "https://app.errand.example/app/HelpCate/gethelplist", map);
    }

    private void getHelpUniversalPost() {
        // Universal-help categories, answered under id 19.
        Map<String, String> map = new HashMap<>();
        post(19, "https://app.errand.example/app/HelpCate/gethelpuu", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        // The progress dialog is dismissed for every answer, whatever its id.
        cancelProgressDialog();
        // The views are unbound in onDestroyView, so answers arriving after it are dropped.
        if (getView() == null) {
            return;
        }

        // For most ids a responseCode of 900 means success; otherwise returnStr carries a message
        // and is shown as a toast. Ids 64 and 65 ignore failures, and id 67 is only logged.
        switch (requestId) {
            case 14:
                if (responseCode == 900) {
                    // A JSON answer for the home address; it replaces whatever was loaded before,
                    // including on every onHiddenChanged refresh.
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
            case 17://帮我买
                if (responseCode == 900) {
                    // Both lists are rebuilt together so that index i of mTypeBeanList names entry
                    // i of mHelpBuySecondList, with entry 0 checked; chooseBwmDialog relies on
                    // that alignment.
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
                    mOutsideTypeAdapter.setInfoList(mTypeBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
            case 18://帮我排队
                if (responseCode == 900) {
                    mTypeBeanList.clear();
                    // The list reference is replaced rather than filled, so the adapter receives
                    // the new list through setInfoList; the dialogs always read the field at the
                    // time of the tap.
                    mTypeBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<TypeBean>>() {
                    });
                    // An empty answer leaves nothing checked and keeps the dialogs from opening,
                    // because they return early on an empty list.
                    if (mTypeBeanList.size() > 0) {
                        mTypeBeanList.get(0).setChecked(true);
                    }
                    mOutsideTypeAdapter.setInfoList(mTypeBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
            case 19://万能帮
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
                    // Replaces the general address list shown in the often-used-address dialog.
                    mAddressBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                } else {
                    showToast(returnStr);
                }
                break;
            case 24:
                if (responseCode == 900) {
                    List<LocationBean> mLocationBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<LocationBean>>() {
                    });
                    // The msg field of this answer carries the rider-count text for the top bar
                    // and is used only when it is not empty.
                    if (!TextUtils.isEmpty(msg)) {
                        riderNumView.setText(msg);
                    }
                    // Clearing first removes the markers from the previous area, so markers do not
                    // pile up as the map is panned.
                    mBaiduMap.clear();
                    if (mLocationBeanList != null && mLocationBeanList.size() != 0) {
                        Log.e("------", "size is ----" + mLocationBeanList.size());
                        for (int i = 0; i < mLocationBeanList.size(); i++) {
                            // One rider icon is placed for each returned location; a null or empty
                            // list leaves the map clear.
                            LatLng mLatLng = new LatLng(mLocationBeanList.get(i).getLatitude(), mLocationBeanList.get(i).getLongitude());
                            customAddOverlay(mLatLng);
                        }
                    }
                } else {
                    showToast(returnStr);
                }
                break;
            case 60://banner
                if (responseCode == 900) {
                    mBannerList.clear();
                    // An empty body leaves the banner list cleared and the old pages and timer
                    // untouched, because initAdData is not called.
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
            case 64://客服电话
                if (responseCode == 900) {
                    ShopPhone shopPhone = new Gson().fromJson(returnStr, ShopPhone.class);
                    // Stores the service phone number under "shop_phone" for other screens; a
                    // failure leaves the stored value unchanged.
                    SPHelper.setString(context, "shop_phone", shopPhone.mobile);
                }
                break;
            case 65:
                Log.e("tag", "returnStr = " + returnStr);
                if (responseCode == 900) {
                    OpenBean openBean = new Gson().fromJson(returnStr, OpenBean.class);
                    // An is_open value of 0 means the city at the current fix is not served: a
                    // toast and a NotOpenDialog follow. Any other value does nothing.
                    if (openBean.is_open == 0) {
                        showToast("当前城市未开通");
                        NotOpenDialog notOpenDialog = new NotOpenDialog(context);
                        notOpenDialog.show();
                    }
                }
                break;
            case 67:
                // The answer to bindUserLocation is only logged.
                Log.e("tag", "绑定位置 = " + returnStr);
                break;
        }

    }

    /**
     * 初始化轮播图数据
     */
    private void initAdData() {
        // Cancels the previous task and timer first so that only one carousel timer runs after the
        // banner list reloads.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Advances cyclically; with 3 pages currentItem goes 0, 1, 2, 0. The task runs on
                // the Timer thread, so it only posts to mHandler.
                currentItem = (currentItem + 1) % mBannerViews.size();
                mHandler.sendEmptyMessage(0);
            }
        };
        // With one banner or none, no timer is started, because there is nothing to rotate.
        if (mBannerList.size() > 1) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
        // Dots and pages are rebuilt from scratch so that their counts always equal the banner
        // count.
        circleViewList.clear();
        circleLinearlayout.removeAllViews();
        mBannerViews.clear();
        if (mBannerList.size() > 1) {
            circleLinearlayout.setVisibility(View.VISIBLE);
        } else {
            circleLinearlayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < mBannerList.size(); i++) {
            View mView = LayoutInflater.from(context).inflate(R.layout.banner_circle_view, null);
            ImageView mCircleview = mView.findViewById(R.id.circle_view);
            circleLinearlayout.addView(mView);
            circleViewList.add(mCircleview);
            // The first dot starts highlighted, matching page 0 and MyPageChangeListener's
            // starting oldPosition of 0.
            if (i == 0) {
                mCircleview.setBackgroundResource(R.mipmap.home_banner_1);
            } else {
                mCircleview.setBackgroundResource(R.mipmap.home_banner_2);
            }
        }

        for (int i = 0; i < mBannerList.size(); i++) {
            View mView = LayoutInflater.from(context).inflate(R.layout.banner_son_view, null);
            NiceImageView mNiceImageView = mView.findViewById(R.id.iv_image);
            // Loads each banner image by its URL into the page view; the pages and the dots share
            // the same index.
            GlideUtils.loadImage(context, mBannerList.get(i).getPic(), mNiceImageView);
            mBannerViews.add(mView);
            circleViewList.get(i).setVisibility(View.VISIBLE);
        }

        BannerAdapter mBannerAdapter = new BannerAdapter(context);
        mBannerAdapter.setInfoList(mBannerList, mBannerViews);
        bottomViewpager.setAdapter(mBannerAdapter);
        // A new listener is created for each rebuild, so its oldPosition starts at 0 again along
        // with the new pages.
        bottomViewpager.setOnPageChangeListener(new MyPageChangeListener());

    }


    /**
     * Moves the highlight from the previous dot to the selected one and records the page as
     * currentItem, so the timer continues from a page the user swiped to.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the currently highlighted dot; it must match the dot set with the highlight
         * image in initAdData.
         */
        private int oldPosition = 0;

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Called both for user swipes and for the timer's setCurrentItem calls, so the dots stay
         * correct either way.
         */
        public void onPageSelected(int position) {
            currentItem = position;
            circleViewList.get(oldPosition).setBackgroundResource(R.mipmap.home_banner_2);
            circleViewList.get(position).setBackgroundResource(R.mipmap.home_banner_1);
            oldPosition = position;

        }
    }

    /**
     * Sets a grid to an explicit height based on its item count: up to 4 items gives 1 row, 5 to 8
     * gives 2, and more gives 3 (capped). Height is rows times the measured height of item 0; for
     * 6 items of 120 px that is 240 px. A grid without an adapter is left unchanged.
     */
    public void setGridViewHeight(GridView gridview) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int rows;
        gridview.getNumColumns();

        if (listAdapter.getCount() <= 4) {
            rows = 1;
        } else if (listAdapter.getCount() > 4 && listAdapter.getCount() <= 8) {
            rows = 2;
        } else {
            rows = 3;
        }

        // 获取gridview的第一个item
        View listItem = listAdapter.getView(0, null, gridview);
        // Measures with unspecified specs (0), so the item reports its own natural size.
        listItem.measure(0, 0);
        // 按行数计算总高度
        int totalHeight = rows * listItem.getMeasuredHeight();
        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = totalHeight;
        // 设置高度
        gridview.setLayoutParams(params);
    }

    public void setViewHeight(ScrollView mScrollView, int size) {
        int line = 1;
        if (size <= 5) {
            line = 1;
        } else if (size > 5 && size <= 10) {
            line = 2;
        } else {
            line = 3;
        }
        int height = line * AtyUtils.dip2px(context, 50);
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        // Writes into the view's existing LayoutParams object in place.
        params.height = height;
    }

    private void initMap() {
        // Sets up the map, then the location client, then the listeners for map moves and reverse
        // geocoding; the first fix centres the map, and the pan-finish listener handles every
        // later move.
        mBaiduMap = mMapView.getMap();
        mMapView.removeViewAt(1);
        // Hides the zoom buttons.
        mMapView.showZoomControls(false);

        // Uses the application context, so the client does not hold a reference to the activity;
        // the listener is removed again in onDestroy.
        mLocationClient = new LocationClient(context.getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(mListener); //注册监听函数
        // Options have to be set before start() so the first request already uses them.
        initLocation();

        // 开启定位
        mLocationClient.start();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Normal mode with direction shown, and the currentMarker icon, which is null here.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(currentMode, true, currentMarker));

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
        // Only the end of a move is handled: each pan or zoom, including the one caused by
        // centring on the first fix, reverse-geocodes the new centre for the city name and reloads
        // the nearby riders.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                getCityPost(status.target.latitude, status.target.longitude);
                getRiderListPost(status.target.latitude, status.target.longitude);
            }
        });

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed or empty geocode shows a toast and keeps the previous city text.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    showToast("抱歉，未能找到结果");
                } else {
                    // The city comes from the first POI of the result; a result with no POIs or
                    // with a blank city changes nothing.
                    if (result != null && result.getPoiList() != null && result.getPoiList().size() > 0
                            && !TextUtils.isEmpty(result.getPoiList().get(0).getCity())) {
                        locationCityView.setText(result.getPoiList().get(0).getCity());
                        String cityStr = locationCityView.getText().toString();
                        // Saves the city without its last character, for example "北京市" is stored
                        // as "北京"; the listener for location fixes stores it the same way.
                        SPHelper.setString(context, "city", cityStr.substring(0, cityStr.length() - 1));
                    }
                }
            }
        });
    }

    private void getCityPost(double lat, double lon) {
        // Asynchronous; the answer arrives in onGetReverseGeoCodeResult set up in initMap.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
    }

    public void initOverlay(String num, LatLng llF) {
        // Draws a marker from a small layout: the count text is placed in the layout, the view is
        // turned into a bitmap, and the bitmap becomes the marker icon at llF. An empty count
        // keeps the layout's own text.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_current_view, null);
        TextView riderNumView = view.findViewById(R.id.rider_num_view);
        if (!TextUtils.isEmpty(num)) {
            riderNumView.setText(num);
        }
        Bitmap bitmap = Utils.getViewBitmap(view);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions ooF = new MarkerOptions().position(llF).icon(bitmapDescriptor)
                .perspective(true);
        mBaiduMap.addOverlay(ooF);
    }


    /**
     * 定位监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix refreshes the area code, the city-open check and the payment methods. Only
            // a fix while isFirstLocation is true also sets the city, centres the map and loads
            // riders; a server-error fix is dropped entirely.
            if (location != null) {
                if (location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }

                // Stored before getPayType runs, because getPayType builds its URL from this
                // field.
                adcode = location.getAdCode();
                checkCity(location.getAdCode());
                getPayType();
                newLat = location.getLatitude();
                newLon = location.getLongitude();

                if (isFirstLocation) {
                    // A fix without a city skips the city text, the phone query and the location
                    // binding, but the map is still centred below.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        locationCityView.setText(location.getCity());
                        String cityStr = locationCityView.getText().toString();
                        SPHelper.setString(context, "city", cityStr.substring(0, cityStr.length() - 1));
                        getShopPhone(location.getProvince(), location.getCity(), location.getDistrict());
                        // The user location is bound to the server at most once per fragment
                        // instance, even when the locate button brings in later first fixes.
                        if (isOnce) {
                            bindUserLocation(location.getLatitude(), location.getLongitude());
                            isOnce = false;
                        }
                    }
                    isFirstLocation = false;
                    // Stops the client after the first usable fix; otherwise the 2000 ms scan
                    // interval would keep sending fixes.
                    mLocationClient.stop();
                    LatLng ll = new LatLng(newLat, newLon);
                    // Centres on the fix at zoom 17. The resulting map move also triggers the
                    // pan-finish listener, which reloads the city and riders for the same point.
                    MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(17).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                    getRiderListPost(newLat, newLon);

                }

            }
        }
    };
    /**
     * Coordinates of the most recent fix, used to centre the map and to query riders.
     */
    private double newLat, newLon;
    private Gson gson = new Gson();
    /**
     * Stays true until bindUserLocation has run once.
     */
    private boolean isOnce = true;

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the map's own coordinate system, so markers drawn from fixes
        // line up on the map.
        option.setCoorType("bd09ll");//获取的坐标
        int span = 2000;//定位间隔
        // Asks for a fix every 2000 ms while the client runs; the listener stops it after the
        // first usable one.
        option.setScanSpan(span);
        // Address details are needed because the listener reads the city, province, district and
        // area code from each fix.
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(true);// 当GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);// 需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);// 需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, the payment methods, the red dot
        // and all three address lists are refreshed, since they may have changed on another
        // screen.
        if (!hidden) {
            getPayType();
            if (MyApplication.hongdian.equals("1")) {
                iv_hong.setVisibility(View.VISIBLE);
            } else {
                iv_hong.setVisibility(View.GONE);
            }
            getListPost();
            getHomePost();
            getCompanyPost();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view has to receive the fragment's resume and pause calls so that it resumes and
        // pauses drawing with the screen.
        mMapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the carousel that onStop cancelled, but only when more than one banner is
        // already loaded. On the first start the list is still empty, and initAdData starts the
        // timer instead.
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
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 3000, 3000);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates and the carousel while the screen is not visible, and resets the
        // carousel index so it restarts from page 0.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        currentItem = 0;
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the map's custom style, stops location and removes its listener, destroys the
        // geocoder and ends the EventBus registration made in initView.
        MapView.setMapCustomEnable(false);
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListener); //注销掉监听
        mGeoCoder.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void customAddOverlay(LatLng mLatLng) {
        // 用图片来显示一个图层
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.rider);
        MarkerOptions ooF = new MarkerOptions()
                .position(mLatLng).icon(bitmap)
                .perspective(true);
        mBaiduMap.addOverlay(ooF);
    }

    private void getListPost() {
        // Address list with tag 0, answered under id 20.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(context, "token"));
        map.put("tag", "0");
        post(20, "https://app.errand.example/app/Address/index", map);
    }

    private void getHomePost() {
        // Address list with tag 1, answered under id 14 as the home address.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(context, "token"));
        map.put("tag", "1");
        post(14, "https://app.errand.example/app/Address/index", map);
    }

    private void getCompanyPost() {
        // Address list with tag 2, answered under id 16 as the company address.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(context, "token"));
        map.put("tag", "2");
        post(16, "https://app.errand.example/app/Address/index", map);
    }

    @OnClick({R.id.bwsq_base_end_view, R.id.location_current_view, R.id.bwsq_start_often_address_view, R.id.bwsq_end_often_address_view, R.id.bwsq_base_start_view, R.id.open_edit_view, R.id.message_view, R.id.person_center_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_view:
                startActivity(new Intent(context, MessageCenterActivity.class));
                iv_hong.setVisibility(View.GONE);
                break;
            case R.id.open_edit_view:
                // Ignored until a category list has arrived, so a dialog never opens with nothing
                // to show.
                if (mTypeBeanList.isEmpty()) {
                    break;
                }
                switch (chooseType) {
                    case 0://帮我买
                        chooseBwmDialog();
                        break;
                    case 3:
                        chooseBwpdDialog();
                        break;
                    case 4:
                        chooseWnbDialog();
                        break;
                }
                break;
            case R.id.bwsq_base_start_view:
                // Sets the bean's jump code before launching the search screen: 2, 4 and 9 are the
                // start address for send, pick-up and mail. onEvent switches on this code to
                // decide where a returned address goes.
                isStart = true;
                Intent mIntent1 = new Intent(context, SearchAddressActivity.class);
                switch (chooseType) {
                    case 1:
                        mIntent1.putExtra("title", "送货");
                        mSearchAddressBean.setJumpType(2);
                        break;
                    case 2:
                        mIntent1.putExtra("title", "取货");
                        mSearchAddressBean.setJumpType(4);
                        break;
                    case 5:
                        mIntent1.putExtra("title", "寄货");
                        mSearchAddressBean.setJumpType(9);
                        break;
                }
                // The bean travels as an extra, so the search screen sees the partial order as it
                // is at launch.
                mIntent1.putExtra("SearchAddressBean", mSearchAddressBean);
                startActivity(mIntent1);
                break;
            case R.id.bwsq_base_end_view:
                // End-address jump codes are 3, 5 and 10 for send, pick-up and mail; any other
                // type leaves the previous code in place.
                isStart = false;
                Intent mIntent2 = new Intent(context, SearchAddressActivity.class);
                switch (chooseType) {
                    case 1:
                        mSearchAddressBean.setJumpType(3);
                        break;
                    case 2:
                        mSearchAddressBean.setJumpType(5);
                        break;
                    case 5:
                        mSearchAddressBean.setJumpType(10);
                        break;
                }
                mIntent2.putExtra("SearchAddressBean", mSearchAddressBean);
                mIntent2.putExtra("title", "收货");
                startActivity(mIntent2);
                break;
            case R.id.location_current_view://定位当前位置
                // Resets the first-fix flag and restarts the client, so the next fix centres the
                // map and reloads riders as it did at startup.
                isFirstLocation = true;
                if (mLocationClient != null) {
                    mLocationClient.start();
                }
                break;
            case R.id.bwsq_start_often_address_view://常用地址
                isStart = true;
                // Start-address pick codes are 1, 3 and 9 for send, pick-up and mail;
                // setAddressInfo and setAddressViewInfo read the code when the user taps an
                // address.
                switch (chooseType) {
                    case 1:
                        addressType = 1;
                        break;
                    case 2:
                        addressType = 3;
                        break;
                    case 5:
                        addressType = 9;
                        break;
                }
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
                break;
            case R.id.bwsq_end_often_address_view://常用地址
                isStart = false;
                // End-address pick codes are 2, 4 and 10 for send, pick-up and mail.
                switch (chooseType) {
                    case 1:
                        addressType = 2;
                        break;
                    case 2:
                        addressType = 4;
                        break;
                    case 5:
                        addressType = 10;
                        break;
                }
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
                break;
            case R.id.person_center_view:
                startActivity(new Intent(context, MyActivity.class));
                break;
        }
    }

    @Override
    public void onAddressItemClick(AddressBean mAddressBean, String address, String phone) {
        // The bean is filled before the views so that a completed start/end pair can open the
        // order screen right away.
        setAddressInfo(mAddressBean);
        setAddressViewInfo(address, phone);
    }

    private void setAddressViewInfo(String address, String phone) {
        // Codes 1, 3 and 9 share the start fields of the send form and 2, 4 and 10 share its end
        // fields; 6, 7 and 8 write into the views of the queue and universal dialogs. Code 5 has
        // no case and changes no view.
        switch (addressType) {
            case 0:
                bwmAddressView.setText(address);
                break;
            case 1:
                bwsqStartAddressView.setText(address);
                bwsqStartPhoneView.setText(phone);
                break;
            case 2:
                bwsqEndAddressView.setText(address);
                bwsqEndPhoneView.setText(phone);
                break;
            case 3:
                bwsqStartAddressView.setText(address);
                bwsqStartPhoneView.setText(phone);
                break;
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

    private void setAddressInfo(AddressBean mAddressBean) {
        // Start codes (1, 3, 7, 9) fill the start half of AddressBwsqBean and end codes (2, 4, 8,
        // 10) fill the end half; 0 and 6 fill the top-level address of the bean used by buy and
        // queue orders.
        AddressBwsqBean mAddressBwsqBean = mSearchAddressBean.getAddressBwsqBean();
        if (mAddressBwsqBean == null) {
            mAddressBwsqBean = new AddressBwsqBean();
        }
        if (addressType == 1 || addressType == 3 || addressType == 7 || addressType == 9) {//起点地址
            mAddressBwsqBean.setBwsqStartAddress(mAddressBean.getAddress());
            mAddressBwsqBean.setBwsqStartPhone(mAddressBean.getMobile());
            mAddressBwsqBean.setStartAddressDetail(mAddressBean.getComplete_address());
            mAddressBwsqBean.setStartAddressNo(mAddressBean.getAddress_no());
            mAddressBwsqBean.setStartName(mAddressBean.getUsername());
            // Coordinates are parsed only when present; a blank value keeps the previous one, and
            // a non-numeric value makes Double.parseDouble throw.
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                mAddressBwsqBean.setStartLat(Double.parseDouble(mAddressBean.getLat()));
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                mAddressBwsqBean.setStartLon(Double.parseDouble(mAddressBean.getLon()));
            }
        } else if (addressType == 2 || addressType == 4 || addressType == 8 || addressType == 10) {//终点地址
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
        } else {//帮我买、排队地址
            mSearchAddressBean.setAddress(mAddressBean.getAddress());
            mSearchAddressBean.setDetailAddress(mAddressBean.getComplete_address());
            mSearchAddressBean.setAddressNo(mAddressBean.getAddress_no());
            mSearchAddressBean.setPhone(mAddressBean.getMobile());
            mSearchAddressBean.setName(mAddressBean.getUsername());
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                mSearchAddressBean.setLat(Double.parseDouble(mAddressBean.getLat()));
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                mSearchAddressBean.setLon(Double.parseDouble(mAddressBean.getLon()));
            }
        }
        // Attached even for codes 0 and 6, so that later reads of the sub-bean never see null.
        mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);


        // Once both the start and the end address are set, send and pick-up go straight to
        // BWSQOrderActivity and mail to BWJOrderActivity; for example a start pick followed by an
        // end pick opens the order on the second pick. onEvent does not open an order screen on
        // its own.
        if ((chooseType == 1 || chooseType == 2) && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress())
                && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
            startActivity(new Intent(context, BWSQOrderActivity.class)
                    .putExtra("SearchAddressBean", mSearchAddressBean)
                    .putExtra("chooseType", chooseType)
            );
        }

        if (chooseType == 5 && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress())
                && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
            startActivity(new Intent(context, BWJOrderActivity.class)
                    .putExtra("SearchAddressBean", mSearchAddressBean)
                    .putExtra("chooseType", chooseType)
            );
        }

    }

    private void chooseBwmDialog() {
        // Each opening starts a new buy order with the address required.
        isJJGM = false;
        mSearchAddressBean = new SearchAddressBean();

        // No dialog without categories, because the grid, the phrases and the confirm step all
        // index into the lists by choosePosition.
        if (mTypeBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        // Checks the category the user tapped, or index 0 when the button above the grid opened
        // the dialog.
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);

        View popupView = getLayoutInflater().inflate(R.layout.layout_bwm_choose, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);

        AlertDialog mBwmAlertDialog = builder.setView(popupView).create();
        popupView.findViewById(R.id.bwm_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 tells setAddressInfo to fill the top-level buy address and
                // setAddressViewInfo to write to bwmAddressView.
                addressType = 0;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        // Kept in a field so that onEvent (code 0) and setAddressViewInfo can write the chosen
        // address into the dialog that is currently open.
        bwmAddressView = popupView.findViewById(R.id.bwm_address_view);
        bwmAddressView.setLongClickable(false);
        bwmAddressView.setTextIsSelectable(false);
        bwmAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump code 0 makes onEvent replace the whole bean with the one returned from the
                // search screen.
                mSearchAddressBean.setJumpType(0);
                startActivity(new Intent(context, SearchAddressActivity.class)
                        .putExtra("title", "购买")
                        .putExtra("SearchAddressBean", mSearchAddressBean));
            }
        });
        FlowViewGroup mFlowViewGroup = popupView.findViewById(R.id.second_type_view);
        mFlowViewGroup.removeAllViews();

        List<HelpBuyBean.HelpCateUtteranceBean> mList = new ArrayList<>();
        // Suggestion phrases of the selected buy category, read from mHelpBuySecondList through
        // the same index as mTypeBeanList. Each chip gets "+" in front, and this fragment receives
        // the tap through onCheckedChanged.
        mList.addAll(mHelpBuySecondList.get(choosePosition).getHelp_cate_utterance());
        for (int i = 0; i < mList.size(); i++) {
            TopicTypeItem mTopicTypeItem = new TopicTypeItem(context);
            mTopicTypeItem.setText("+" + mList.get(i).getName());

            mTopicTypeItem.setIndex(i);
            mTopicTypeItem.setItemHairListener(this);
            mFlowViewGroup.addView(mTopicTypeItem);
        }
        ScrollView flowview = popupView.findViewById(R.id.flowview);
        // Sizes the scrolling phrase area by phrase count, one to three lines.
        setViewHeight(flowview, mList.size());
        bwmEidtView = popupView.findViewById(R.id.bwm_edit_view);

        bwmEidtView.setFilters(new InputFilter[]{emojiFilter});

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
                // Switching category in the dialog also changes the index used later for the
                // category name on confirm and for the phrase list.
                choosePosition = position;

                // The chips are rebuilt for the newly chosen category, starting unchecked.
                mFlowViewGroup.removeAllViews();
                for (int i = 0; i < mHelpBuySecondList.get(position).getHelp_cate_utterance().size(); i++) {
                    TopicTypeItem mTopicTypeItem = new TopicTypeItem(context);
                    mTopicTypeItem.setText("+" + mHelpBuySecondList.get(position).getHelp_cate_utterance().get(i).getName());
                    mTopicTypeItem.setIndex(i);
                    mTopicTypeItem.setChecked(false);
                    mTopicTypeItem.setItemHairListener(HomeFragment.this);
                    mFlowViewGroup.addView(mTopicTypeItem);
                }
            }
        });

        TextView mChooseView1 = popupView.findViewById(R.id.choose_view1);
        TextView mChooseView2 = popupView.findViewById(R.id.choose_view2);
        RelativeLayout mEditView = popupView.findViewById(R.id.edit_view);
        TextView mJjgmView = popupView.findViewById(R.id.jjgm_view);
        mChooseView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseView1.setBackgroundResource(R.drawable.null_blue_all_bg5);
                mChooseView1.setTextColor(getResources().getColor(R.color.main_color));
                mChooseView2.setBackgroundResource(R.drawable.null_gray_all_bg);
                mChooseView2.setTextColor(getResources().getColor(R.color.color_999));
                mEditView.setVisibility(View.VISIBLE);
                mJjgmView.setVisibility(View.GONE);
                // The first choice requires a buy address; the second hides the address area and
                // sets isJJGM, which lets confirm skip the address check.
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
                // Item text is always required; the address is required only while the address
                // area is visible, which is whenever the first choice is active.
                if (TextUtils.isEmpty(bwmEidtView.getText().toString())) {
                    showToast("请填写商品名称和数量");
                } else if (mEditView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(bwmAddressView.getText().toString())) {
                    showToast("请选择购买地址");
                } else {
                    // The category name and the item text are copied into the bean just before it
                    // is handed to BWMOrderActivity; the dialog closes only after a launch.
                    mSearchAddressBean.setJJGM(isJJGM);
                    mSearchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    mSearchAddressBean.setContent(bwmEidtView.getText().toString());
                    startActivity(new Intent(context, BWMOrderActivity.class)
                            .putExtra("SearchAddressBean", mSearchAddressBean));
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

    @Override
    public void onCheckedChanged(boolean isChecked, int index, String text) {
        // Appends the chip text with "+" replaced by a space, so "+可乐" adds " 可乐", then puts the
        // cursor at the end. isChecked and index do not affect the result.
        bwmEidtView.setText(bwmEidtView.getText().toString() + text.replace("+", " "));
        if (!TextUtils.isEmpty(bwmEidtView.getText().toString())) {
            bwmEidtView.setSelection(bwmEidtView.length());
        }
    }

    private void chooseBwpdDialog() {

        // Each opening starts a new queue order; the whole bean is replaced when an address comes
        // back for code 6.
        mSearchAddressBean = new SearchAddressBean();

        if (mTypeBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);

        View popupView = getLayoutInflater().inflate(R.layout.layout_bwpd_choose, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
        AlertDialog mBwpdlertDialog = builder.setView(popupView).create();
        bwpdBaseAddressView = popupView.findViewById(R.id.bwpd_base_address_view);
        bwpdBaseAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump code 6 makes onEvent replace the bean and fill the queue address and phone
                // views.
                mSearchAddressBean.setJumpType(6);
                startActivity(new Intent(context, SearchAddressActivity.class)
                        .putExtra("title", "排队")
                        .putExtra("SearchAddressBean", mSearchAddressBean));
            }
        });
        bwpdPhoneView = popupView.findViewById(R.id.bwpd_phone_view);
        popupView.findViewById(R.id.bwpd_often_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 6 fills the top-level address in setAddressInfo and the queue views in
                // setAddressViewInfo.
                addressType = 6;
                mChooseOftenUseAddressDialog.show();
                mChooseOftenUseAddressDialog.setInfo(homeAddressBean, companyAddressBean, mAddressBeanList);
            }
        });
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        EditText bwpdEditView = popupView.findViewById(R.id.bwpd_edittext);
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
                choosePosition = position;
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the queue request text and a queue address are required before
                // BWPDOrderActivity opens.
                if (TextUtils.isEmpty(bwpdEditView.getText().toString())) {
                    showToast("请填写排队需求");
                } else if (TextUtils.isEmpty(bwpdAddressView.getText().toString())) {
                    showToast("请选择排队地址");
                } else {
                    mSearchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    mSearchAddressBean.setContent(bwpdEditView.getText().toString());
                    startActivity(new Intent(context, BWPDOrderActivity.class)
                            .putExtra("SearchAddressBean", mSearchAddressBean));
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

    private void chooseWnbDialog() {
        // Each opening starts a new universal-help order; the start and end addresses go into
        // AddressBwsqBean under codes 7 and 8.
        mSearchAddressBean = new SearchAddressBean();

        if (mTypeBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < mTypeBeanList.size(); i++) {
            mTypeBeanList.get(i).setChecked(false);
        }
        mTypeBeanList.get(choosePosition).setChecked(true);
        mOutsideTypeAdapter.setInfoList(mTypeBeanList);
        // Remembered so that confirm can tell the driving category apart without reading the grid
        // again.
        wnbName = mTypeBeanList.get(choosePosition).getName();

        View popupView = getLayoutInflater().inflate(R.layout.layout_wnb_choose, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
        AlertDialog mWnblertDialog = builder.setView(popupView).create();
        popupView.findViewById(R.id.wnb_base_start_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump codes 7 and 8 send the returned address into the start or end half and into
                // the dialog's start or end views.
                isStart = true;
                mSearchAddressBean.setJumpType(7);
                startActivity(new Intent(context, SearchAddressActivity.class)
                        .putExtra("title", "帮忙")
                        .putExtra("SearchAddressBean", mSearchAddressBean));
            }
        });
        popupView.findViewById(R.id.wnb_base_end_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                mSearchAddressBean.setJumpType(8);
                startActivity(new Intent(context, SearchAddressActivity.class)
                        .putExtra("title", "帮忙")
                        .putExtra("SearchAddressBean", mSearchAddressBean));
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
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        wnbEditView = popupView.findViewById(R.id.wnb_edit_view);
        wnbEditView.setFilters(new InputFilter[]{emojiFilter});

        wnbStartPhoneView = popupView.findViewById(R.id.wnb_start_phone_view);
        wnbEndPhoneView = popupView.findViewById(R.id.wnb_end_phone_view);
        wnbStartAddressView = popupView.findViewById(R.id.wnb_start_address_view);
        wnbEndAddressView = popupView.findViewById(R.id.wnb_end_address_view);
        LinearLayout hideEndView = popupView.findViewById(R.id.hide_end_view);
        // The driving category shows the end-address block and start/end hints; any other category
        // hides it and asks only for one help address.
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
                // Changing category inside the dialog updates wnbName and the end block at once,
                // so confirm checks the category now shown.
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
                // Validation order: request text, then start address, then for driving the end
                // address. The message shown for a missing address is that field's current hint.
                if (TextUtils.isEmpty(wnbEditView.getText().toString())) {
                    showToast("请填写您的需求");
                } else {
                    mSearchAddressBean.setCateName(mTypeBeanList.get(choosePosition).getName());
                    mSearchAddressBean.setContent(wnbEditView.getText().toString());
                    if (TextUtils.isEmpty(wnbStartAddressView.getText().toString())) {
                        showToast(wnbStartAddressView.getHint().toString());
                    } else {
                        // Driving orders go to WnbDriverOrderActivity with start and end kept in
                        // AddressBwsqBean.
                        if ("代驾".equals(wnbName) && TextUtils.isEmpty(wnbEndAddressView.getText().toString())) {
                            showToast(wnbEndAddressView.getHint().toString());
                        } else {
                            Intent mIntent = new Intent();
                            if ("代驾".equals(wnbName)) {
                                mIntent.setClass(context, WnbDriverOrderActivity.class);
                            } else {
                                // Other categories have only a start address, copied into the
                                // top-level fields that single-address orders use before
                                // WNBOrderActivity opens.
                                mSearchAddressBean.setAddress(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress());
                                mSearchAddressBean.setDetailAddress(mSearchAddressBean.getAddressBwsqBean().getStartAddressDetail());
                                mSearchAddressBean.setAddressNo(mSearchAddressBean.getAddressBwsqBean().getStartAddressNo());
                                mSearchAddressBean.setPhone(mSearchAddressBean.getAddressBwsqBean().getBwsqStartPhone());
                                mSearchAddressBean.setName(mSearchAddressBean.getAddressBwsqBean().getStartName());
                                mSearchAddressBean.setLat(mSearchAddressBean.getAddressBwsqBean().getStartLat());
                                mSearchAddressBean.setLon(mSearchAddressBean.getAddressBwsqBean().getStartLon());
                                mIntent.setClass(context, WNBOrderActivity.class);
                            }
                            mIntent.putExtra("SearchAddressBean", mSearchAddressBean);
                            startActivity(mIntent);
                            mWnblertDialog.dismiss();
                        }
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


    @Subscribe
    public void onEvent(Bundle bundle) {
        // Address results are delivered as a Bundle carrying "SearchAddressBean"; a Bundle without
        // one is ignored. With no thread mode given, EventBus calls this on the posting thread.
        SearchAddressBean getSearchAddressBean = (SearchAddressBean) bundle.getSerializable("SearchAddressBean");

        if (getSearchAddressBean != null) {
            // The sub-bean is fetched or created before the switch, and only the merging cases
            // attach it back to the order.
            AddressBwsqBean mAddressBwsqBean = mSearchAddressBean.getAddressBwsqBean();
            if (mAddressBwsqBean == null) {
                mAddressBwsqBean = new AddressBwsqBean();
            }
            // Dispatches on the jump code stored in the current bean before the search screen
            // opened, not on anything in the received bean.
            switch (mSearchAddressBean.getJumpType()) {
                case 0://帮我买开始地址
                    // Codes 0 and 6 replace the whole order with the received bean; every other
                    // code keeps the current bean and copies the received address into one half of
                    // its sub-bean.
                    mSearchAddressBean = getSearchAddressBean;
                    bwmAddressView.setText(mSearchAddressBean.getAddress());
                    break;
                case 2://帮我送起点地址
                    // Send start address: all seven fields are copied, then the form's start
                    // address and phone are updated.
                    mAddressBwsqBean.setBwsqStartAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setStartAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setStartLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setStartLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setStartName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqStartPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqStartAddressView.setText(mAddressBwsqBean.getBwsqStartAddress());
                    bwsqStartPhoneView.setText(mAddressBwsqBean.getBwsqStartPhone());
                    break;
                case 3://帮我送终点地址
                    // Send end address: same copy into the end half.
                    mAddressBwsqBean.setBwsqEndAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setEndAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setEndLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setEndLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setEndName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqEndPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqEndAddressView.setText(mAddressBwsqBean.getBwsqEndAddress());
                    bwsqEndPhoneView.setText(mAddressBwsqBean.getBwsqEndPhone());
                    break;
                case 4://帮我取起点地址
                    // Pick-up start address, written to the shared start fields of the form.
                    mAddressBwsqBean.setBwsqStartAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setStartAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setStartLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setStartLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setStartName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqStartPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqStartAddressView.setText(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress());
                    bwsqStartPhoneView.setText(mSearchAddressBean.getAddressBwsqBean().getBwsqStartPhone());
                    break;
                case 5://帮我取终点地址
                    // Pick-up end address, written to the shared end fields of the form.
                    mAddressBwsqBean.setBwsqEndAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setEndAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setEndLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setEndLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setEndName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqEndPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqEndAddressView.setText(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress());
                    bwsqEndPhoneView.setText(mSearchAddressBean.getAddressBwsqBean().getBwsqEndPhone());
                    break;
                case 6://帮我排队
                    mSearchAddressBean = getSearchAddressBean;
                    bwpdAddressView.setText(mSearchAddressBean.getAddress());
                    bwpdPhoneView.setText(mSearchAddressBean.getPhone());
                    break;
                case 7://万能帮起始
                    // Universal-help start address, shown in the start views of the open dialog.
                    mAddressBwsqBean.setBwsqStartAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setStartAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setStartLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setStartLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setStartName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqStartPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    wnbStartAddressView.setText(mAddressBwsqBean.getBwsqStartAddress());
                    wnbStartPhoneView.setText(mAddressBwsqBean.getBwsqStartPhone());

                    break;
                case 8://万能帮结束
                    // Universal-help end address, used only by the driving category.
                    mAddressBwsqBean.setBwsqEndAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setEndAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setEndLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setEndLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setEndName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqEndPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    wnbEndAddressView.setText(mAddressBwsqBean.getBwsqEndAddress());
                    wnbEndPhoneView.setText(mAddressBwsqBean.getBwsqEndPhone());
                    break;
                case 9://帮我寄
                    // Mail start address, written to the shared start fields of the form.
                    mAddressBwsqBean.setBwsqStartAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setStartAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setStartAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setStartLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setStartLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setStartName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqStartPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqStartAddressView.setText(mAddressBwsqBean.getBwsqStartAddress());
                    bwsqStartPhoneView.setText(mAddressBwsqBean.getBwsqStartPhone());
                    break;
                case 10://帮我寄
                    // Mail end address, written to the shared end fields of the form.
                    mAddressBwsqBean.setBwsqEndAddress(getSearchAddressBean.getAddress());
                    mAddressBwsqBean.setEndAddressDetail(getSearchAddressBean.getDetailAddress());
                    mAddressBwsqBean.setEndAddressNo(getSearchAddressBean.getAddressNo());
                    mAddressBwsqBean.setEndLat(getSearchAddressBean.getLat());
                    mAddressBwsqBean.setEndLon(getSearchAddressBean.getLon());
                    mAddressBwsqBean.setEndName(getSearchAddressBean.getName());
                    mAddressBwsqBean.setBwsqEndPhone(getSearchAddressBean.getPhone());
                    mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);

                    bwsqEndAddressView.setText(mAddressBwsqBean.getBwsqEndAddress());
                    bwsqEndPhoneView.setText(mAddressBwsqBean.getBwsqEndPhone());
                    break;
            }
        }
    }

    private void getShopPhone(String province, String city, String district) {
        // Province, city and district of the first fix, answered under id 64, which stores the
        // phone number.
        Map<String, String> map = new HashMap<>();
        map.put("province_name", province);
        map.put("city_name", city);
        map.put("area_name", district);
        post(64, "https://app.errand.example/app//index/getshopTel", map);
    }

    public InputFilter emojiFilter = new InputFilter() {
        // Rejects any inserted chunk that contains a character matching this pattern.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" drops the whole inserted chunk, so a paste with one matching character
            // inserts nothing; returning null keeps the input unchanged.
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * 获取支付方式
     */

    private void getPayType() {
        // All three flags are reset before the request, so after an answer only the methods it
        // lists are true, and a failed request leaves all three false.
        SPHelper.setBoolean(context, "wechat", false);
        SPHelper.setBoolean(context, "alipay", false);
        SPHelper.setBoolean(context, "yue", false);

        // A GET request with the area code from the latest fix; before the first fix the code is
        // empty.
        String url = "https://app.errand.example/app/payment/getPayment" + "?area_code=" + adcode + "&device_type=android";

        Request<String> stringRequest = NoHttp.createStringRequest(url);
        context.request(99, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.e("tag", "支付方式 = " + response.get());
                // This endpoint signals success with code 1, unlike the 900 used by the post()
                // answers.
                if (SystemUtils.getCode(response.get()) == 1) {
                    PayTypeBean payTypeBean = gson.fromJson(response.get(), PayTypeBean.class);
                    // Ids 1, 2 and 3 turn on the three preference flags in the order they are
                    // reset above; other ids are ignored.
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
     * 绑定用户位置
     */
    private void bindUserLocation(double latitude, double longitude) {
        // Sends the first fix with the user token; the answer comes back as id 67 and is only
        // logged.
        Map<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(latitude));
        map.put("lng", String.valueOf(longitude));
        map.put("token", SPHelper.getString(context, "token"));
        post(67, "https://app.errand.example/app/v1.Member/bindArea", map);
    }

    //判断城市是否开通
    private void checkCity(String adCode) {
        // Answered under id 65, where an is_open of 0 opens NotOpenDialog; it runs on every fix
        // the listener receives, not just the first one.
        Log.e("tag", "adCode = " + adCode);
        Map<String, String> map = new HashMap<>();
        map.put("area_code", adCode);
        map.put("token", SPHelper.getString(context, "token"));
        post(65, "https://app.errand.example/app//pay/cityCheck", map);
    }

    private void updateApk() {

        HttpParams mHttpParams = new HttpParams();
        // Asks the version checker to fetch update info; crateUIData turns the answer into a
        // dialog description, and a failed request shows a network toast.
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://app.errand.example/app/member/promoter")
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
        // Forces a fresh download of the package even when a copy is already present, then starts
        // the whole check with this screen as the context.
        builder.setForceRedownload(true);
        builder.executeMission(context);

    }

    private UIData crateUIData(String result) {
        // The data field is parsed into an UpdateBean before the code is checked.
        JSONObject jsonObject = JSONTools.parseJSON(result);
        int code = JSONTools.getInt(jsonObject, "code");
        JSONTools.getString(jsonObject, "msg");
        String data = JSONTools.getString(jsonObject, "data");
        UpdateBean mUpdateBean = JsonUtil.fromJson(data, new TypeReference<UpdateBean>() {
        });

        // Returns a dialog description only when the code is 1 and the server version string
        // differs from the installed version name. The comparison is plain string equality, so
        // "1.2.0" against "1.2.1" counts as an update whichever is newer; otherwise it returns
        // null.
        if (code == 1) {
            if (!AppUtils.getAppVersionName().equals(mUpdateBean.getPromoter_no())) {
                // Attaches a force-update listener whose callback does nothing.
                builder.setForceUpdateListener(new ForceUpdateListener() {
                    @Override
                    public void onShouldForceUpdate() {
                    }

                });

                UIData uiData = UIData.create();
                uiData.setTitle("版本更新");
                uiData.setDownloadUrl(mUpdateBean.getDown_url());
                // The dialog body shows the server's version string, and the download URL comes
                // from the same answer.
                uiData.setContent(mUpdateBean.getPromoter_no());
                return uiData;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
