// Stand-in for the AMap (Gaode) location SDK's AMapLocationListener: the SDK is served by no
// registry this build reaches (com.amap.api:location is not on Maven Central).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
