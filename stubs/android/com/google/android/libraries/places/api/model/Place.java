/*
 * Stand-in for the Places SDK's Place (com.google.android.libraries.places:places), written for
 * this project because Maven Central does not serve that library. Only the members the app calls
 * exist: a place's id, name, address and position, as handed back by the PingPlacePicker
 * stand-in.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
