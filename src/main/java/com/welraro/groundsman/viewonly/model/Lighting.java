/*
 * Holds lighting details for one assessment request: the bulb type, model number and wattage,
 * lighting hours, a ring count, and the record and request ids. Gson fills each field from its
 * capitalised JSON key. Every field is boxed or a string, so any value missing from the reply
 * stays null.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lighting {
    @SerializedName("BulbModelNumber")
    @Expose
    private String BulbModelNumber;
    /**
     * Integer here, whereas LocationGraph stores LightingHours as a String, so values cannot be
     * copied between the two without conversion.
     */
    @SerializedName("LightingHours")
    @Expose
    private Integer LightingHours;
    /**
     * Whole numbers only. A reply value such as 250.5 fails to parse rather than being truncated.
     */
    @SerializedName("BulbWattage")
    @Expose
    private Integer BulbWattage;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("NumberOfRings")
    @Expose
    private Integer NumberOfRings;
    @SerializedName("BulbType")
    @Expose
    private String BulbType;

    public void setBulbModelNumber(String BulbModelNumber) {
        this.BulbModelNumber = BulbModelNumber;
    }

    public String getBulbModelNumber() {
        return BulbModelNumber;
    }

    public void setLightingHours(Integer LightingHours) {
        this.LightingHours = LightingHours;
    }

    public Integer getLightingHours() {
        return LightingHours;
    }

    public void setBulbWattage(Integer BulbWattage) {
        this.BulbWattage = BulbWattage;
    }

    public Integer getBulbWattage() {
        return BulbWattage;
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

    public void setNumberOfRings(Integer NumberOfRings) {
        this.NumberOfRings = NumberOfRings;
    }

    public Integer getNumberOfRings() {
        return NumberOfRings;
    }

    public void setBulbType(String BulbType) {
        this.BulbType = BulbType;
    }

    public String getBulbType() {
        return BulbType;
    }

}
