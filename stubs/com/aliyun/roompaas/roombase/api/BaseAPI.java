// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// base of the classroom's server API helpers.
package com.aliyun.roompaas.roombase.api;

public class BaseAPI {
}
