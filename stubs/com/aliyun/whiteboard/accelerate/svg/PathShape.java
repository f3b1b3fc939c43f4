// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a path shape of the board, written as the board commands for an in-progress selection and for
// adding the finished shape. The path text is put in as it is: the caller has escaped it.
package com.aliyun.whiteboard.accelerate.svg;

public class PathShape {
    protected final String id;
    protected final float x;
    protected final float y;
    protected final float width;
    protected final float height;
    protected final String type;
    protected final String fill;
    protected final String path;
    protected final String stroke;
    protected final int strokeWidth;

    public PathShape(String id, float x, float y, float width, float height, String type, String fill,
                     String path, String stroke, int strokeWidth) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.type = type;
        this.fill = fill;
        this.path = path;
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
    }

    /**
     * Name of the field that carries the path text.
     */
    protected String pathField() {
        return "path";
    }

    public String toShapeJson() {
        return "{\"id\":\"" + id + "\",\"x\":" + x + ",\"y\":" + y + ",\"width\":" + width
                + ",\"height\":" + height + ",\"type\":\"" + type + "\",\"fill\":\"" + fill
                + "\",\"" + pathField() + "\":\"" + path + "\",\"stroke\":\"" + stroke
                + "\",\"strokeWidth\":" + strokeWidth + "}";
    }

    public String toSelectionCommand(long selectionNo) {
        return "{\"command\":\"selection\",\"no\":" + selectionNo + ",\"shape\":" + toShapeJson() + "}";
    }

    public String toAddShapCommand() {
        return "{\"command\":\"addShape\",\"shape\":" + toShapeJson() + "}";
    }
}
