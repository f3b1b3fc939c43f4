/*
 * Keeps at most one OrientationEventListener: start replaces any earlier one, and each sensor
 * reading close to an upright or sideways angle asks the activity for the matching fixed
 * orientation until stop disables it.
 */
package com.telnonix.english.cet4.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the screen between portrait and landscape as the device is rotated, while started.
 */
public class ScreenSwitchUtils {

    private OrientationEventListener listener;

    public void start(final Activity activity) {
        // Disables any earlier listener first, so two listeners never both drive the orientation.
        stop();
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int wanted;
                // Only readings within about 10 degrees of an axis count; a reading of 45, for
                // example, returns with no change, so a tilted device keeps its current
                // orientation.
                if (degrees > 350 || degrees < 10) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (degrees > 80 && degrees < 100) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (degrees > 260 && degrees < 280) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                // The orientation is requested only when it differs, so the many readings at the
                // same angle do not request it again.
                if (activity.getRequestedOrientation() != wanted) {
                    activity.setRequestedOrientation(wanted);
                }
            }
        };
        // Without a usable sensor the listener is kept but never enabled, so the screen does not
        // turn.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }
}
