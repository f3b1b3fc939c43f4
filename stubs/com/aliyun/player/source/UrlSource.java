// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a media url to play.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
