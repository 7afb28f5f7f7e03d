// Stand-in for Baidu's search SDK DistrictSearch: holds its listener (the app never starts a district search).
package com.baidu.mapapi.search.district;

public class DistrictSearch {
    private OnGetDistricSearchResultListener mListener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        mListener = listener;
    }
}
