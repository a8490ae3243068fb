/*
 * Holds one record's condition data, filled by Gson through @SerializedName so each JSON key such
 * as "SurfaceTemperature" sets the matching m-prefixed field. Every field is boxed or Object, so a
 * key missing from the JSON leaves null rather than a zero default.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class Condition {

    /**
     * Long fields need whole JSON numbers: a value such as 3.5 makes Gson fail the whole parse
     * rather than round it.
     */
    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    @SerializedName("CreateDate")
    private Object mCreateDate;
    @SerializedName("Date")
    private String mDate;
    @SerializedName("Id")
    private Long mId;
    @SerializedName("IsActive")
    private Object mIsActive;
    @SerializedName("IsDelete")
    private Object mIsDelete;
    @SerializedName("ReportNumber")
    private Object mReportNumber;
    @SerializedName("SignatureData")
    private Object mSignatureData;
    @SerializedName("SignaturePath")
    private String mSignaturePath;
    @SerializedName("SurfaceConditionName")
    private String mSurfaceConditionName;
    @SerializedName("SurfaceTemperature")
    private Double mSurfaceTemperature;
    @SerializedName("UpdateDate")
    private Object mUpdateDate;
    @SerializedName("VenueId")
    private Long mVenueId;

    /**
     * Unlike the other fields this one has no m prefix, but its JSON key is still
     * "AssessmentTypeId". GetSharedAssessmentAdapter unboxes it into a long bundle argument, so a
     * null here fails that tap.
     */
    @SerializedName("AssessmentTypeId")
    private Long AssessmentTypeId;

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long AssessmentRequestId) {
        mAssessmentRequestId = AssessmentRequestId;
    }

    public Object getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(Object CreateDate) {
        mCreateDate = CreateDate;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String Date) {
        mDate = Date;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Object getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Object IsActive) {
        mIsActive = IsActive;
    }

    public Object getIsDelete() {
        return mIsDelete;
    }

    public void setIsDelete(Object IsDelete) {
        mIsDelete = IsDelete;
    }

    public Object getReportNumber() {
        return mReportNumber;
    }

    public void setReportNumber(Object ReportNumber) {
        mReportNumber = ReportNumber;
    }

    public Object getSignatureData() {
        return mSignatureData;
    }

    public void setSignatureData(Object SignatureData) {
        mSignatureData = SignatureData;
    }

    public String getSignaturePath() {
        return mSignaturePath;
    }

    public void setSignaturePath(String SignaturePath) {
        mSignaturePath = SignaturePath;
    }

    public String getSurfaceConditionName() {
        return mSurfaceConditionName;
    }

    public void setSurfaceConditionName(String SurfaceConditionName) {
        mSurfaceConditionName = SurfaceConditionName;
    }

    public Double getSurfaceTemperature() {
        return mSurfaceTemperature;
    }

    public void setSurfaceTemperature(Double SurfaceTemperature) {
        mSurfaceTemperature = SurfaceTemperature;
    }

    public Object getUpdateDate() {
        return mUpdateDate;
    }

    public void setUpdateDate(Object UpdateDate) {
        mUpdateDate = UpdateDate;
    }

    public Long getVenueId() {
        return mVenueId;
    }

    public void setVenueId(Long VenueId) {
        mVenueId = VenueId;
    }

    public Long getAssessmentTypeId() {
        return AssessmentTypeId;
    }

    public void setAssessmentTypeId(Long assessmentTypeId) {
        AssessmentTypeId = assessmentTypeId;
    }
}
