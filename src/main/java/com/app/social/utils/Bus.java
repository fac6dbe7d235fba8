/*
 * Static shortcuts to the default EventBus: objects registered with subscribe receive events sent
 * through event until they unsubscribe.
 */
package com.app.social.utils;

import org.greenrobot.eventbus.EventBus;

public class Bus {
    public static void subscribe(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unsubscribe(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void event(Object event){
        EventBus.getDefault().post(event);
    }
}
