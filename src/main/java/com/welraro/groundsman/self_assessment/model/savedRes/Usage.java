/*
 * Holds the usage counters of an assessment as Gson reads them from JSON: five Integer fields,
 * each tied by @SerializedName to its key. The accessors only store and return the boxed values.
 * Nothing here adds, limits or validates the counts, and a missing key simply leaves its field
 * null.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Usage {
    /**
     * AccumulativeNumberFootball and AccumulativeNumberRugby are separate counters and nothing
     * here sums them, so a caller wanting a combined total must add them itself, with null checks
     * on both.
     */
    @SerializedName("AccumulativeNumberFootball")
    @Expose
    private Integer AccumulativeNumberFootball;
    /**
     * Integer limits the value to whole numbers up to 2147483647; a fractional or larger JSON
     * number makes Gson throw JsonSyntaxException.
     */
    @SerializedName("HoursLastTestSince")
    @Expose
    private Integer HoursLastTestSince;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("AccumulativeNumberRugby")
    @Expose
    private Integer AccumulativeNumberRugby;
    @SerializedName("NumberOfLastTests")
    @Expose
    private Integer NumberOfLastTests;

    /**
     *
     * @param AccumulativeNumberFootball
     * The AccumulativeNumberFootball
     */
    public void setAccumulativeNumberFootball(Integer AccumulativeNumberFootball) {
        this.AccumulativeNumberFootball = AccumulativeNumberFootball;
    }

    /**
     *
     * @return
     * The AccumulativeNumberFootball
     */
    public Integer getAccumulativeNumberFootball() {
        return AccumulativeNumberFootball;
    }

    /**
     *
     * @param HoursLastTestSince
     * The HoursLastTestSince
     */
    public void setHoursLastTestSince(Integer HoursLastTestSince) {
        this.HoursLastTestSince = HoursLastTestSince;
    }

    /**
     *
     * @return
     * The HoursLastTestSince
     */
    public Integer getHoursLastTestSince() {
        // Returns null if HoursLastTestSince was absent, so arithmetic on it needs a null check
        // before unboxing.
        return HoursLastTestSince;
    }

    /**
     *
     * @param AssessmentRequestId
     * The AssessmentRequestId
     */
    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }

    /**
     *
     * @return
     * The AssessmentRequestId
     */
    public Integer getAssessmentRequestId() {
        return AssessmentRequestId;
    }

    /**
     *
     * @param AccumulativeNumberRugby
     * The AccumulativeNumberRugby
     */
    public void setAccumulativeNumberRugby(Integer AccumulativeNumberRugby) {
        this.AccumulativeNumberRugby = AccumulativeNumberRugby;
    }

    /**
     *
     * @return
     * The AccumulativeNumberRugby
     */
    public Integer getAccumulativeNumberRugby() {
        return AccumulativeNumberRugby;
    }

    /**
     *
     * @param NumberOfLastTests
     * The NumberOfLastTests
     */
    public void setNumberOfLastTests(Integer NumberOfLastTests) {
        this.NumberOfLastTests = NumberOfLastTests;
    }

    /**
     *
     * @return
     * The NumberOfLastTests
     */
    public Integer getNumberOfLastTests() {
        return NumberOfLastTests;
    }

}
