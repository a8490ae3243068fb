/*
 * Holds one usage block of a JSON payload as Gson maps it: each field is filled from the JSON key
 * named in its @SerializedName, and the getters and setters read and write the fields with no
 * checks. The fields are boxed Integers, so a key missing from the JSON leaves its field null, and
 * a caller that unboxes a getter's result must check for null first.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Usage {
    @SerializedName("AccumulativeNumberFootball")
    @Expose
    private Integer AccumulativeNumberFootball;
    @SerializedName("HoursLastTestSince")
    @Expose
    private Integer HoursLastTestSince;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("AccumulativeNumberRugby")
    @Expose
    private Integer AccumulativeNumberRugby;
    @SerializedName("NumberOfLastTests")
    @Expose
    private Integer NumberOfLastTests;

    public void setAccumulativeNumberFootball(Integer AccumulativeNumberFootball) {
        this.AccumulativeNumberFootball = AccumulativeNumberFootball;
    }

    public Integer getAccumulativeNumberFootball() {
        return AccumulativeNumberFootball;
    }

    public void setHoursLastTestSince(Integer HoursLastTestSince) {
        this.HoursLastTestSince = HoursLastTestSince;
    }

    public Integer getHoursLastTestSince() {
        return HoursLastTestSince;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public Integer getId() {
        return Id;
    }

    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }

    public Integer getAssessmentRequestId() {
        return AssessmentRequestId;
    }

    public void setAccumulativeNumberRugby(Integer AccumulativeNumberRugby) {
        this.AccumulativeNumberRugby = AccumulativeNumberRugby;
    }

    public Integer getAccumulativeNumberRugby() {
        return AccumulativeNumberRugby;
    }

    public void setNumberOfLastTests(Integer NumberOfLastTests) {
        this.NumberOfLastTests = NumberOfLastTests;
    }

    public Integer getNumberOfLastTests() {
        return NumberOfLastTests;
    }

}
