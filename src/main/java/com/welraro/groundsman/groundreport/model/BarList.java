/*
 * Gson-mapped record for one bar of a chart, holding a date string and a whole-number total usage
 * hour value.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BarList {
    /**
     * The Java name differs from the JSON key, because this field is read from "TotalUsageHour".
     */
    @SerializedName("TotalUsageHour")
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
}
