/*
 * Holds one record's lighting values, filled by Gson from the JSON keys named in @SerializedName;
 * all fields are boxed, so any key the JSON omits stays null.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class Lighting {

    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    @SerializedName("BulbModelNumber")
    private String mBulbModelNumber;
    @SerializedName("BulbType")
    private String mBulbType;
    /**
     * Whole numbers only: a fractional JSON value for this or any other Long field makes Gson
     * reject the parse.
     */
    @SerializedName("BulbWattage")
    private Long mBulbWattage;
    @SerializedName("Id")
    private Long mId;
    /**
     * Kept as a Double, so fractional values such as 2.5 pass through unchanged.
     */
    @SerializedName("LightingHours")
    private Double mLightingHours;
    @SerializedName("NumberOfRings")
    private Long mNumberOfRings;

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long AssessmentRequestId) {
        mAssessmentRequestId = AssessmentRequestId;
    }

    /**
     * Kept as a String even if the value looks numeric; Gson turns a JSON number here into its
     * text.
     */
    public String getBulbModelNumber() {
        return mBulbModelNumber;
    }

    public void setBulbModelNumber(String BulbModelNumber) {
        mBulbModelNumber = BulbModelNumber;
    }

    public String getBulbType() {
        return mBulbType;
    }

    public void setBulbType(String BulbType) {
        mBulbType = BulbType;
    }

    public Long getBulbWattage() {
        return mBulbWattage;
    }

    public void setBulbWattage(Long BulbWattage) {
        mBulbWattage = BulbWattage;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Double getLightingHours() {
        return mLightingHours;
    }

    public void setLightingHours(Double LightingHours) {
        mLightingHours = LightingHours;
    }

    public Long getNumberOfRings() {
        return mNumberOfRings;
    }

    public void setNumberOfRings(Long NumberOfRings) {
        mNumberOfRings = NumberOfRings;
    }

}
