/*
 * Shows a price breakdown and the order's location from extras sent by the order form: a
 * PriceDetailBean for the total and lines, plus coordinates and marker texts for the map. A
 * non-zero start adds a start marker and the straight-line distance, and the map is centred on the
 * end point at zoom 15. It reuses OrderFormActivity's static addMarker and distance helpers and
 * forwards lifecycle calls to the map view.
 */
package com.bravaren.jiujiu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.PriceDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用明细：总价、价格明细行，地图上标出订单地点（有起点时还有起点和两点距离）。
 */
public class CostDetailActivity extends BaseActivity {
    @BindView(R.id.m_map_view)
    TextureMapView mMapView;
    @BindView(R.id.total_view)
    TextView totalView;
    @BindView(R.id.distance_view)
    TextView distanceView;
    @BindView(R.id.listview)
    ListView listview;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cost_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("费用明细");
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.c22);

        double endLat = getIntent().getDoubleExtra("endLat", 0);
        double endLon = getIntent().getDoubleExtra("endLon", 0);
        double startLat = getIntent().getDoubleExtra("startLat", 0);
        double startLon = getIntent().getDoubleExtra("startLon", 0);
        //costJumpType 与 chooseType 相同：0 帮我买，1 帮我送，2 帮我取，3 帮我排队，4 万能帮，5 帮我寄
        int costJumpType = getIntent().getIntExtra("costJumpType", 4);
        //订单页地图上的标记（万能帮页不传）
        String startMark = getIntent().getStringExtra("startMark");
        String endMark = getIntent().getStringExtra("endMark");
        // The order form opens this screen only while it holds a PriceDetailBean, and the total
        // below depends on one being there.
        PriceDetailBean mPriceDetailBean = (PriceDetailBean) getIntent().getSerializableExtra("PriceDetailBean");

        totalView.setText("¥" + mPriceDetailBean.getAmount());
        List<Map<String, String>> lines = new ArrayList<>();
        // A null line list leaves the list empty but still shows the total.
        if (mPriceDetailBean.getInfo() != null) {
            for (PriceDetailBean.InfoBean info : mPriceDetailBean.getInfo()) {
                Map<String, String> line = new HashMap<>();
                line.put("name", info.getName());
                line.put("price", "¥" + info.getPrice());
                lines.add(line);
            }
        }
        // Each row uses the two-line built-in layout: the line name on top and the price, e.g.
        // "¥12", below.
        listview.setAdapter(new SimpleAdapter(this, lines, android.R.layout.simple_list_item_2,
                new String[]{"name", "price"}, new int[]{android.R.id.text1, android.R.id.text2}));

        BaiduMap mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        LatLng end = new LatLng(endLat, endLon);
        // The start counts as present when either coordinate is non-zero, the same rule as
        // OrderFormActivity.hasStart; at 0,0 the distance row is hidden.
        if (startLat != 0 || startLon != 0) {
            OrderFormActivity.addMarker(this, mBaiduMap, new LatLng(startLat, startLon), startMark == null ? "起" : startMark);
            // One decimal place, e.g. 2.345 km shows as "距离2.3公里".
            distanceView.setText(String.format("距离%.1f公里", OrderFormActivity.distance(startLat, startLon, endLat, endLon)));
        } else {
            distanceView.setVisibility(View.GONE);
        }
        // A passed endMark wins; without one, type 3 gives 排, 4 gives 帮 and any other type gives
        // 收, while the start falls back to 起.
        OrderFormActivity.addMarker(this, mBaiduMap, end, endMark != null ? endMark : costJumpType == 3 ? "排" : costJumpType == 4 ? "帮" : "收");
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(end)
                .zoom(15)
                .build()));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        // The map view has its own lifecycle, so it gets the activity's resume, pause and destroy
        // calls.
        super.onResume();
        mMapView.onResume();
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
    }
}
