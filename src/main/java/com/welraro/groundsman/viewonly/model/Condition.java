/*
 * Holds one recorded surface condition for an assessment request: the condition name, surface
 * temperature, report number, a signature path, the venue and request ids, active and deleted
 * flags, and three date strings. Gson fills it from capitalised JSON keys that must match exactly.
 * Every field is boxed or a string, so any field missing from the reply stays null. The class does
 * no checks and no date parsing, so the text format of Date, CreateDate and UpdateDate is left to
 * whoever reads them.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Condition {
    /**
     * Kept as a raw string and not checked or converted, so comparing these values as dates needs
     * parsing by the caller.
     */
    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("SurfaceConditionName")
    @Expose
    private String SurfaceConditionName;
    @SerializedName("VenueId")
    @Expose
    private Integer VenueId;
    @SerializedName("UpdateDate")
    @Expose
    private String UpdateDate;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("ReportNumber")
    @Expose
    private String ReportNumber;
    @SerializedName("SignaturePath")
    @Expose
    private String SignaturePath;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent. Using the
     * getter directly in an if throws NullPointerException on null, because of unboxing.
     */
    @SerializedName("IsDelete")
    @Expose
    private Boolean IsDelete;
    /**
     * Integer, so Gson rejects a temperature with a fraction, for example 12.5, instead of
     * rounding it.
     */
    @SerializedName("SurfaceTemperature")
    @Expose
    private Integer SurfaceTemperature;
    @SerializedName("IsActive")
    @Expose
    private Boolean IsActive;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("CreateDate")
    @Expose
    private String CreateDate;

    public void setIsActive(Boolean IsActive) {
        this.IsActive = IsActive;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setSignaturePath(String SignaturePath) {
        this.SignaturePath = SignaturePath;
    }

    public String getSignaturePath() {
        return SignaturePath;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getDate() {
        return Date;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setSurfaceTemperature(Integer SurfaceTemperature) {
        this.SurfaceTemperature = SurfaceTemperature;
    }

    public Integer getSurfaceTemperature() {
        return SurfaceTemperature;
    }

    public void setIsDelete(Boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public Boolean getIsDelete() {
        return IsDelete;
    }

    public void setReportNumber(String ReportNumber) {
        this.ReportNumber = ReportNumber;
    }

    public String getReportNumber() {
        return ReportNumber;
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

    public void setVenueId(Integer VenueId) {
        this.VenueId = VenueId;
    }

    public Integer getVenueId() {
        return VenueId;
    }

    public void setSurfaceConditionName(String SurfaceConditionName) {
        this.SurfaceConditionName = SurfaceConditionName;
    }

    public String getSurfaceConditionName() {
        return SurfaceConditionName;
    }

}
