package com.telnonix.english.cet4.entity;

/**
 * The last location fix, in static fields: TestLib's location listener writes them, share and
 * check-in requests read them (0 and "" until a fix arrives).
 */
public class AMapLocalParam {

	public static String mLocationAccurancy = "";
	public static String mLocationAreaCode = "";
	public static String mLocationCity = "";
	public static String mLocationCityCode = "";
	public static String mLocationCountry = "";
	public static String mLocationCounty = "";
	public static String mLocationDes = "";
	public static float mLocationLat;
	public static String mLocationMethod = "";
	public static String mLocationPOI = "";
	public static String mLocationProvince = "";
	public static String mLocationRoad = "";
	public static String mLocationTime = "";
	public static float mLocationlng;
}
