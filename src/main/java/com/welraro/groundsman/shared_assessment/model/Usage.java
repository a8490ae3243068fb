/*
 * Holds one record's usage counts, mapped by Gson from the @SerializedName keys into boxed fields,
 * so any key the JSON omits stays null instead of zero.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class Usage {

    /**
     * Counts are Long: a JSON value such as 3.0, with no fractional part, still parses, but 3.5
     * makes Gson reject the whole document.
     */
    @SerializedName("AccumulativeNumberFootball")
    private Long mAccumulativeNumberFootball;
    @SerializedName("AccumulativeNumberRugby")
    private Long mAccumulativeNumberRugby;
    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    /**
     * Stored as a Double, unlike the Long counts, so part hours such as 1.5 are kept.
     */
    @SerializedName("HoursLastTestSince")
    private Double mHoursLastTestSince;
    /**
     * Ids are boxed Longs, so comparing two with == compares objects rather than values, and
     * equals is needed.
     */
    @SerializedName("Id")
    private Long mId;
    @SerializedName("NumberOfLastTests")
    private Long mNumberOfLastTests;

    public Long getAccumulativeNumberFootball() {
        return mAccumulativeNumberFootball;
    }

    public void setAccumulativeNumberFootball(Long AccumulativeNumberFootball) {
        mAccumulativeNumberFootball = AccumulativeNumberFootball;
    }

    public Long getAccumulativeNumberRugby() {
        return mAccumulativeNumberRugby;
    }

    public void setAccumulativeNumberRugby(Long AccumulativeNumberRugby) {
        mAccumulativeNumberRugby = AccumulativeNumberRugby;
    }

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long AssessmentRequestId) {
        mAssessmentRequestId = AssessmentRequestId;
    }

    public Double getHoursLastTestSince() {
        return mHoursLastTestSince;
    }

    public void setHoursLastTestSince(Double HoursLastTestSince) {
        mHoursLastTestSince = HoursLastTestSince;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Long getNumberOfLastTests() {
        return mNumberOfLastTests;
    }

    public void setNumberOfLastTests(Long NumberOfLastTests) {
        mNumberOfLastTests = NumberOfLastTests;
    }

}
