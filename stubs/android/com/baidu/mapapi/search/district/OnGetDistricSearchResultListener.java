// Stand-in for Baidu's search SDK OnGetDistricSearchResultListener (the SDK's spelling): hears DistrictSearch answers.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
