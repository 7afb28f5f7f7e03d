/*
 * Shows a Baidu MapView taken from the activity_tes_map layout and passes the activity's resume,
 * pause and destroy events on to it; initData and initEvent do nothing.
 */
package com.bravaren.jiujiu.activity;

import com.baidu.mapapi.map.MapView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 地图测试页
 */
public class TesMapActivity extends BaseActivity {
    @BindView(R.id.m_map_view)
    MapView mMapView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tes_map);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates; until then mMapView is null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view hears of lifecycle changes only through these forwarded calls.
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
