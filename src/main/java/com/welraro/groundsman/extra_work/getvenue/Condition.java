/*
 * Holds one surface-condition record that Gson reads from a JSON payload. Each field is bound to
 * its JSON key by the @SerializedName value, not by the Java name, so renaming a field is harmless
 * but editing an annotation string breaks the mapping. Every field is a boxed or String type, so a
 * key absent from the payload leaves the field null, and callers must handle null before unboxing
 * a Boolean or Long. The recent-assessment response nests an instance as its Condition entry.
 */
package com.welraro.groundsman.extra_work.getvenue;

import com.google.gson.annotations.SerializedName;

public class Condition {
    @SerializedName("Id")
    private Long mId;

    /**
     * Dates arrive and stay as raw strings. No parsing or format check happens here, so callers
     * own any conversion and must cope with null.
     */
    @SerializedName("Date")
    private String mDate;

    @SerializedName("VenueId")
    private Long mVenueId;

    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;

    @SerializedName("ReportNumber")
    private String mReportNumber;

    /**
     * Kept as text, not as a number, so whatever units or formatting the payload uses pass through
     * unchanged.
     */
    @SerializedName("SurfaceTemperature")
    private String mSurfaceTemperature;

    @SerializedName("SignaturePath")
    private String mSignaturePath;

    @SerializedName("IsActive")
    private Boolean mIsActive;

    @SerializedName("IsDelete")
    private Boolean mIsDelete;

    @SerializedName("CreateDate")
    private String mCreateDate;

    @SerializedName("UpdateDate")
    private String mUpdateDate;

    @SerializedName("SurfaceConditionName")
    private String mSurfaceConditionName;

    /**
     * Gson fills this field from the AssessmentTypeId key, whatever the field is called. Like the
     * other Long fields, it reads null when the key is missing.
     */
    @SerializedName("AssessmentTypeId")
    private Long AssessmentTypeId;

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long assessmentRequestId) {
        mAssessmentRequestId = assessmentRequestId;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean isActive) {
        mIsActive = isActive;
    }

    public Boolean getIsDelete() {
        return mIsDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        mIsDelete = isDelete;
    }

    public String getReportNumber() {
        return mReportNumber;
    }

    public void setReportNumber(String reportNumber) {
        mReportNumber = reportNumber;
    }

    public String getSignaturePath() {
        return mSignaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        mSignaturePath = signaturePath;
    }

    public String getSurfaceConditionName() {
        return mSurfaceConditionName;
    }

    public void setSurfaceConditionName(String surfaceConditionName) {
        mSurfaceConditionName = surfaceConditionName;
    }

    public String getSurfaceTemperature() {
        return mSurfaceTemperature;
    }

    public void setSurfaceTemperature(String surfaceTemperature) {
        mSurfaceTemperature = surfaceTemperature;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        mUpdateDate = updateDate;
    }

    public Long getVenueId() {
        return mVenueId;
    }

    public void setVenueId(Long venueId) {
        mVenueId = venueId;
    }

    public Long getAssessmentTypeId() {
        return AssessmentTypeId;
    }

    public void setAssessmentTypeId(Long assessmentTypeId) {
        AssessmentTypeId = assessmentTypeId;
    }
}
