// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// typed SharedPreferences: getInstance(SomeSp.class) returns the interface backed by a preference
// file of that name, where setXxx(value) stores key "Xxx" and getXxx() reads it back.
package com.aliyun.roompaas.uibase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.roompaas.base.AppContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SpHelper {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(final Class<T> spInterface) {
        Object instance = INSTANCES.get(spInterface);
        if (instance == null) {
            instance = Proxy.newProxyInstance(spInterface.getClassLoader(), new Class<?>[]{spInterface},
                    new SpHandler(spInterface.getName()));
            INSTANCES.put(spInterface, instance);
        }
        return (T) instance;
    }

    private static class SpHandler implements InvocationHandler {
        private final String fileName;

        SpHandler(String fileName) {
            this.fileName = fileName;
        }

        private SharedPreferences sp() {
            Context context = AppContext.getContext();
            if (context == null) {
                throw new IllegalStateException("AppContext not set: the room SDK is not initialised");
            }
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                return "SpHelper(" + fileName + ")";
            }
            Class<?> returnType = method.getReturnType();
            if (name.startsWith("set") && args != null && args.length == 1) {
                String key = name.substring(3);
                SharedPreferences.Editor editor = sp().edit();
                Object value = args[0];
                if (value == null) {
                    editor.remove(key);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else {
                    editor.putString(key, String.valueOf(value));
                }
                editor.apply();
                return null;
            }
            if (name.startsWith("get") || name.startsWith("is")) {
                String key = name.substring(name.startsWith("get") ? 3 : 2);
                SharedPreferences sp = sp();
                if (returnType == boolean.class || returnType == Boolean.class) {
                    return sp.getBoolean(key, false);
                } else if (returnType == int.class || returnType == Integer.class) {
                    return sp.getInt(key, 0);
                } else if (returnType == long.class || returnType == Long.class) {
                    return sp.getLong(key, 0L);
                } else if (returnType == float.class || returnType == Float.class) {
                    return sp.getFloat(key, 0f);
                }
                return sp.getString(key, null);
            }
            throw new UnsupportedOperationException("not a getter or setter: " + name);
        }
    }
}
