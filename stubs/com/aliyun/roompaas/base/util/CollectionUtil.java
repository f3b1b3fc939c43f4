// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// collection checks.
package com.aliyun.roompaas.base.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
