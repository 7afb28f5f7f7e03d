// Stand-in for Baidu's search SDK ReverseGeoCodeResult: the point asked about and the places around it, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> mPoiList;
    LatLng mLocation;

    public LatLng getLocation() {
        return mLocation;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
