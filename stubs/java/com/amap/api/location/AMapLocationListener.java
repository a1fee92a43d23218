/*
 * Stand-in for AMap location's AMapLocationListener (com.amap.api:location). The SDK is served, but
 * it needs AMap's service and a phone's position, which no machine here has.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
