// Stand-in for Baidu's search SDK DistrictSearch: takes a listener (the app never starts a district search).
package com.baidu.mapapi.search.district;

public class DistrictSearch {
    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
    }

    public void destroy() {
    }
}
