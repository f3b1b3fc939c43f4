// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a whiteboard brush; toString gives the JSON the board takes.
package com.aliyun.roompaas.whiteboard.model;

import com.alibaba.fastjson.JSON;

public class BrushItem {
    public int strokeWidth;
    public String stroke;

    public BrushItem(int strokeWidth, String stroke) {
        this.strokeWidth = strokeWidth;
        this.stroke = stroke;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
