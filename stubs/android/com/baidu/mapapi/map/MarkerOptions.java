// Stand-in for Baidu's map SDK MarkerOptions: a marker's position, icon and drawing flags.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Setters only store; Baidu's MarkerOptions also offers getters like getPosition and options like
 * anchor.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mPerspective;
    private int mZIndex;
    private boolean mDraggable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        mPerspective = perspective;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }
}
