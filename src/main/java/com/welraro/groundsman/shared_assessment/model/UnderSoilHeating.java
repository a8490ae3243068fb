/*
 * Holds one record's under-soil heating values, mapped by Gson from the @SerializedName keys into
 * boxed fields, so missing keys leave null.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class UnderSoilHeating {

    @SerializedName("AirSystemName")
    private String mAirSystemName;
    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    /**
     * The annotation value, not the field name, decides which JSON key Gson reads, so
     * "GroundTemprature" must be kept exactly as written if the field is renamed.
     */
    @SerializedName("GroundTemprature")
    private Double mGroundTemprature;
    @SerializedName("Id")
    private Long mId;
    /**
     * A Boolean rather than boolean, so null means the key was absent, which differs from false;
     * unboxing a null in a condition throws.
     */
    @SerializedName("IsAirSystem")
    private Boolean mIsAirSystem;
    @SerializedName("NumberOfDaysLastTests")
    private Long mNumberOfDaysLastTests;

    public String getAirSystemName() {
        return mAirSystemName;
    }

    public void setAirSystemName(String AirSystemName) {
        mAirSystemName = AirSystemName;
    }

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long AssessmentRequestId) {
        mAssessmentRequestId = AssessmentRequestId;
    }

    public Double getGroundTemprature() {
        return mGroundTemprature;
    }

    public void setGroundTemprature(Double GroundTemprature) {
        mGroundTemprature = GroundTemprature;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Boolean getIsAirSystem() {
        return mIsAirSystem;
    }

    public void setIsAirSystem(Boolean IsAirSystem) {
        mIsAirSystem = IsAirSystem;
    }

    public Long getNumberOfDaysLastTests() {
        return mNumberOfDaysLastTests;
    }

    public void setNumberOfDaysLastTests(Long NumberOfDaysLastTests) {
        mNumberOfDaysLastTests = NumberOfDaysLastTests;
    }

}
