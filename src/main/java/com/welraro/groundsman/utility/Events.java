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

        private final String message;

        public ServiceToMessages(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
