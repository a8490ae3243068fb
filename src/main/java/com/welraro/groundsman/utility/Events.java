package com.welraro.groundsman.utility;

/**
 * Event types carried by GlobalBus.
 */
public class Events {

    /**
     * Posted by MyFirebaseMessagingService when a push arrives while the app is in front, so an open
     * message screen can reload its thread.
     */
    public static class ServiceToMessages {

        public ServiceToMessages(String message) {
        }
    }
}
