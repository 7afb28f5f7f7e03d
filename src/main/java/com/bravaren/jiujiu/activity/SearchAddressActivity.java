/*
 * Lets the user pick one address for an order on a map page. A location fix, a tapped nearby
 * place, a tapped saved address or an EventBus bundle sets the chosen point. The point goes
 * through searchNeayByLatlng to the reverse geocoder, whose result re-centres the map and refills
 * the nearby list. Pasted "place,name,phone" text goes through a suggestion search and then a city
 * POI search instead. getLat/getLon hold the chosen point and currentLat/currentLon the last
 * located or searched one. Confirming copies the form into a SearchAddressBean, posts it on
 * EventBus, finishes, and for some jump types opens an order page.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.bean.AddressBwsqBean;
import com.bravaren.jiujiu.bean.SearchAddressBean;
import com.bravaren.jiujiu.utils.SystemUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索地址页面
 *
 * @ClassName: SearchAddressActivity
 */
public class SearchAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    /**
     * Free text that getAddress splits on ASCII or full-width commas into a place keyword, a
     * contact name and a phone number.
     */
    @BindView(R.id.et_zhineng)
    EditText etZhineng;
    /**
     * Tapping this runs getAddress through onViewClicked, but only when etZhineng is not exactly
     * empty.
     */
    @BindView(R.id.tv_zhineng)
    TextView tvZhineng;
    @BindView(R.id.llZhiLay)
    LinearLayout llZhiLay;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.base_left_view)
    RelativeLayout baseLeftView;
    @BindView(R.id.left_imageview)
    ImageView leftImageview;
    @BindView(R.id.left_textview)
    TextView leftTextview;
    @BindView(R.id.left_bottom_view)
    View leftBottomView;
    @BindView(R.id.base_right_view)
    RelativeLayout baseRightView;
    @BindView(R.id.right_imageview)
    ImageView rightImageview;
    @BindView(R.id.right_textview)
    TextView rightTextview;
    @BindView(R.id.right_bottom_view)
    View rightBottomView;
    @BindView(R.id.middle_view)
    RelativeLayout middleView;
    /**
     * Nearby places from the latest reverse-geocode result; shown while the base_left_view tab is
     * active.
     */
    @BindView(R.id.left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.top_choose_city_view)
    LinearLayout topChooseCityView;
    /**
     * Acts as a button: tapping it opens SearchActivity, and initView turns off long-click and
     * text selection on it. Its text is still the address name that is confirmed.
     */
    @BindView(R.id.search_view)
    EditText searchView;
    /**
     * Saved addresses from request 20; shown while the base_right_view tab is active.
     */
    @BindView(R.id.right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.location_city_view)
    TextView locationCityView;
    @BindView(R.id.m_map_view)
    TextureMapView mMapView;
    /**
     * Hidden until a detail text is known; each code path that fills it also makes it visible.
     */
    @BindView(R.id.detail_address_view)
    TextView detailAddressView;
    @BindView(R.id.no_edit_view)
    EditText noEditView;
    @BindView(R.id.name_edit_view)
    EditText nameEditView;
    @BindView(R.id.phone_edit_view)
    EditText phoneEditView;
    /**
     * Name and phone row, which initData makes visible for any title other than "购买".
     */
    @BindView(R.id.base_name_phone_view)
    RelativeLayout baseNamePhoneView;
    @BindView(R.id.split_view)
    View splitView;
    /**
     * Holds what the caller passed in and what sure_view posts back. It starts empty and is
     * replaced in initData when the intent carries a "SearchAddressBean" extra.
     */
    private SearchAddressBean mSearchAddressBean = new SearchAddressBean();
    // 下单类型标题
    private String title;
    // 跳转类型
    private int jumpType;
    private BitmapDescriptor currentMarker = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient = null;
    private MyLocationConfiguration.LocationMode currentMode;
    /**
     * Places from the last successful reverse geocode. Each result clears and refills this same
     * instance, and a search-view tap hands it to SearchActivity as a parcelable list.
     */
    private ArrayList<PoiInfo> mPoiInfoList = new ArrayList<>();
    /**
     * Set on the first usable fix so that the city handling and the first nearby search run a
     * single time.
     */
    private boolean isFirstLocation = false;
    // 定位结果(左边)
    private double currentLat;
    /**
     * Overwritten by the location fix, the first POI of a text search, a city geocode and onEvent.
     * A search-view tap stores these values, not getLat/getLon, in the bean.
     */
    private double currentLon;
    // 选择后的结果(之前的选择结果)
    private double getLat;
    /**
     * Chosen point that sure_view writes into the result. The location listener reads getLat > 0
     * as "a point is already chosen", so a latitude of zero or below counts as none.
     */
    private double getLon;
    /**
     * Backing list given to mAdapter at construction; its click handler indexes this list by the
     * tapped position.
     */
    private List<PoiInfo> mList = new ArrayList<>();
    private CommonRecyclerViewAdapter<PoiInfo> mAdapter;
    /**
     * Backing list of the saved-address adapter, indexed by position in its click handler.
     */
    private List<AddressBean> mAddressBeanList = new ArrayList<>();
    private CommonRecyclerViewAdapter<AddressBean> mOftenUseAdapter;
    private GeoCoder mGeoCoder;
    private DistrictSearch mdistrictsearch;
    /**
     * Default city, replaced in initData by the saved "city" preference and again by the first
     * location fix.
     */
    private String cityName = "郑州";
    SuggestionSearch mSuggestionSearch;
    private boolean isHave = false;
    /**
     * Raw city name from the last location fix, before its last character is removed.
     */
    String city;

    /**
     * Receives device fixes from mLocationClient. The fix is stored as the current point, and on
     * the first usable fix the city is set up and the nearby list is requested.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that are null or of the server-error type are ignored, so no coordinates
            // change.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                // 当前定位结果
                currentLat = location.getLatitude();
                currentLon = location.getLongitude();
                city = location.getCity();
                if (!isFirstLocation) {
                    isFirstLocation = true;
                    // Strips the last character of the located city name, so "郑州市" becomes "郑州".
                    // A fix without a city keeps the saved or default name. The isFirstLocation flag
                    // makes this, the saved "city" preference and the first nearby search run once,
                    // even if the client delivers further fixes.
                    cityName = TextUtils.isEmpty(city) ? cityName : city.substring(0, city.length() - 1);
                    SPHelper.setString(SearchAddressActivity.this, "city", cityName);
                    locationCityView.setText(cityName);
                    // A point chosen before the fix (from the intent or a tap) wins over the
                    // device position for the first nearby list.
                    if (getLat > 0) {
                        searchNeayByLatlng(getLat, getLon);
                    } else {
                        searchNeayByLatlng(currentLat, currentLon);
                    }
                }
            }
        }
    };

    @Override
    protected void initView() {
        // The layout must be inflated before ButterKnife binds the @BindView fields.
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        // Registration lets onEvent receive Bundles posted on the default bus, including the one
        // this class posts from sure_view.
        EventBus.getDefault().register(this);
        // Saved addresses are requested early; the reply reaches httpCallBack under request id 20
        // and fills the right list.
        getAddressListPost();
        noEditView.setFilters(new InputFilter[]{emojiFilter});
        nameEditView.setFilters(new InputFilter[]{emojiFilter});
        // searchView only opens SearchActivity, so the text selection menu is kept away from it.
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        // Request id 63 has no case in this class's httpCallBack switch, so its reply is left to
        // super.httpCallBack.
        getCityPost();
    }

    /**
     * Posts the stored token under request id 63.
     */
    private void getCityPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        post(63, "https://api.example/app//city/getcitypinyin", map);
    }

    @Override
    protected void initData() {
        // The title shapes the header; for example, "购买" shows "购买地址" as the title and
        // "【购买】点击搜索购买地址" as the search hint.
        title = getIntent().getStringExtra("title");
        typeTitle.setText(title + "地址");
        searchView.setHint("【" + title + "】点击搜索" + typeTitle.getText().toString());
        // For "购买" the row keeps the visibility it has in the layout.
        if (!"购买".equals(title)) {
            baseNamePhoneView.setVisibility(View.VISIBLE);
        }
        // The saved city replaces the default and is shown at once, before any location fix
        // arrives.
        cityName = SPHelper.getString(this, "city");
        locationCityView.setText(cityName);
        leftRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Nearby list adapter: each row shows a place's name and address in item_near_nifo.
        mAdapter = new CommonRecyclerViewAdapter<PoiInfo>(getApplicationContext(),
                mList) {

            @Override
            public void convert(CommonRecyclerViewHolder holder,
                                PoiInfo entity, final int position) {
                if (entity != null) {
                    // 地址
                    holder.setText(R.id.address_view, entity.name);
                    holder.setText(R.id.detail_address_view, entity.address);
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_near_nifo;
            }
        };
        mAdapter.setLoadMore(false);
        leftRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tapped place becomes the chosen point, and its reverse geocode re-centres the
                // map and replaces this list with places around it.
                searchView.setText(mList.get(position).getName());
                detailAddressView.setText(mList.get(position).getAddress());
                detailAddressView.setVisibility(View.VISIBLE);
                getLat = mList.get(position).getLocation().latitude;
                getLon = mList.get(position).getLocation().longitude;
                searchNeayByLatlng(getLat, getLon);
            }
        });
        rightRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Saved addresses keep two parts around a "$". The row shows the part of address before it
        // and the part of complete_address after it. For example, address "A$B" shows "A", and
        // complete_address "X$Y 12" shows "Y 12".
        mOftenUseAdapter = new CommonRecyclerViewAdapter<AddressBean>(getApplicationContext(),
                mAddressBeanList) {

            @Override
            public void convert(CommonRecyclerViewHolder holder,
                                AddressBean entity, final int position) {
                if (entity != null) {
                    String address = entity.getAddress();
                    if (!TextUtils.isEmpty(address) && address.contains("$")) {
                        address = address.substring(0, address.indexOf("$"));
                    }
                    holder.setText(R.id.address_view, address);
                    String detailAddress = entity.getComplete_address();
                    if (!TextUtils.isEmpty(detailAddress) && detailAddress.contains("$")) {
                        detailAddress = detailAddress.substring(detailAddress.indexOf("$") + 1, detailAddress.length());
                    }
                    holder.setText(R.id.detail_address_view, detailAddress);
                    // Mobile comes first, then the username in brackets when one exists; an empty
                    // username adds nothing.
                    String name = "";
                    if (!TextUtils.isEmpty(entity.getUsername())) {
                        name = "(" + entity.getUsername() + ")";
                    }
                    holder.setText(R.id.phone_view, entity.getMobile() + name);
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_near_nifo;
            }
        };
        rightRecyclerview.setAdapter(mOftenUseAdapter);
        mOftenUseAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String address = mAddressBeanList.get(position).getAddress();
                if (!TextUtils.isEmpty(address) && address.contains("$")) {
                    address = address.substring(0, address.indexOf("$"));
                }
                // Unlike the row display, the detail here is also cut at its first space, so "X$Y
                // 12" gives "Y".
                String detailAddress = mAddressBeanList.get(position).getComplete_address();
                if (!TextUtils.isEmpty(detailAddress) && detailAddress.contains("$")) {
                    detailAddress = detailAddress.substring(detailAddress.indexOf("$") + 1, detailAddress.length());
                    if (detailAddress.contains(" ")) {
                        detailAddress = detailAddress.substring(0, detailAddress.indexOf(" "));
                    }
                }
                // House number: the text after the first space of the whole complete_address, so
                // "X$Y 12" gives "12". Without a space the number field is cleared.
                String addressNo = "";
                String noStr = mAddressBeanList.get(position).getComplete_address();
                if (!TextUtils.isEmpty(noStr) && noStr.contains(" ")) {
                    addressNo = noStr.substring(noStr.indexOf(" ") + 1, noStr.length());
                }
                AddressBean mAddressBean = mAddressBeanList.get(position);
                if (!TextUtils.isEmpty(address)) searchView.setText(address);
                if (!TextUtils.isEmpty(detailAddress)) {
                    detailAddressView.setText(detailAddress);
                    detailAddressView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(addressNo)) {
                    noEditView.setText(addressNo);
                } else {
                    noEditView.setText("");
                }
                // Phone and name are filled only when the field itself is visible and the saved
                // value is not empty; otherwise the field keeps its text.
                if (!TextUtils.isEmpty(mAddressBean.getMobile()) && phoneEditView.getVisibility() == View.VISIBLE) {
                    phoneEditView.setText(mAddressBean.getMobile());
                }
                if (!TextUtils.isEmpty(mAddressBean.getUsername()) && nameEditView.getVisibility() == View.VISIBLE)
                    nameEditView.setText(mAddressBean.getUsername());
                // Saved coordinates are strings, and Double.parseDouble throws when one is missing
                // or not numeric.
                getLat = Double.parseDouble(mAddressBeanList.get(position).getLat());
                getLon = Double.parseDouble(mAddressBeanList.get(position).getLon());
                searchNeayByLatlng(getLat, getLon);
            }
        });

        // Replaces the empty bean created at field declaration, which stays when the caller passed
        // no "SearchAddressBean".
        if (getIntent().hasExtra("SearchAddressBean")) {
            mSearchAddressBean = (SearchAddressBean) getIntent().getSerializableExtra("SearchAddressBean");
            jumpType = mSearchAddressBean.getJumpType();
            // Jump types 2, 4 and 7 prefill the start fields and 3, 5 and 8 the end fields. Any
            // other type, or a missing AddressBwsqBean, falls back to the bean's plain fields, and
            // then only when its address is not empty.
            if ((jumpType == 2 || jumpType == 4 || jumpType == 7) && mSearchAddressBean.getAddressBwsqBean() != null) {
                // 起点地址
                AddressBwsqBean mAddressBwsqBean = mSearchAddressBean.getAddressBwsqBean();
                searchView.setText(mAddressBwsqBean.getBwsqStartAddress());
                if (!TextUtils.isEmpty(mAddressBwsqBean.getStartAddressDetail())) {
                    detailAddressView.setText(mAddressBwsqBean.getStartAddressDetail());
                    detailAddressView.setVisibility(View.VISIBLE);
                }
                noEditView.setText(mAddressBwsqBean.getStartAddressNo());
                nameEditView.setText(mAddressBwsqBean.getStartName());
                phoneEditView.setText(mAddressBwsqBean.getBwsqStartPhone());
                // Setting getLat before initMap starts the location client makes the first fix
                // list places around this point.
                getLat = mAddressBwsqBean.getStartLat();
                getLon = mAddressBwsqBean.getStartLon();
            } else if ((jumpType == 3 || jumpType == 5 || jumpType == 8) && mSearchAddressBean.getAddressBwsqBean() != null) {
                // 终点地址
                AddressBwsqBean mAddressBwsqBean = mSearchAddressBean.getAddressBwsqBean();
                searchView.setText(mAddressBwsqBean.getBwsqEndAddress());
                if (!TextUtils.isEmpty(mAddressBwsqBean.getEndAddressDetail())) {
                    detailAddressView.setText(mAddressBwsqBean.getEndAddressDetail());
                    detailAddressView.setVisibility(View.VISIBLE);
                }
                noEditView.setText(mAddressBwsqBean.getEndAddressNo());
                nameEditView.setText(mAddressBwsqBean.getEndName());
                phoneEditView.setText(mAddressBwsqBean.getBwsqEndPhone());
                getLat = mAddressBwsqBean.getEndLat();
                getLon = mAddressBwsqBean.getEndLon();
            } else if (!TextUtils.isEmpty(mSearchAddressBean.getAddress())) {
                searchView.setText(mSearchAddressBean.getAddress());
                if (!TextUtils.isEmpty(mSearchAddressBean.getDetailAddress())) {
                    detailAddressView.setText(mSearchAddressBean.getDetailAddress());
                    detailAddressView.setVisibility(View.VISIBLE);
                }
                noEditView.setText(mSearchAddressBean.getAddressNo());
                nameEditView.setText(mSearchAddressBean.getName());
                phoneEditView.setText(mSearchAddressBean.getPhone());
                getLat = mSearchAddressBean.getLat();
                getLon = mSearchAddressBean.getLon();
            }
        }
        getPersimmions();
        // Runs after the prefill so that getLat is already set when the first fix arrives.
        initMap();
    }

    /**
     * Creates the map controller, the location client, the geocoder and the district search.
     * Through initLocation it also creates the suggestion and POI searches, all of which onDestroy
     * releases.
     */
    private void initMap() {
        // 获取地图控制器
        mBaiduMap = mMapView.getMap();// 获得地图
        // 移除地图自带的子控件
        mMapView.removeViewAt(1);
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(mListener);
        // 设置定位参数
        initLocation();
        // 开启定位
        mLocationClient.start();
        // 显示定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        currentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Normal mode with direction on; currentMarker is null at this point.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(currentMode, true, currentMarker));
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        // 地区检索
        mdistrictsearch = DistrictSearch.newInstance();
        // District results go to mydirtrictsearch, which centres the map on the district's centre
        // point.
        mdistrictsearch.setOnDistrictSearchListener(new mydirtrictsearch());
    }

    /**
     * 地图设置中心点
     *
     * @param latLng
     */
    private void setCenter(LatLng latLng) {
        // Zoom 18 here, one level closer than the zoom 17 used by refreshBaiduView. Unlike that
        // method, this one keeps the map's overlays.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(18)
                .build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置定位参数
     */
    private void initLocation() {
        // Configures one fix per start and creates the search objects that getAddress and the text
        // search flow use.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll fixes are in the map SDK's own coordinate system, so they go to the reverse
        // geocoder unchanged.
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
        int span = 0;// 0 仅仅为当前最新定位，，只在线程connect的时候获取一次位置信息，其它时间的定位，都不会发送回调，无论调用多久的sdk
        option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(slistener);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * Second step of the pasted-text flow: getAddress asks for suggestions of split[0], and this
     * handler turns the first suggestion into a POI search.
     */
    OnGetSuggestionResultListener slistener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null
                    || suggestionResult.getAllSuggestions().isEmpty()) {
                showToast("无法找到位置");
            } else {
                // The search is limited to the city shown on the page and uses the first
                // suggestion's key.
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(cityName)
                        .cityLimit(true)
                        .keyword(suggestionResult.getAllSuggestions().get(0).getKey())
                        .pageNum(0));
            }
        }

    };
    PoiSearch mPoiSearch;

    /**
     * Last step of the pasted-text flow. The first POI becomes both the current and the chosen
     * point, and its name and address fill the form. No reverse geocode follows, so the map and
     * the nearby list stay as they were.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                showToast("无法找到位置");
                return;
            }

            currentLat = poiResult.getAllPoi().get(0).location.latitude;
            currentLon = poiResult.getAllPoi().get(0).location.longitude;

            getLat = poiResult.getAllPoi().get(0).location.latitude;
            getLon = poiResult.getAllPoi().get(0).location.longitude;

            detailAddressView.setText(poiResult.getAllPoi().get(0).address);
            searchView.setText(poiResult.getAllPoi().get(0).name);
            // split is the array kept by getAddress, and its first piece is the keyword that
            // started this search.
            noEditView.setText(split[0]);
        }

        // The interface requires these detail and indoor callbacks; they do nothing here.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    /**
     * The map view needs the activity's resume and pause forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Location is stopped whenever the page leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Releases every object created in initMap and initLocation, so this depends on initMap having
     * run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapView.setMapCustomEnable(false);
        mGeoCoder.destroy();
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
        mdistrictsearch.destroy();
        mMapView.onDestroy();
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListener);
    }

    /**
     * Fetches saved addresses with tag "0" under request id 20.
     */
    private void getAddressListPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("tag", "0");
        post(20, "https://api.example/app/Address/index", map);
    }

    /**
     * 从定位界面或搜索界面返回的事件
     *
     * @param bundle
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        // The bundle's address part and city part are handled independently, and a bundle may
        // carry either, both or neither. One with neither key, such as the bundle sure_view posts,
        // changes nothing here.
        String searchAddress = bundle.getString("searchAddress");
        String searchAddressDetail = bundle.getString("searchAddressDetail");
        if (!TextUtils.isEmpty(searchAddress)) {
            isHave = true;
            searchView.setText(searchAddress);
            if (!TextUtils.isEmpty(searchAddressDetail)) {
                detailAddressView.setText(searchAddressDetail);
                detailAddressView.setVisibility(View.VISIBLE);
            }
            mSearchAddressBean.setAddress(searchAddress);
            mSearchAddressBean.setDetailAddress(searchAddressDetail);
            // Bundle.getDouble returns 0.0 when a key is missing, so a bundle without coordinates
            // gives a point at zero.
            mSearchAddressBean.setLat(bundle.getDouble("lat"));
            mSearchAddressBean.setLon(bundle.getDouble("lon"));
            mSearchAddressBean.setArea_code(bundle.getString("area_code"));

            // Both point pairs are set, so confirming and reopening the search use the returned
            // place.
            currentLat = mSearchAddressBean.getLat();
            currentLon = mSearchAddressBean.getLon();
            getLat = currentLat;
            getLon = currentLon;
            // 依据经纬度查地址列表
            searchNeayByLatlng(getLat, getLon);
        }

        // A new city is shown, saved for the next visit, and geocoded so the nearby list moves to
        // it.
        String searchCityName = bundle.getString("SearchCityName");
        if (!TextUtils.isEmpty(searchCityName)) {
            cityName = searchCityName;
            locationCityView.setText(cityName);
            SPHelper.setString(this, "city", cityName);
            // 依据城市查地址列表
            searchNeayByCity(cityName);
        }
    }

    /**
     * 依据经纬度查地址列表
     *
     * @param lat
     * @param lon
     */
    private void searchNeayByLatlng(double lat, double lon) {
        // The request is asynchronous, and every nearby-list refresh ends in
        // onGetReverseGeoCodeResult.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(lat, lon)));
    }

    /**
     * 依据城市查地址列表
     *
     * @param city
     */
    private void searchNeayByCity(String city) {
        // The city is geocoded through its city-hall address. For example, "郑州" gives "郑州市政府",
        // which puts back the "市" that the location listener removed.
        mGeoCoder.geocode(new GeoCodeOption().city(city)
                .address(city + "市政府"));
    }

    /**
     * 城市搜索返回的结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On failure a toast is shown and no coordinates change.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
            return;
        }
        // Only the current point moves; the chosen point keeps the previous choice until the user
        // picks a place.
        currentLat = result.getLocation().latitude;
        currentLon = result.getLocation().longitude;
        searchNeayByLatlng(currentLat, currentLon);
    }

    /**
     * Clears all overlays, then moves to the point at zoom 17.
     */
    private void refreshBaiduView(LatLng mLatLng) {
        mBaiduMap.clear();
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(mLatLng)
                .zoom(17)
                .build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 依据经纬度查地址列表结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failed searches show a toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
            return;
        }
        // A successful result with no places returns silently, leaving the map and the list as
        // they were.
        if (result == null || result.getPoiList() == null || result.getPoiList().size() <= 0) {
            return;
        }
        // The map is centred on the point that was reverse-geocoded, whose places are listed.
        refreshBaiduView(result.getLocation());
        // Refilling the same list instance keeps the reference that is passed to SearchActivity
        // current.
        mPoiInfoList.clear();
        mPoiInfoList.addAll(result.getPoiList());

        // 刷新界面显示依据经纬度查地址列表结果
        refreshLeft(mPoiInfoList);
    }


    /**
     * 刷新界面显示依据经纬度查地址列表结果
     *
     * @param mInfoList
     */
    private void refreshLeft(List<PoiInfo> mInfoList) {
        mAdapter.refreshDatas(mInfoList, true);
    }

    /**
     * Receives district search results.
     */
    public class mydirtrictsearch implements OnGetDistricSearchResultListener {

        /**
         * 搜索行政区查询结果
         */
        @Override
        public void onGetDistrictResult(DistrictResult result) {
            // Failed district searches are ignored.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            LatLng mlatlng = result.getCenterPt();
            setCenter(mlatlng);
        }
    }

    @Override
    protected void initEvent() {
        // Opens the city picker. A new city is applied in onEvent's SearchCityName branch.
        topChooseCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchAddressActivity.this, LocationCityActivity.class));
            }
        });
    }

    /**
     * Handles request id 20 only. Code 900 means the JSON body is a list of AddressBean parsed
     * with Jackson; any other code shows the returned string as a toast.
     */
    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            // 常用地址
            case 20:
                if (responseCode == 900) {
                    List<AddressBean> mBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                    refreshRight(mBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * 刷新界面展示用户常用地址列表
     *
     * @param mInfoList
     */
    private void refreshRight(List<AddressBean> mInfoList) {
        mOftenUseAdapter.refreshDatas(mInfoList, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles back, the two list tabs, the search field, confirm and the text-parse button.
     */
    @OnClick({R.id.back_view, R.id.base_left_view, R.id.search_view, R.id.sure_view, R.id.tv_zhineng, R.id.base_right_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            // The two tabs swap icons, colours, underline and which list is visible; they make no
            // requests.
            case R.id.base_left_view:
                leftImageview.setBackgroundResource(R.mipmap.fjdd);
                leftTextview.setTextColor(getResources().getColor(R.color.main_color));
                leftBottomView.setVisibility(View.VISIBLE);
                rightImageview.setBackgroundResource(R.mipmap.cydz);
                rightTextview.setTextColor(getResources().getColor(R.color.black_normal));
                rightBottomView.setVisibility(View.GONE);
                leftRecyclerview.setVisibility(View.VISIBLE);
                rightRecyclerview.setVisibility(View.GONE);
                break;
            case R.id.base_right_view:
                leftImageview.setBackgroundResource(R.mipmap.black_fjdd);
                leftTextview.setTextColor(getResources().getColor(R.color.black_normal));
                leftBottomView.setVisibility(View.GONE);
                rightImageview.setBackgroundResource(R.mipmap.cydz2);
                rightTextview.setTextColor(getResources().getColor(R.color.main_color));
                rightBottomView.setVisibility(View.VISIBLE);
                leftRecyclerview.setVisibility(View.GONE);
                rightRecyclerview.setVisibility(View.VISIBLE);
                break;
            // Copies the form and the current point (not the chosen one) into the bean, then opens
            // SearchActivity with the title and the nearby places.
            case R.id.search_view:
                mSearchAddressBean.setAddress(searchView.getText().toString());
                mSearchAddressBean.setDetailAddress(detailAddressView.getText().toString());
                mSearchAddressBean.setAddressNo(noEditView.getText().toString());
                mSearchAddressBean.setName(nameEditView.getText().toString());
                mSearchAddressBean.setPhone(phoneEditView.getText().toString());
                mSearchAddressBean.setLat(currentLat);
                mSearchAddressBean.setLon(currentLon);
                mSearchAddressBean.setJumpType(jumpType);
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("title", title)
                        .putParcelableArrayListExtra("PoiInfoList", mPoiInfoList));
                break;
            // The address name must not be blank. Unless jumpType is 0, the phone must also pass
            // StringUtil.isPhoneNo.
            case R.id.sure_view:
                if (TextUtils.isEmpty(searchView.getText().toString().trim())) {
                    showToast("请选择地址");
                    return;
                }
                if (jumpType != 0 && !StringUtil.isPhoneNo(phoneEditView.getText().toString().trim())) {
                    showToast("请输入有效手机号");
                    return;
                }

                mSearchAddressBean.setAddress(searchView.getText().toString());
                mSearchAddressBean.setDetailAddress(detailAddressView.getText().toString());
                mSearchAddressBean.setAddressNo(noEditView.getText().toString());
                mSearchAddressBean.setName(nameEditView.getText().toString());
                mSearchAddressBean.setPhone(phoneEditView.getText().toString());
                mSearchAddressBean.setLat(getLat);
                mSearchAddressBean.setLon(getLon);
                mSearchAddressBean.setJumpType(jumpType);

                // The caller's start/end bean is reused, so filling one end keeps the other. For
                // example, a start passed in with jumpType 3 stays set after the end is added
                // here.
                AddressBwsqBean mAddressBwsqBean = mSearchAddressBean.getAddressBwsqBean();
                if (mAddressBwsqBean == null) {
                    mAddressBwsqBean = new AddressBwsqBean();
                }

                // 起点地址
                if (jumpType == 2 || jumpType == 4 || jumpType == 7 || jumpType == 9) {
                    mAddressBwsqBean.setBwsqStartAddress(searchView.getText().toString());
                    mAddressBwsqBean.setBwsqStartPhone(phoneEditView.getText().toString());
                    mAddressBwsqBean.setStartAddressDetail(detailAddressView.getText().toString());
                    mAddressBwsqBean.setStartAddressNo(noEditView.getText().toString());
                    mAddressBwsqBean.setStartName(nameEditView.getText().toString());
                    mAddressBwsqBean.setStartLat(getLat);
                    mAddressBwsqBean.setStartLon(getLon);
                } else if (jumpType == 3 || jumpType == 5 || jumpType == 8 || jumpType == 10) {  // 终点地址
                    mAddressBwsqBean.setBwsqEndAddress(searchView.getText().toString());
                    mAddressBwsqBean.setBwsqEndPhone(phoneEditView.getText().toString());
                    mAddressBwsqBean.setEndAddressDetail(detailAddressView.getText().toString());
                    mAddressBwsqBean.setEndAddressNo(noEditView.getText().toString());
                    mAddressBwsqBean.setEndName(nameEditView.getText().toString());
                    mAddressBwsqBean.setEndLat(getLat);
                    mAddressBwsqBean.setEndLon(getLon);
                }
                mSearchAddressBean.setAddressBwsqBean(mAddressBwsqBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SearchAddressBean", mSearchAddressBean);
                // The posted bundle carries only the bean; registered subscribers receive it
                // before this page finishes.
                EventBus.getDefault().post(bundle);
                finish();
                // 起点和终点都已选择时进入下单页
                if (jumpType == 2 || jumpType == 3) {
                    if (!TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress())
                            && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
                        startActivity(new Intent(this, BWSQOrderActivity.class)
                                .putExtra("SearchAddressBean", mSearchAddressBean)
                                .putExtra("chooseType", 1));
                    }
                } else if (jumpType == 4 || jumpType == 5) {
                    if (!TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress())
                            && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
                        startActivity(new Intent(this, BWSQOrderActivity.class)
                                .putExtra("SearchAddressBean", mSearchAddressBean)
                                .putExtra("chooseType", 2));
                    }
                } else if (jumpType == 9 || jumpType == 10) {
                    if (!TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqStartAddress())
                            && !TextUtils.isEmpty(mSearchAddressBean.getAddressBwsqBean().getBwsqEndAddress())) {
                        startActivity(new Intent(this, BWJOrderActivity.class)
                                .putExtra("SearchAddressBean", mSearchAddressBean)
                                .putExtra("chooseType", 5));
                    }
                }
                break;
            // Only an exactly empty text is refused, so spaces alone still reach getAddress.
            case R.id.tv_zhineng:
                if ("".equals(etZhineng.getText().toString())) {
                    showToast("请输入内容");
                } else {
                    getAddress();
                }
            default:
                break;
        }
    }

    /**
     * Parsed pieces of the last accepted pasted text, kept for the POI listener.
     */
    String[] split;

    /**
     * Splits on ASCII or full-width commas and needs exactly three pieces. For example,
     * "X,Y,12345678901" sets the phone to the third piece, the name to "Y", and searches for "X"
     * within cityName. String.split drops trailing empty pieces, so "X,Y," gives two pieces and
     * shows "无法识别".
     */
    private void getAddress() {
        String regex = ",|，"; // 按照逗号分割,两个条件写在一起
        String input = etZhineng.getText().toString();
        split = input.split(regex);
        if (split.length != 3) {
            showToast("无法识别");
        } else {
            // The phone is filled only when the third piece is eleven characters that
            // SystemUtils.isNumer accepts; otherwise the phone field is left as it was.
            if (split[2].length() == 11 && SystemUtils.isNumer(split[2])) {
                phoneEditView.setText(split[2]);
            }
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .city(cityName).citylimit(true)
                    .keyword(split[0]));
            nameEditView.setText(split[1]);
        }
    }
}
