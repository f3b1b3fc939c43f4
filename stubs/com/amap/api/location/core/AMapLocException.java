// Stand-in for the AMap (Gaode) location SDK's AMapLocException: the SDK is served by no registry
// this build reaches (com.amap.api:location is not on Maven Central). Carries the error code of a
// location result; 0 means no error.
package com.amap.api.location.core;

public class AMapLocException {

    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int errorCode;
    private final String errorMessage;

    public AMapLocException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
