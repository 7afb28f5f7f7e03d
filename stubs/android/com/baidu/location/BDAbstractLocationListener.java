// Stand-in for Baidu's location SDK BDAbstractLocationListener: receives the device's position.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
