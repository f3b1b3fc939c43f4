// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what a board is opened with: its configuration and document data, both JSON.
package com.aliyun.whiteboard;

public class DocInfo {
    public final String configData;
    public final String docData;

    public DocInfo(String configData, String docData) {
        this.configData = configData;
        this.docData = docData;
    }
}
