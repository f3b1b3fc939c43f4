// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the class recording, following the screen's lifecycle.
package com.aliyun.roompaas.classroom.lib.delegate.record;

import com.aliyun.roompaas.base.IDestroyable;

public interface IRecord extends IDestroyable {
    /**
     * For users who do not record: every call does nothing.
     */
    IRecord NULL = new IRecord() {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void stopRecording() {
        }

        @Override
        public void destroy() {
        }
    };

    void onResume();

    void onPause();

    void onDestroy();

    void stopRecording();
}
