// Stand-in for Baidu's search SDK PoiResult: one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> mAllPoi;

    /**
     * @return the page's places; null when nothing was found
     */
    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
