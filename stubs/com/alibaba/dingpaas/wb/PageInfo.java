// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one page of a whiteboard document.
package com.alibaba.dingpaas.wb;

public class PageInfo {
    public String url;

    @Override
    public String toString() {
        return "PageInfo{url='" + url + "'}";
    }
}
