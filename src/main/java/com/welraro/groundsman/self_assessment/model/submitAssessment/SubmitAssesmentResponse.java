/*
 * Gson model of the submit reply: a success flag, a message and a status code wrapped around the
 * condition record that the submission created. Callers check getIsSuccess, allowing for null,
 * before they read getData, whose ids and report number identify the saved record. Every field is
 * a boxed type or a reference, so a key missing from the JSON stays null instead of becoming 0 or
 * false. Gson sets the fields directly, so the accessors below never run while a reply is parsed.
 */
package com.welraro.groundsman.self_assessment.model.submitAssessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api/GroundManager/Assessment/Submit. Data is the condition record of the submitted
 * assessment, with the report number the report screens show. Same shape as
 * extra_work.venue_detailed.AddConditionResponse.
 */
public class SubmitAssesmentResponse {

    /**
     * Null when the reply has no Data key or it is JSON null, so check it before calling any
     * getter of the nested record.
     */
    @SerializedName("Data")
    @Expose
    private Data mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    /**
     * Long rather than long, so a missing StatusCode reads as null and not as a misleading 0.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * The submitted assessment's condition record.
     */
    public static class Data {

        /**
         * Id of this condition record; it is separate from the request, type and venue ids that
         * follow.
         */
        @SerializedName("Id")
        @Expose
        private Long mId;
        /**
         * Id of the assessment request this submission answers, as sent by the server.
         */
        @SerializedName("AssessmentRequestId")
        @Expose
        private Long mAssessmentRequestId;
        @SerializedName("AssessmentTypeId")
        @Expose
        private Long mAssessmentTypeId;
        @SerializedName("VenueId")
        @Expose
        private Long mVenueId;
        /**
         * Kept as a String, so any letters or leading zeros in the report number survive exactly
         * as sent.
         */
        @SerializedName("ReportNumber")
        @Expose
        private String mReportNumber;
        /**
         * Dates arrive as strings and are not parsed here; their format is whatever the server
         * writes.
         */
        @SerializedName("Date")
        @Expose
        private String mDate;
        @SerializedName("SurfaceConditionName")
        @Expose
        private String mSurfaceConditionName;
        @SerializedName("SurfaceTemperature")
        @Expose
        private String mSurfaceTemperature;
        /**
         * Location of the signature image as the server gives it, stored without any checks.
         */
        @SerializedName("SignaturePath")
        @Expose
        private String mSignaturePath;
        @SerializedName("CreateDate")
        @Expose
        private String mCreateDate;
        @SerializedName("UpdateDate")
        @Expose
        private String mUpdateDate;
        /**
         * IsActive and IsDelete are boxed. Boolean.TRUE.equals(getIsActive()) treats a missing key
         * as false without the risk of unboxing null.
         */
        @SerializedName("IsActive")
        @Expose
        private Boolean mIsActive;
        @SerializedName("IsDelete")
        @Expose
        private Boolean mIsDelete;

        /**
         * Plain accessors with no copying or validation. They only matter to code that builds or
         * changes a record by hand.
         */
        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public Long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        public Long getAssessmentTypeId() {
            return mAssessmentTypeId;
        }

        public void setAssessmentTypeId(Long assessmentTypeId) {
            mAssessmentTypeId = assessmentTypeId;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long venueId) {
            mVenueId = venueId;
        }

        public String getReportNumber() {
            return mReportNumber;
        }

        public void setReportNumber(String reportNumber) {
            mReportNumber = reportNumber;
        }

        public String getDate() {
            return mDate;
        }

        public void setDate(String date) {
            mDate = date;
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

        public String getSignaturePath() {
            return mSignaturePath;
        }

        public void setSignaturePath(String signaturePath) {
            mSignaturePath = signaturePath;
        }

        public String getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(String createDate) {
            mCreateDate = createDate;
        }

        public String getUpdateDate() {
            return mUpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            mUpdateDate = updateDate;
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
    }
}
