// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// draws the stroke being written locally before the board has it.
package com.aliyun.whiteboard.accelerate;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface IAccelerate {
    View getAccelerateView(Context context);

    void setPenStokeWidth(int penStokeWidth);

    void setPenStokeColor(String penStokeColor);

    void setBrush(String brush);

    void setScaleValue(float scaleValue);

    void setNativeSampleRate(int samplePixelSeper);

    void setNativeDisapearTime(int disapearTime);

    void setDrawableListener(DrawableListener drawableListener);

    /**
     * The board has added the shape with this id.
     */
    void onShapeAdded(String shapeId);

    boolean onContainerTouchEvent(MotionEvent event);

    void prepare();

    void close();

    void clear();

    void setDevicePixelRatio(float pixelRatio);

    void setDoodleParams(DoodleParams params);

    /**
     * Receives the board commands built from the stroke.
     */
    interface DrawableListener {
        void sendSelection(String selectionCommand);

        void done(String addShapeCommand);
    }
}
