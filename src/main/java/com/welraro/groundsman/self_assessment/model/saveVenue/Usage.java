/*
 * Holds the usage counts for one assessment request, carried through Gson by the keys in
 * @SerializedName. It is Serializable for nesting in SaveVenue. Both constructors fill the same
 * fields, and the longer one also sets Id. getId and setId sit after the other accessors but work
 * the same way.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Usage implements Serializable {
    /**
     * Counts are held as doubles, so fractional or negative values are stored as given. A JSON
     * integer such as 14 reads back as 14.0.
     */
    @SerializedName("AccumulativeNumberFootball")
    @Expose
    private double AccumulativeNumberFootball ;

    @SerializedName("HoursLastTestSince")
    @Expose
    private double HoursLastTestSince ;

    /**
     * Stays 0 until set by the six-argument constructor or setId, and Gson writes it as 0 when
     * unset.
     */
    @SerializedName("Id")
    @Expose
    private long Id = 0;

    @SerializedName("AssessmentRequestId")
    @Expose
    private long AssessmentRequestId ;

    @SerializedName("AccumulativeNumberRugby")
    @Expose
    private double AccumulativeNumberRugby ;

    @SerializedName("NumberOfLastTests")
    @Expose
    private double NumberOfLastTests;


    public Usage() {
    }

    /**
     * For example, new Usage(14, 30, 42, 9, 3) sets football to 14.0, hours to 30.0, request id to
     * 42, rugby to 9.0 and tests to 3.0, and leaves Id at 0. The long request id sits between
     * doubles, so keep the argument order in mind when editing calls.
     */
    public Usage(double accumulativeNumberFootball, double hoursLastTestSince, long assessmentRequestId, double accumulativeNumberRugby, double numberOfLastTests) {
        AccumulativeNumberFootball = accumulativeNumberFootball;
        HoursLastTestSince = hoursLastTestSince;
        AssessmentRequestId = assessmentRequestId;
        AccumulativeNumberRugby = accumulativeNumberRugby;
        NumberOfLastTests = numberOfLastTests;
    }

    /**
     * Identical to the five-argument form apart from the trailing id, which it stores into Id.
     */
    public Usage(double accumulativeNumberFootball, double hoursLastTestSince, long assessmentRequestId, double accumulativeNumberRugby, double numberOfLastTests, long id) {
        AccumulativeNumberFootball = accumulativeNumberFootball;
        HoursLastTestSince = hoursLastTestSince;
        AssessmentRequestId = assessmentRequestId;
        AccumulativeNumberRugby = accumulativeNumberRugby;
        NumberOfLastTests = numberOfLastTests;
        Id = id;
    }

    public void setAccumulativeNumberFootball(double AccumulativeNumberFootball) {
        this.AccumulativeNumberFootball = AccumulativeNumberFootball;
    }
    public double getAccumulativeNumberFootball() {
        return this.AccumulativeNumberFootball;
    }
    public void setHoursLastTestSince(double HoursLastTestSince) {
        this.HoursLastTestSince = HoursLastTestSince;
    }
    public double getHoursLastTestSince() {
        return this.HoursLastTestSince;
    }
    public void setAssessmentRequestId(long AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }
    public long getAssessmentRequestId() {
        return this.AssessmentRequestId;
    }
    public void setAccumulativeNumberRugby(double AccumulativeNumberRugby) {
        this.AccumulativeNumberRugby = AccumulativeNumberRugby;
    }
    public double getAccumulativeNumberRugby() {
        return this.AccumulativeNumberRugby;
    }
    public void setNumberOfLastTests(double NumberOfLastTests) {
        this.NumberOfLastTests = NumberOfLastTests;
    }
    public double getNumberOfLastTests() {
        return this.NumberOfLastTests;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }
}
