package com.welraro.groundsman.utility;

import org.greenrobot.eventbus.EventBus;

/**
 * The process-wide event bus (greenrobot EventBus): it delivers each posted event to the objects
 * registered for its type.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
