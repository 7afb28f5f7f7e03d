// Stand-in for Baidu's search SDK SuggestionSearch: suggests names from the stand-in place list (com/baidu/mapapi/places.txt).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the names of the places whose name or address contains the keyword (only in the city
 * when citylimit is true; otherwise the city's places come first). The answer reaches the
 * listener on the main thread.
 */
public class SuggestionSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (Places.mentions(place, option.mKeyword)) {
                if (Places.inCity(place, option.mCity)) {
                    inCity.add(new SuggestionResult.SuggestionInfo(place.name));
                } else if (!option.mCityLimit) {
                    elsewhere.add(new SuggestionResult.SuggestionInfo(place.name));
                }
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = new SuggestionResult();
        if (inCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mSuggestions = inCity;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Answers not yet delivered are dropped.
     */
    public void destroy() {
        mListener = null;
    }
}
