// Stand-in for Baidu's location SDK LocationClient: the device, reporting the position set by the system property app.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * The position is the system property app.location ("lat,lon"), read at each fix; without it,
 * the first place of the stand-in place list (com/baidu/mapapi/places.txt). With setIsNeedAddress(true)
 * city, district, province and area code come from the nearest place of that list.
 * A malformed setting gives a fix of type TypeServerError.
 * start() delivers a fix to the listeners on the main thread, then one every scan span
 * (when it is 1000 ms or more) until stop().
 */
public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mFix);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        double lat;
        double lon;
        String setting = System.getProperty("app.location");
        if (setting == null || setting.trim().isEmpty()) {
            Places.Place first = Places.all().get(0);
            lat = first.latitude;
            lon = first.longitude;
        } else {
            String[] parts = setting.split(",");
            try {
                lat = Double.parseDouble(parts[0].trim());
                lon = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                return location;
            }
        }
        location.locType = BDLocation.TypeGpsLocation;
        location.latitude = lat;
        location.longitude = lon;
        if (mOption.isNeedAddress) {
            Places.Place near = Places.nearest(lat, lon);
            location.city = near.city;
            location.district = near.district;
            location.province = near.province;
            location.adCode = near.adcode;
        }
        return location;
    }
}
