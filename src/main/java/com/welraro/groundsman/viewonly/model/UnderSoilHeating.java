/*
 * Holds under-soil heating details for one assessment request: the ground temperature, whether an
 * air system is present and its name, the number of days since the last tests, and the record and
 * request ids. Gson matches each capitalised key exactly, so the key strings must stay as written
 * even if the Java fields are renamed. Every field is boxed or a string and reads as null when
 * missing.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnderSoilHeating {
    @SerializedName("GroundTemprature")
    @Expose
    private Integer GroundTemprature;
    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing that null in a condition
     * throws NullPointerException.
     */
    @SerializedName("IsAirSystem")
    @Expose
    private Boolean IsAirSystem;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("NumberOfDaysLastTests")
    @Expose
    private Integer NumberOfDaysLastTests;
    /**
     * Nothing links this name to IsAirSystem. A reply may set one without the other, and the class
     * accepts both.
     */
    @SerializedName("AirSystemName")
    @Expose
    private String AirSystemName;

    public void setGroundTemprature(Integer GroundTemprature) {
        this.GroundTemprature = GroundTemprature;
    }

    public Integer getGroundTemprature() {
        return GroundTemprature;
    }

    public void setIsAirSystem(Boolean IsAirSystem) {
        this.IsAirSystem = IsAirSystem;
    }

    public Boolean getIsAirSystem() {
        return IsAirSystem;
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

    public void setNumberOfDaysLastTests(Integer NumberOfDaysLastTests) {
        this.NumberOfDaysLastTests = NumberOfDaysLastTests;
    }

    public Integer getNumberOfDaysLastTests() {
        return NumberOfDaysLastTests;
    }

    public void setAirSystemName(String AirSystemName) {
        this.AirSystemName = AirSystemName;
    }

    public String getAirSystemName() {
        return AirSystemName;
    }

}
