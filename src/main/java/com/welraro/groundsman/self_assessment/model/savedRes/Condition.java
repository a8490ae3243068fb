/*
 * Holds one saved surface-condition record as Gson maps it from JSON, each field filled by
 * reflection from the key named in its @SerializedName. The getters and setters only read and
 * write those fields, with no checks or conversion. No field here carries @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation would leave every field of this class unset.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.SerializedName;

public class Condition {

    /**
     * Ids are Long here, while Lighting, UnderSoilHeating, ShareTest and Usage use Integer, so an
     * id above 2147483647 fits this field but not theirs.
     */
    @SerializedName("Id")
    private Long mId;
    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    /**
     * Dates stay as the raw JSON strings; nothing here parses them, so any format check belongs to
     * whoever reads them.
     */
    @SerializedName("CreateDate")
    private String mCreateDate;
    @SerializedName("Date")
    private String mDate;
    /**
     * Boxed Boolean: a missing or null key leaves it null, and unboxing the getter result into a
     * boolean would then throw NullPointerException.
     */
    @SerializedName("IsActive")
    private Boolean mIsActive;
    @SerializedName("IsDelete")
    private Boolean mIsDelete;
    @SerializedName("ReportNumber")
    private String mReportNumber;
    @SerializedName("SignaturePath")
    private String mSignaturePath;
    @SerializedName("SurfaceConditionName")
    private String mSurfaceConditionName;
    /**
     * Kept as a String, so a JSON number or text arrives unchanged, and no unit or range is
     * enforced.
     */
    @SerializedName("SurfaceTemperature")
    private String mSurfaceTemperature;
    @SerializedName("UpdateDate")
    private String mUpdateDate;
    @SerializedName("VenueId")
    private Long mVenueId;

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

}
