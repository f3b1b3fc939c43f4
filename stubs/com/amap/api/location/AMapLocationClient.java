// Stand-in for the AMap (Gaode) location SDK's AMapLocationClient: the SDK is served by no registry
// this build reaches (com.amap.api:location is not on Maven Central). There is no location service
// here: startLocation reports one failed result (an AMapLocation whose error code is not 0) to the
// listener on the main thread, as the real client reports a failed fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable reportFailure = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(new AMapLocation("lbs", new AMapLocException(
                        AMapLocException.ERROR_CODE_FAILURE_LOCATION, "定位服务不可用")));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(reportFailure);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(reportFailure);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
