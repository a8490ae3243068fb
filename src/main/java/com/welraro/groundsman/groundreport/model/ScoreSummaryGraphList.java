/*
 * Gson-mapped entry that pairs a date string with the list of per-category score percentages for
 * that date.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreSummaryGraphList {
    @SerializedName("Date")
    @Expose
    private String Date;

    /**
     * Elements are ScoreSummaryList objects, and the list stays null if the key is absent.
     */
    @SerializedName("ScoreSummary")
    @Expose
    private List<ScoreSummaryList> ScoreSummary;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public List<ScoreSummaryList> getScoreSummary() {
        return ScoreSummary;
    }

    public void setScoreSummary(List<ScoreSummaryList> scoreSummary) {
        ScoreSummary = scoreSummary;
    }
}
