/*
 * Holds one point of a location graph: the question and venue it belongs to, an assessment date
 * string, an input value and an average. AssessmentReportOutputViewModel carries a list of these.
 * Every field is a string or a boxed number, so implementing Serializable lets a point go through
 * Java serialization with no further requirements.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationGraph implements Serializable {
    @SerializedName("QuestionId")
    @Expose
    private Integer QuestionId;
    @SerializedName("InputValue")
    @Expose
    private Integer InputValue;
    @SerializedName("VenueId")
    @Expose
    private Integer VenueId;
    @SerializedName("AssessmentDate")
    @Expose
    private String AssessmentDate;
    /**
     * Integer, so the average must arrive as a whole number; Gson rejects a fractional value here.
     */
    @SerializedName("AVGValues")
    @Expose
    private Integer AVGValues;

    /**
     * Text here, unlike the Integer LightingHours in Lighting, so any numeric use needs parsing by
     * the caller.
     */
    @SerializedName("LightingHours")
    @Expose
    private String LightingHours;

    public void setQuestionId(Integer QuestionId) {
        this.QuestionId = QuestionId;
    }

    public Integer getQuestionId() {
        return QuestionId;
    }

    public void setInputValue(Integer InputValue) {
        this.InputValue = InputValue;
    }

    public Integer getInputValue() {
        return InputValue;
    }

    public void setVenueId(Integer VenueId) {
        this.VenueId = VenueId;
    }

    public Integer getVenueId() {
        return VenueId;
    }

    public void setAssessmentDate(String AssessmentDate) {
        this.AssessmentDate = AssessmentDate;
    }

    public String getAssessmentDate() {
        return AssessmentDate;
    }

    public void setAVGValues(Integer AVGValues) {
        this.AVGValues = AVGValues;
    }

    public Integer getAVGValues() {
        return AVGValues;
    }

    public String getLightingHours() {
        return LightingHours;
    }

    public void setLightingHours(String lightingHours) {
        LightingHours = lightingHours;
    }
}
