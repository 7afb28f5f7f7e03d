// Stand-in for Baidu's search SDK PoiIndoorResult (the stand-in PoiSearch makes no indoor searches).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
