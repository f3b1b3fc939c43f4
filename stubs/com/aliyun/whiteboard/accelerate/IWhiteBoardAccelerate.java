// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the surface the local stroke is drawn on.
package com.aliyun.whiteboard.accelerate;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public interface IWhiteBoardAccelerate {
    View getAccelerateView(Context context);

    void onTouchEventForAccelerate(MotionEvent event);

    void open();

    void close();

    void clear();

    void drawPath(Path path, Paint paint);

    void drawFullPath(Path[] paths, Paint paint, Rect dirtyRect);

    void drawPenDoodles(List<List<PointWithPressure>> paths, Paint paint, Rect dirtyRect, DoodleParams params);
}
