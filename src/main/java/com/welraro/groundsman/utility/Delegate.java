package com.welraro.groundsman.utility;

import com.welraro.groundsman.service.RefreshCall;

/**
 * Static holder of the screen that wants to be refreshed when a push message arrives while the app
 * is in front. MessageThreadListFragment puts itself here; MyFirebaseMessagingService hands it to a
 * MyReceiver. The value is never cleared, so a receiver must check that the screen is still shown.
 */
public class Delegate {

    public static RefreshCall theMainActivity;
}
