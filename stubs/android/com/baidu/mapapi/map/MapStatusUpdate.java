// Stand-in for Baidu's map SDK MapStatusUpdate: a change of map status, here the new status itself.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
