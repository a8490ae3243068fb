/*
 * Holds the lighting figures for one assessment request, sent or received as JSON through Gson. It
 * is Serializable so it can be nested in SaveVenue. The two full constructors differ only in
 * whether an Id is supplied; without one, Id keeps its initial 0. Accessors store values
 * unchecked.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lighting implements Serializable {

    @SerializedName("BulbModelNumber")
    @Expose
    private String BulbModelNumber ;

    @SerializedName("LightingHours")
    @Expose
    private double LightingHours ;

    @SerializedName("BulbWattage")
    @Expose
    private double BulbWattage ;

    /**
     * Starts at 0 and changes only through the seven-argument constructor or setId. Gson always
     * writes primitive fields, so an unset Id goes out as 0.
     */
    @SerializedName("Id")
    @Expose
    private long Id =0;

    @SerializedName("AssessmentRequestId")
    @Expose
    private long AssessmentRequestId;

    @SerializedName("NumberOfRings")
    @Expose
    private double NumberOfRings ;

    @SerializedName("BulbType")
    @Expose
    private String BulbType ;


    public Lighting() {
    }

    /**
     * Argument order is model, hours, wattage, request id, rings, type. For example, new
     * Lighting("A1", 6, 400, 12, 2, "LED") gives AssessmentRequestId 12, NumberOfRings 2.0 and Id
     * 0. The numeric parameters sit next to each other, so a swapped pair still compiles.
     */
    public Lighting(String bulbModelNumber, double lightingHours, double bulbWattage,  long assessmentRequestId,  double  numberOfRings ,  String bulbType) {
        BulbModelNumber = bulbModelNumber;
        LightingHours = lightingHours;
        BulbWattage = bulbWattage;

        AssessmentRequestId = assessmentRequestId;
        NumberOfRings = numberOfRings;
        BulbType = bulbType;
    }

    /**
     * Same as the six-argument form, but it also takes the Id as the last argument and stores it.
     */
    public Lighting(String bulbModelNumber, double lightingHours, double bulbWattage, long assessmentRequestId,  double  numberOfRings ,  String bulbType, long id) {
        BulbModelNumber = bulbModelNumber;
        LightingHours = lightingHours;
        BulbWattage = bulbWattage;
        Id = id;
        AssessmentRequestId = assessmentRequestId;
        NumberOfRings = numberOfRings;
        BulbType = bulbType;
    }

    public void setBulbModelNumber(String BulbModelNumber) {
        this.BulbModelNumber = BulbModelNumber;
    }
    public String getBulbModelNumber() {
        return this.BulbModelNumber;
    }
    public void setLightingHours(double LightingHours) {
        this.LightingHours = LightingHours;
    }
    public double getLightingHours() {
        return this.LightingHours;
    }
    public void setBulbWattage(double BulbWattage) {
        this.BulbWattage = BulbWattage;
    }
    public double getBulbWattage() {
        return this.BulbWattage;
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
    public void setNumberOfRings(double NumberOfRings) {
        this.NumberOfRings = NumberOfRings;
    }
    public double getNumberOfRings() {
        return this.NumberOfRings;
    }
    public void setBulbType(String BulbType) {
        this.BulbType = BulbType;
    }
    public String getBulbType() {
        return this.BulbType;
    }

}
