// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a doodle shape: a path shape whose path is a list of points with pressure.
package com.aliyun.whiteboard.accelerate.doodle;

import com.aliyun.whiteboard.accelerate.svg.PathShape;

public class DoodlePathShape extends PathShape {

    public DoodlePathShape(String id, float x, float y, float width, float height, String type, String fill,
                           String points, String stroke, int strokeWidth) {
        super(id, x, y, width, height, type, fill, points, stroke, strokeWidth);
    }

    @Override
    protected String pathField() {
        return "points";
    }
}
