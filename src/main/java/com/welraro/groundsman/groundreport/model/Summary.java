/*
 * Gson-mapped category summary, holding a category name and its score, max and percentage as
 * primitive doubles.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary {

    /**
     * These are primitive doubles, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("Score")
    @Expose
    private double Score;

    @SerializedName("Max")
    @Expose
    private double Max;

    /**
     * Percentage is read as its own JSON value, and nothing here computes it from Score and Max.
     */
    @SerializedName("Percentage")
    @Expose
    private double Percentage;

    @SerializedName("CategoryName")
    @Expose
    private String CatergoryName;

    /**
     * This setter takes an Integer and widens it to double, and passing null throws a
     * NullPointerException on unboxing.
     */
    public void setScore(Integer Score) {
        this.Score = Score;
    }

    public double getScore() {
        return this.Score;
    }

    public void setMax(Integer Max) {
        this.Max = Max;
    }

    public double getMax() {
        return this.Max;
    }

    public void setPercentage(double Percentage) {
        this.Percentage = Percentage;
    }

    public double getPercentage() {
        return this.Percentage;
    }

    public void setCatergoryName(String CatergoryName) {
        this.CatergoryName = CatergoryName;
    }

    public String getCatergoryName() {
        return this.CatergoryName;
    }

}
