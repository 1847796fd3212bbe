package com.nd.hy.android.commons.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's event bus, which no registry serves: calls @ReceiveEvents methods. */
public class EventBus {

    private static final List<Object> receivers = new CopyOnWriteArrayList<>();

    public static void register(Object receiver) {
        receivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public static void post(String name, Object data) {
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                if (events != null && Arrays.asList(events.name()).contains(name)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, name, data);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
