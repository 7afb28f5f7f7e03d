// Stand-in for Baidu's map SDK OverlayOptions: what is drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
