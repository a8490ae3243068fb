/*
 * Stand-in for PingPlacePicker (com.github.rtchagas:pingplacepicker), written for this project
 * because Maven Central does not serve that library. Only the members the app calls exist.
 * IntentBuilder.build() gives an Intent for PlacePickerActivity (a plain form, no map, no Google
 * service); getPlace() turns that activity's result back into a Place. The API keys are not used.
 */
package com.rtchagas.pingplacepicker;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

public final class PingPlacePicker {

    static final String EXTRA_ID = "com.rtchagas.pingplacepicker.id";
    static final String EXTRA_NAME = "com.rtchagas.pingplacepicker.name";
    static final String EXTRA_ADDRESS = "com.rtchagas.pingplacepicker.address";
    static final String EXTRA_LATITUDE = "com.rtchagas.pingplacepicker.latitude";
    static final String EXTRA_LONGITUDE = "com.rtchagas.pingplacepicker.longitude";

    private PingPlacePicker() {
    }

    /** The place picked, or null when the result holds none. */
    public static Place getPlace(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        return new Place(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_ADDRESS),
                new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static class IntentBuilder {
        public IntentBuilder setAndroidApiKey(String key) {
            return this;
        }

        public IntentBuilder setMapsApiKey(String key) {
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
