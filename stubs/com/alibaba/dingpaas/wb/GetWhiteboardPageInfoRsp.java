// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the pages and in-page resources of a whiteboard.
package com.alibaba.dingpaas.wb;

import java.util.ArrayList;

public class GetWhiteboardPageInfoRsp {
    public ArrayList<PageInfo> pageList = new ArrayList<>();
    public ArrayList<PageInfo> intraPageResourceList = new ArrayList<>();

    @Override
    public String toString() {
        return "GetWhiteboardPageInfoRsp{pageList=" + pageList + ", intraPageResourceList=" + intraPageResourceList + '}';
    }
}
