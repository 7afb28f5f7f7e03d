// Stand-in for Baidu's search SDK GeoCoder: answers from the stand-in place list (com/baidu/mapapi/places.txt).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocode: the first place of the city whose name or address contains the address.
 * Reverse geocode: the places of the nearest place's city, nearest first (at most 10).
 * Answers reach the listener on the main thread.
 */
public class GeoCoder {
    private static final int REVERSE_MAX = 10;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (Places.Place place : Places.all()) {
            if (Places.inCity(place, option.mCity) && Places.mentions(place, option.mAddress)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.mLocation = new LatLng(place.latitude, place.longitude);
                break;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.mLocation;
        List<Places.Place> near = Places.byDistance(point.latitude, point.longitude);
        String city = near.get(0).city;
        List<PoiInfo> list = new ArrayList<>();
        for (Places.Place place : near) {
            if (list.size() < REVERSE_MAX && Places.inCity(place, city)) {
                list.add(place.toPoiInfo());
            }
        }
        result.mPoiList = list;
        result.mLocation = point;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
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
