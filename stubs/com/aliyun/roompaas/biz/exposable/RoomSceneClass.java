// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the scene-class service: classes, each with its own room.
package com.aliyun.roompaas.biz.exposable;

import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;
import com.alibaba.dingpaas.sceneclass.StartClassRsp;
import com.alibaba.dingpaas.sceneclass.StopClassRsp;
import com.aliyun.roompaas.base.exposable.Callback;

public interface RoomSceneClass {
    void getClassDetail(String classId, Callback<GetClassDetailRsp> callback);

    void createClass(String title, String nick, Callback<CreateClassRsp> callback);

    void startClass(String classId, Callback<StartClassRsp> callback);

    void stopClass(String classId, Callback<StopClassRsp> callback);
}
