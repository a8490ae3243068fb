/*
 * Gson-mapped category share, made of a category name and its percentage as a nullable Double.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreSummaryList {
    @SerializedName("Percentage")
    @Expose
    private Double Percentage;

    /**
     * The JSON key is CategoryName, and the Java field name has no effect on parsing while this
     * annotation stays.
     */
    @SerializedName("CategoryName")
    @Expose
    private String CatergoryName;

    public Double getPercentage() {
        return Percentage;
    }

    public void setPercentage(Double percentage) {
        Percentage = percentage;
    }

    public String getCatergoryName() {
        return CatergoryName;
    }

    public void setCatergoryName(String catergoryName) {
        CatergoryName = catergoryName;
    }
}
