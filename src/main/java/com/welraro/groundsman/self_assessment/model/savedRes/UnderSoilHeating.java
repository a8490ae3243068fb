/*
 * Models an under-soil heating section as Gson maps it from JSON: four Integer fields, an
 * IsAirSystem flag and an AirSystemName string. The accessors only store and return values. No
 * link is enforced between the flag and the name, and keys absent from the JSON leave the matching
 * field null.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnderSoilHeating {
    @SerializedName("GroundTemprature")
    @Expose
    private Integer GroundTemprature;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is missing.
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
    /**
     * NumberOfDaysLastTests takes whole numbers only; a fractional JSON value here would make Gson
     * throw JsonSyntaxException.
     */
    @SerializedName("NumberOfDaysLastTests")
    @Expose
    private Integer NumberOfDaysLastTests;
    @SerializedName("AirSystemName")
    @Expose
    private String AirSystemName;

    /**
     *
     * @param GroundTemprature
     * The GroundTemprature
     */
    public void setGroundTemprature(Integer GroundTemprature) {
        this.GroundTemprature = GroundTemprature;
    }

    /**
     *
     * @return
     * The GroundTemprature
     */
    public Integer getGroundTemprature() {
        return GroundTemprature;
    }

    /**
     *
     * @param IsAirSystem
     * The IsAirSystem
     */
    public void setIsAirSystem(Boolean IsAirSystem) {
        this.IsAirSystem = IsAirSystem;
    }

    /**
     *
     * @return
     * The IsAirSystem
     */
    public Boolean getIsAirSystem() {
        // Callers that branch on this need to treat null separately, since unboxing a null result
        // into a boolean throws NullPointerException.
        return IsAirSystem;
    }

    /**
     *
     * @param Id
     * The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return Id;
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
     * @param NumberOfDaysLastTests
     * The NumberOfDaysLastTests
     */
    public void setNumberOfDaysLastTests(Integer NumberOfDaysLastTests) {
        this.NumberOfDaysLastTests = NumberOfDaysLastTests;
    }

    /**
     *
     * @return
     * The NumberOfDaysLastTests
     */
    public Integer getNumberOfDaysLastTests() {
        return NumberOfDaysLastTests;
    }

    /**
     *
     * @param AirSystemName
     * The AirSystemName
     */
    public void setAirSystemName(String AirSystemName) {
        this.AirSystemName = AirSystemName;
    }

    /**
     *
     * @return
     * The AirSystemName
     */
    public String getAirSystemName() {
        return AirSystemName;
    }

}
