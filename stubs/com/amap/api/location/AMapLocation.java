// Stand-in for the AMap (Gaode) location SDK's AMapLocation: the SDK is served by no registry this
// build reaches (com.amap.api:location is not on Maven Central). A location result: an
// android.location.Location plus the address parts and an error (getAMapException); the address
// parts are null when the result is an error.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private final AMapLocException exception;
    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String poiName;
    private String cityCode;
    private String adCode;
    private String address;

    public AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }
}
