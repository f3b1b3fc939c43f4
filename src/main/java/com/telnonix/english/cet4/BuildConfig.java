package com.telnonix.english.cet4;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telnonix.english.cet4";
    public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "10.552.1102";
  public static final int VERSION_CODE = 552;
    
    public static final String UTSVersion = "32383636384344";
    public static final String OAK = "YOUR_APP_KEY";
}
