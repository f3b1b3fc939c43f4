// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// follows the device's rotation through the orientation sensor and reports portrait / landscape
// (Configuration.ORIENTATION_*) when it changes.
package com.aliyun.roompaas.classroom.lib.manager.orien;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import com.aliyun.roompaas.base.IClear;

public class OrientationManager implements IClear {
    private final OrientationEventListener eventListener;
    @Nullable
    private OrientationChangeListener listener;
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    private OrientationManager(Activity activity) {
        lastOrientation = activity.getResources().getConfiguration().orientation;
        eventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int orientation = toOrientation(degrees);
                if (orientation == Configuration.ORIENTATION_UNDEFINED || orientation == lastOrientation) {
                    return;
                }
                lastOrientation = orientation;
                if (listener != null) {
                    listener.onOrientationChanged(orientation);
                }
            }
        };
    }

    public static OrientationManager getInstance(Activity activity) {
        return new OrientationManager(activity);
    }

    public OrientationManager with(@Nullable OrientationChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts listening when the device has an orientation sensor.
     */
    public OrientationManager enableIfPossible() {
        if (eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
        return this;
    }

    /**
     * Within 30 degrees of upright or upside down is portrait, within 30 degrees of either side
     * is landscape; anything between keeps the last orientation.
     */
    private static int toOrientation(int degrees) {
        if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_UNDEFINED;
    }

    @Override
    public void clear() {
        eventListener.disable();
        listener = null;
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
