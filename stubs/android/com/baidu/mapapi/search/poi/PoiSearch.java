// Stand-in for Baidu's search SDK PoiSearch: keyword search over the stand-in place list (com/baidu/mapapi/places.txt).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A place is found when its name or address contains the keyword and it lies in the city.
 * Nothing found → RESULT_NOT_FOUND; a page past the end → NO_ERROR with an empty list.
 * Answers reach the listener on the main thread.
 */
public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = find(option.mKeyword, option.mCity);
        if (found.isEmpty() && !option.mCityLimit) {
            found = find(option.mKeyword, null);
        }
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> page = new ArrayList<>();
            int from = option.mPageNum * option.mPageCapacity;
            for (int i = from; i >= 0 && i < found.size() && i < from + option.mPageCapacity; i++) {
                page.add(found.get(i).toPoiInfo());
            }
            result.mAllPoi = page;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static List<Places.Place> find(String keyword, String city) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (Places.inCity(place, city) && Places.mentions(place, keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * Answers not yet delivered are dropped.
     */
    public void destroy() {
        mListener = null;
    }
}
