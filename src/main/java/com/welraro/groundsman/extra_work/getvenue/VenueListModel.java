package com.welraro.groundsman.extra_work.getvenue;

/**
 * Venue entry of the plain venue spinners (account screen, results, assessment requests). The
 * spinner shows toString(), the venue name. Equality stays identity: the account screen puts a
 * header entry (the chosen venue's name and id) in front of the venues and relies on it not
 * matching any of them.
 */
public class VenueListModel {

    private String id;
    private String venueName;

    public VenueListModel() {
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

    @Override
    public String toString() {
        return venueName == null ? "" : venueName;
    }
}
