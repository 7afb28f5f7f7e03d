/*
 * Lets the user look up places by keyword in one city through the Baidu map POI search, and hands
 * the chosen place back over EventBus. A list passed in the intent can be shown before any search.
 * After that, pressing search or scrolling to load more sends a city search. Its results come back
 * through the listener set in initSearch and reach the adapter through refresh. The page field is
 * shared by search, refresh and the load-more listener: 0 marks a fresh search and higher values
 * mark later pages.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {

	@BindView(R.id.type_title)
	TextView typeTitle;
	@BindView(R.id.search_view)
	TextView searchView;
	@BindView(R.id.back_view)
	ImageView backView;
	@BindView(R.id.rv_view)
	RecyclerView rvView;
	@BindView(R.id.edittext)
	EditText edittext;
	@BindView(R.id.top_view)
	RelativeLayout topView;
	private String tag;
	private String title;
	/**
	 * Default city, replaced in initData by the value stored under "city", which onEvent also
	 * writes.
	 */
	private String cityName = "郑州";
	private CommonRecyclerViewAdapter<PoiInfo> mAdapter;
	private PoiSearch mPoiSearch;
	/**
	 * Zero-based page of the current search; a new keyword or city resets it to 0 and each
	 * load-more adds one.
	 */
	private int page = 0;
	/**
	 * Backing list given to the adapter; the item click reads the tapped PoiInfo from it by
	 * position.
	 */
	private List<PoiInfo> mList = new ArrayList<>();
	@BindView(R.id.location_city_view)
	TextView locationCityView;
	@BindView(R.id.top_choose_city_view)
	LinearLayout topChooseCityView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so onEvent can receive the city picked in
		// LocationCityActivity.
		EventBus.getDefault().register(this);
		edittext.setLongClickable(false);
		edittext.setTextIsSelectable(false);
	}

	@Override
	protected void initData() {
		tag = getIntent().getStringExtra("tag");
		title = getIntent().getStringExtra("title");
		cityName = SPHelper.getString(this, "city");
		// A non-empty tag means a home or company address is being set: "1" picks the home title
		// and any other value the company title. Without a tag, the passed title gets an address
		// suffix.
		if (!TextUtils.isEmpty(tag)) {
			if ("1".equals(tag)) {
				typeTitle.setText("设置家的地址");
			} else {
				typeTitle.setText("设置公司地址");
			}
		} else {
			typeTitle.setText(title + "地址");
		}
		locationCityView.setText(cityName);
		rvView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

		mAdapter = new CommonRecyclerViewAdapter<PoiInfo>(getApplicationContext(), mList) {
			@Override
			public void convert(CommonRecyclerViewHolder holder, PoiInfo entity, int position) {
				if (entity != null) {
					holder.setText(R.id.address_view, entity.name);
					holder.setText(R.id.detail_address_view, entity.address);
				}
			}

			@Override
			public int getLayoutViewId(int viewType) {
				return R.layout.item_near_nifo;
			}
		};

		mAdapter.setLoadMore(true);
		rvView.setAdapter(mAdapter);

		mAdapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				Bundle bundle = new Bundle();
				// Every caller gets lat, lon and area_code. The name and address go under keys
				// that depend on tag: setName/setAddress when a tag was given,
				// searchAddress/searchAddressDetail otherwise.
				bundle.putDouble("lat", mList.get(position).getLocation().latitude);
				bundle.putDouble("lon", mList.get(position).getLocation().longitude);
				bundle.putString("area_code", mList.get(position).postCode);
				if (!TextUtils.isEmpty(tag)) {
					bundle.putString("setName", mList.get(position).getName());
					bundle.putString("setAddress", mList.get(position).getAddress());
				} else {
					bundle.putString("searchAddress", mList.get(position).getName());
					bundle.putString("searchAddressDetail", mList.get(position).getAddress());
				}
				// Every registered Bundle subscriber receives this, including this activity's own
				// onEvent, which ignores it because it has no SearchCityName.
				EventBus.getDefault().post(bundle);
				finish();
			}
		});
		// Results the caller already has are shown before any search; page is still 0 here, so
		// refresh passes true.
		ArrayList<PoiInfo> mGetInfoList = getIntent().getParcelableArrayListExtra("PoiInfoList");
		refresh(mGetInfoList);

		initSearch();

	}

	/**
	 * 初始化poi检索对象
	 */
	private void initSearch() {
		// Created only here, so search, onEvent and onDestroy all rely on initData having run.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// A missing result or a not-found code shows a toast and calls refresh with null
				// rather than with an empty list.
				if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					//未找到结果
					Toast.makeText(SearchActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
					refresh(null);
					return;
				}
				List<PoiInfo> mPoiInfoList = new ArrayList<PoiInfo>();
				// Any other error code, or a successful result with no POIs, leaves the list
				// empty.
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					if (result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
						mPoiInfoList = result.getAllPoi();
					}
				}
				// Load-more stays on while pages return POIs and turns off at the first empty
				// page, so scrolling stops asking for further pages.
				if (mPoiInfoList.size() > 0) {
					mAdapter.setLoadMore(true);
				} else {
					mAdapter.setLoadMore(false);
				}
				refresh(mPoiInfoList);
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

			}

			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

			}
		});
	}


	/**
	 * Sets listeners on mAdapter, so the adapter must already have been built in initData.
	 */
	@Override
	protected void initEvent() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword only shows a toast; a non-empty one starts again from page 0.
				if (TextUtils.isEmpty(edittext.getText().toString())) {
					showToast("请输入搜索内容");
				} else {
					page = 0;
					search();
				}
			}
		});
		//加载更多
		mAdapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
			@Override
			public void onloadmore() {
				// The keyword is read again from the edit text on each load. For example, pressing
				// search asks for page 0, and two load-mores then ask for pages 1 and 2, at 10 per
				// page.
				page++;
				search();
			}
		});
		topChooseCityView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchActivity.this, LocationCityActivity.class));
			}
		});

	}

	private void search() {
		// Each request asks for at most 10 POIs in cityName that match the current edit-text text,
		// at the current page.
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(cityName)
				.keyword(edittext.getText().toString())
				.pageNum(page)
				.pageCapacity(10));
	}

	private void refresh(List<PoiInfo> mInfoList) {
		// Passes true for the first page and false for later ones, so page must already hold the
		// value of the request whose results are being shown.
		if (page == 0) {
			mAdapter.refreshDatas(mInfoList, true);
		} else {
			mAdapter.refreshDatas(mInfoList, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Subscribe
	public void onEvent(Bundle bundle) {
		// A city picked in LocationCityActivity arrives here. It is shown, stored under "city" for
		// the next launch, and searched with a fixed suffix on the city name, from page 0 again.
		String searchCityName = bundle.getString("SearchCityName");
		if (!TextUtils.isEmpty(searchCityName)) {
			cityName = searchCityName;
			page = 0;
			locationCityView.setText(cityName);
			SPHelper.setString(this, "city", cityName);
			// This search ignores the edit text, so the list shows places in the new city until
			// the user searches again.
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(cityName)
					.keyword(cityName + "市政府")
					.pageNum(page)
					.pageCapacity(10));
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes what initView and initData set up: the POI search object and the EventBus
		// registration.
		super.onDestroy();
		mPoiSearch.destroy();
		EventBus.getDefault().unregister(this);
	}
}
