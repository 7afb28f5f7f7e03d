// Stand-in for Baidu's search SDK PoiDetailResult (the stand-in PoiSearch makes no detail searches).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
