/*
 * Gson model for the JSON reply to a request that adds a surface condition. The outer object holds
 * the success flag, message and status code. The nested Data object holds the saved condition
 * record with its ids, dates, report number, signature path and surface readings. No method here
 * parses or checks any value; each getter returns exactly what Gson set or what a setter last
 * stored.
 */
package com.welraro.groundsman.extra_work.venue_detailed;

import com.google.gson.annotations.SerializedName;

public class AddConditionResponse {

    /**
     * Filled from the "Data" key. It stays null when the reply has no such key or sends null, so
     * callers must check it before reading any record field.
     */
    @SerializedName("Data")
    private Data mData;
    /**
     * A boxed Boolean, so a missing "IsSuccess" key gives null rather than false. Unboxing it
     * straight into a boolean condition would throw a NullPointerException.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Kept as a Long exactly as sent. No mapping to HTTP or app status codes happens in this
     * class.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * An inner class, so each Data instance belongs to an enclosing AddConditionResponse. Every
     * field is an object type and stays null when its JSON key is absent.
     */
    public class Data {

        @SerializedName("AssessmentRequestId")
        private Long mAssessmentRequestId;
        /**
         * Date fields are held as raw strings with no parsing or format check, so any date
         * handling belongs to the caller.
         */
        @SerializedName("CreateDate")
        private String mCreateDate;
        @SerializedName("Date")
        private String mDate;
        @SerializedName("Id")
        private Long mId;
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
         * Stored as text, not a number. A reading such as "18.5" keeps whatever units or
         * formatting the server sent.
         */
        @SerializedName("SurfaceTemperature")
        private String mSurfaceTemperature;
        @SerializedName("UpdateDate")
        private String mUpdateDate;
        @SerializedName("VenueId")
        private Long mVenueId;
        @SerializedName("AssessmentTypeId")
        private Long AssessmentTypeId;

        public Long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long mAssessmentRequestId) {
            this.mAssessmentRequestId = mAssessmentRequestId;
        }

        public String getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(String mCreateDate) {
            this.mCreateDate = mCreateDate;
        }

        public String getDate() {
            return mDate;
        }

        public void setDate(String mDate) {
            this.mDate = mDate;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long mId) {
            this.mId = mId;
        }

        public Boolean getIsActive() {
            return mIsActive;
        }

        public void setIsActive(Boolean mIsActive) {
            this.mIsActive = mIsActive;
        }

        public Boolean getIsDelete() {
            return mIsDelete;
        }

        public void setIsDelete(Boolean mIsDelete) {
            this.mIsDelete = mIsDelete;
        }

        public String getReportNumber() {
            return mReportNumber;
        }

        public void setReportNumber(String mReportNumber) {
            this.mReportNumber = mReportNumber;
        }

        public String getSignaturePath() {
            return mSignaturePath;
        }

        public void setSignaturePath(String mSignaturePath) {
            this.mSignaturePath = mSignaturePath;
        }

        public String getSurfaceConditionName() {
            return mSurfaceConditionName;
        }

        public void setSurfaceConditionName(String mSurfaceConditionName) {
            this.mSurfaceConditionName = mSurfaceConditionName;
        }

        public String getSurfaceTemperature() {
            return mSurfaceTemperature;
        }

        public void setSurfaceTemperature(String mSurfaceTemperature) {
            this.mSurfaceTemperature = mSurfaceTemperature;
        }

        public String getUpdateDate() {
            return mUpdateDate;
        }

        public void setUpdateDate(String mUpdateDate) {
            this.mUpdateDate = mUpdateDate;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long mVenueId) {
            this.mVenueId = mVenueId;
        }

        public Long getAssessmentTypeId() {
            return AssessmentTypeId;
        }

        /**
         * The parameter name differs in case from the field, so this assignment targets the field
         * without needing "this".
         */
        public void setAssessmentTypeId(Long assessmentTypeId) {
            AssessmentTypeId = assessmentTypeId;
        }
    }
}
