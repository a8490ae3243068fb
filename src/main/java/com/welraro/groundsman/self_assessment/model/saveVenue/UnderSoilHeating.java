/*
 * Holds the under-soil heating readings for one assessment request, mapped to JSON by Gson through
 * the keys in @SerializedName. It is Serializable for nesting in SaveVenue. The two full
 * constructors match except for the trailing id, and the accessors store values unchecked.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnderSoilHeating implements Serializable {
    /**
     * The JSON key is the annotation string, so renaming the field is harmless, but changing that
     * string changes the wire key.
     */
    @SerializedName("GroundTemprature")
    @Expose
    private double GroundTemprature ;

    /**
     * Boxed Boolean, so it may be null as well as true or false. Unboxing a null in a condition
     * throws NullPointerException, and with Gson's default settings a null value is left out of
     * the output.
     */
    @SerializedName("IsAirSystem")
    @Expose
    private Boolean IsAirSystem ;

    @SerializedName("Id")
    @Expose
    private long Id = 0;

    @SerializedName("AssessmentRequestId")
    @Expose
    private long AssessmentRequestId ;

    @SerializedName("NumberOfDaysLastTests")
    @Expose
    private double NumberOfDaysLastTests ;

    @SerializedName("AirSystemName")
    @Expose
    private String AirSystemName ;



    public UnderSoilHeating() {
    }

    /**
     * Argument order is temperature, air-system flag, request id, days, air-system name. Id keeps
     * its initial 0 here, while the six-argument form sets it from its last argument.
     */
    public UnderSoilHeating(double groundTemprature, Boolean isAirSystem, long assessmentRequestId, double numberOfDaysLastTests, String airSystemName) {
        GroundTemprature = groundTemprature;
        IsAirSystem = isAirSystem;
        AssessmentRequestId = assessmentRequestId;
        NumberOfDaysLastTests = numberOfDaysLastTests;
        AirSystemName = airSystemName;
    }

    public UnderSoilHeating(double groundTemprature, Boolean isAirSystem, long assessmentRequestId, double numberOfDaysLastTests, String airSystemName, long id) {
        GroundTemprature = groundTemprature;
        IsAirSystem = isAirSystem;
        AssessmentRequestId = assessmentRequestId;
        NumberOfDaysLastTests = numberOfDaysLastTests;
        AirSystemName = airSystemName;
        Id = id;
    }

    public void setGroundTemprature(double GroundTemprature) {
        this.GroundTemprature = GroundTemprature;
    }
    public double getGroundTemprature() {
        return this.GroundTemprature;
    }
    public void setIsAirSystem(Boolean IsAirSystem) {
        this.IsAirSystem = IsAirSystem;
    }
    public Boolean getIsAirSystem() {
        return this.IsAirSystem;
    }
    public void setId(long Id) {
        this.Id = Id;
    }
    public long getId() {
        return this.Id;
    }
    public void setAssessmentRequestId(long AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }
    public long getAssessmentRequestId() {
        return this.AssessmentRequestId;
    }
    public void setNumberOfDaysLastTests(double NumberOfDaysLastTests) {
        this.NumberOfDaysLastTests = NumberOfDaysLastTests;
    }
    public double getNumberOfDaysLastTests() {
        return this.NumberOfDaysLastTests;
    }
    public void setAirSystemName(String AirSystemName) {
        this.AirSystemName = AirSystemName;
    }
    public String getAirSystemName() {
        return this.AirSystemName;
    }
}
