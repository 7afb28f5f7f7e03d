// Stand-in for Baidu's search SDK DistrictResult: the centre of a district.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    LatLng mCenterPt;

    public LatLng getCenterPt() {
        return mCenterPt;
    }
}
