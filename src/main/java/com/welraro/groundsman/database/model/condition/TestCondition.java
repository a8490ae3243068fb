/*
 * Plain holder for the conditions recorded for one test: venue id and coordinates, surface
 * condition and temperature as text, signature bytes, a date string and the assessment type.
 * Unlike the two Db records it does not implement Serializable. The eight-argument constructor
 * sets everything but id, which stays 0, and the no-argument constructor leaves the strings and
 * array null and the coordinates 0.0. Temperature and date are free text, so no unit or format is
 * enforced here.
 */
package com.welraro.groundsman.database.model.condition;

public class TestCondition {
    
    /**
     * Row id; only setId changes it from the default 0.
     */
    private long id;
    private String venueId;
    private String SurfaceConditionName;
    private String SurfaceTemperature;
    /**
     * The array is kept by reference: getSignatureData returns this same array, so a caller
     * writing into it changes the stored signature too.
     */
    private byte[] SignatureData;
    private String Date;
    private long AssessmentTypeId;
    private double venueLat;
    private double venueLng;

    public TestCondition() {
    }

    /**
     * Lat and lng come last, in that order; the getters are declared lng first, which is easy to
     * mix up.
     */
    public TestCondition(String venueId, String surfaceConditionName, String surfaceTemperature, byte[] signatureData, String date, long assessmentTypeId, double venueLat, double venueLng) {
        this.venueId = venueId;
        SurfaceConditionName = surfaceConditionName;
        SurfaceTemperature = surfaceTemperature;
        SignatureData = signatureData;
        Date = date;
        AssessmentTypeId = assessmentTypeId;
        this.venueLat = venueLat;
        this.venueLng = venueLng;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getSurfaceConditionName() {
        return SurfaceConditionName;
    }

    public void setSurfaceConditionName(String surfaceConditionName) {
        SurfaceConditionName = surfaceConditionName;
    }

    public String getSurfaceTemperature() {
        return SurfaceTemperature;
    }

    public void setSurfaceTemperature(String surfaceTemperature) {
        SurfaceTemperature = surfaceTemperature;
    }

    public byte[] getSignatureData() {
        return SignatureData;
    }

    public void setSignatureData(byte[] signatureData) {
        SignatureData = signatureData;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public long getAssessmentTypeId() {
        return AssessmentTypeId;
    }

    public void setAssessmentTypeId(long assessmentTypeId) {
        AssessmentTypeId = assessmentTypeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getVenueLng() {
        return venueLng;
    }

    public void setVenueLng(double venueLng) {
        this.venueLng = venueLng;
    }

    public double getVenueLat() {
        return venueLat;
    }

    public void setVenueLat(double venueLat) {
        this.venueLat = venueLat;
    }
}
