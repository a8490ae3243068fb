/*
 * Gson-mapped point of a rating graph, made of a date string, lighting hours and a whole-number
 * rating.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphList {
    /**
     * Fields here are primitives, so a key missing from the JSON leaves 0 instead of null, and
     * absence can't be told apart from a real zero.
     */
    @SerializedName("LightingHours")
    @Expose
    private double LightingHours;

    @SerializedName("Rating")
    @Expose
    private long Rating;

    @SerializedName("Date")
    @Expose
    private String Date;

    public long getRating() {
        return Rating;
    }

    public void setRating(long rating) {
        Rating = rating;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getLightingHours() {
        return LightingHours;
    }

    public void setLightingHours(double lightingHours) {
        LightingHours = lightingHours;
    }
}
