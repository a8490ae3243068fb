package com.welraro.groundsman.utility;

/**
 * One venue entry of the venue picker: id and name from the venue list, and its distance from the
 * device when a location fix was available (null otherwise). The searchable picker shows
 * toString(), so that returns the venue name.
 */
public class LatLong {

    private String id;
    private String venueName;
    private Double distance;

    public LatLong() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * Boxed, so the venue lists can sort with Double.compareTo; null until setDistance is called.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return venueName == null ? "" : venueName;
    }
}
