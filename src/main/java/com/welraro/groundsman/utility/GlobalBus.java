package com.welraro.groundsman.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A small process-wide event bus. post may be called from any thread and delivers every event on
 * the main thread, to the subscribers in the list at delivery time. Unregistering an object that
 * is not in the list does nothing.
 */
public class GlobalBus {

    /**
     * Receives every event posted on the bus; a subscriber picks the event types it cares about
     * with instanceof.
     */
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static Bus sBus;

    public static synchronized Bus getBus() {
        if (sBus == null) {
            sBus = new Bus();
        }
        return sBus;
    }

    public static class Bus {

        private final List<Subscriber> subscribers = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void unregister(Object subscriber) {
            synchronized (subscribers) {
                subscribers.remove(subscriber);
            }
        }

        public void post(final Object event) {
            if (event == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<Subscriber> copy;
                    synchronized (subscribers) {
                        copy = new ArrayList<>(subscribers);
                    }
                    for (Subscriber subscriber : copy) {
                        subscriber.onEvent(event);
                    }
                }
            });
        }
    }
}
