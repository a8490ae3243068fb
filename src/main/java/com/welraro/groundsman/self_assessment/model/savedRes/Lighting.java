/*
 * Models a lighting section as Gson fills it from JSON, one field per key named in
 * @SerializedName. Six fields are boxed Integers and BulbType is a String. The accessors only read
 * and write the fields, so absent keys stay null and no value is range-checked.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lighting {

    /**
     * Integer, not String: Gson reads a JSON number or a quoted whole number here, but a
     * fractional value or non-numeric text makes parsing fail with JsonSyntaxException.
     */
    @SerializedName("BulbModelNumber")
    @Expose
    private Integer BulbModelNumber;
    @SerializedName("BulbWattage")
    @Expose
    private Integer BulbWattage;
    @SerializedName("LightingHours")
    @Expose
    private Integer LightingHours;
    /**
     * Id and AssessmentRequestId are Integer here, unlike the Long ids of Condition, so a value
     * above 2147483647 does not fit and parsing fails.
     */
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

    /**
     *
     * @param BulbModelNumber
     * The BulbModelNumber
     */
    public void setBulbModelNumber(Integer BulbModelNumber) {
        this.BulbModelNumber = BulbModelNumber;
    }

    /**
     *
     * @return
     * The BulbModelNumber
     */
    public Integer getBulbModelNumber() {
        return BulbModelNumber;
    }

    /**
     *
     * @param LightingHours
     * The LightingHours
     */
    public void setLightingHours(Integer LightingHours) {
        this.LightingHours = LightingHours;
    }

    /**
     *
     * @return
     * The LightingHours
     */
    public Integer getLightingHours() {
        // Returns a boxed value that is null when the key was absent; unboxing it into an int
        // would throw NullPointerException.
        return LightingHours;
    }

    /**
     *
     * @param BulbWattage
     * The BulbWattage
     */
    public void setBulbWattage(Integer BulbWattage) {
        this.BulbWattage = BulbWattage;
    }

    /**
     *
     * @return
     * The BulbWattage
     */
    public Integer getBulbWattage() {
        return BulbWattage;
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
     * @param NumberOfRings
     * The NumberOfRings
     */
    public void setNumberOfRings(Integer NumberOfRings) {
        this.NumberOfRings = NumberOfRings;
    }

    /**
     *
     * @return
     * The NumberOfRings
     */
    public Integer getNumberOfRings() {
        return NumberOfRings;
    }

    /**
     *
     * @param BulbType
     * The BulbType
     */
    public void setBulbType(String BulbType) {
        this.BulbType = BulbType;
    }

    /**
     *
     * @return
     * The BulbType
     */
    public String getBulbType() {
        // BulbType is taken as free text; no set of allowed values is checked here.
        return BulbType;
    }

}
