// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a receiver of an activity's results.
package com.aliyun.roompaas.base;

import android.content.Intent;

public interface IActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
