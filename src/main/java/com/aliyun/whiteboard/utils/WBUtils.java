/*
 * Null-tolerant helpers for releasing resources: reading and clearing references, checking
 * collections for emptiness, destroying IDestroyable objects and emptying Handler queues. Each
 * clearing method returns at once on a null or empty argument and skips null entries.
 */
package com.aliyun.whiteboard.utils;

import android.os.Handler;

import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.Collection;

public class WBUtils {

    public static <O> O getRef(Reference<O> ref) {
        return null != ref ? ref.get() : null;
    }

    public static void clear(Reference<?>... refs) {
        if (null == refs || 0 == refs.length) {
            return;
        }
        for (Reference<?> ref : refs) {
            if (null != ref) {
                ref.clear();
            }
        }
    }

    public static <E> boolean isEmpty(Collection<E> collection) {
        return null == collection || 0 == collection.size();
    }

    /**
     * Wraps the varargs in a list and hands it to the Collection overload, so both forms share one
     * null-skipping destroy loop.
     */
    public static <I extends IDestroyable> void clear(I... i) {
        clear(Arrays.asList(i));
    }

    public static <I extends IDestroyable> void clear(Collection<I> iList) {
        if (isEmpty(iList)) {
            return;
        }
        for (IDestroyable iDestroyable : iList) {
            if (null != iDestroyable) {
                iDestroyable.destroy();
            }
        }
    }

    public static void clear(Handler... handlers) {
        if (null == handlers || 0 == handlers.length) {
            return;
        }
        for (Handler handler : handlers) {
            if (null != handler) {
                // A null token removes every pending callback and message on this Handler, not
                // only those tagged with a given token.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

}
