// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// keeps a set of event handlers and hands each event to all of them.
package com.aliyun.roompaas.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerManager<T> {
    private final List<T> handlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(T handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeEventHandler(T handler) {
        handlers.remove(handler);
    }

    public void removeAllEventHandler() {
        handlers.clear();
    }

    protected void dispatch(Consumer<T> consumer) {
        for (T handler : handlers) {
            consumer.consume(handler);
        }
    }

    public interface Consumer<T> {
        void consume(T t);
    }
}
