/*
 * Holds the server's reply for a list of assessment requests, filled by Gson from JSON whose keys
 * match each @SerializedName. The outer object carries the success flag, message and status code;
 * the Data array becomes a list of Datum entries with one assessment request each. No field is
 * parsed or checked here, so dates, IDs and statuses stay as they arrive, and any key missing from
 * the JSON leaves its field null.
 */
package com.welraro.groundsman.assessment_request.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssessmentReqListResp {

    /**
     * Gson maps by the annotated key, so the m-prefixed Java names can change freely, but the
     * quoted key must match the server's JSON exactly.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Kept as a String here, while the payment response reads the same key as a Long, so the two
     * models do not share one status-code type.
     */
    @SerializedName("StatusCode")
    private String mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> mData) {
        this.mData = mData;
    }

    /**
     * Boxed Boolean that is null when the reply has no IsSuccess key, so code that unboxes it in a
     * condition must expect that case.
     */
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

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * Non-static inner class, so Java code building one with new needs an enclosing
     * AssessmentReqListResp instance.
     */
    public class Datum {

        /**
         * Dates are kept as raw server text; nothing here parses or checks their format.
         */
        @SerializedName("AssessmentDate")
        private String mAssessmentDate;
        @SerializedName("Consultant")
        private String mConsultant;
        /**
         * Boxed Long, so it stays null rather than zero when the JSON leaves Id out.
         */
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ReportNumber")
        private String mReportNumber;
        @SerializedName("RequestAssessmentStatus")
        private String mRequestAssessmentStatus;
        @SerializedName("RequestDate")
        private String mRequestDate;
        @SerializedName("RequesterUserId")
        private String mRequesterUserId;
        @SerializedName("TesterUserId")
        private String mTesterUserId;
        @SerializedName("VenueId")
        private Long mVenueId;

        /**
         * Reads venueName, the one field without the m prefix, declared below its accessors but
         * still filled from the VenueName key.
         */
        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        @SerializedName("VenueName")
        private String venueName;

        public String getAssessmentDate() {
            return mAssessmentDate;
        }

        public void setAssessmentDate(String mAssessmentDate) {
            this.mAssessmentDate = mAssessmentDate;
        }

        public String getConsultant() {
            return mConsultant;
        }

        public void setConsultant(String mConsultant) {
            this.mConsultant = mConsultant;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long mId) {
            this.mId = mId;
        }

        public String getReportNumber() {
            return mReportNumber;
        }

        public void setReportNumber(String mReportNumber) {
            this.mReportNumber = mReportNumber;
        }

        public String getRequestAssessmentStatus() {
            return mRequestAssessmentStatus;
        }

        public void setRequestAssessmentStatus(String mRequestAssessmentStatus) {
            this.mRequestAssessmentStatus = mRequestAssessmentStatus;
        }

        public String getRequestDate() {
            return mRequestDate;
        }

        public void setRequestDate(String mRequestDate) {
            this.mRequestDate = mRequestDate;
        }

        public String getRequesterUserId() {
            return mRequesterUserId;
        }

        public void setRequesterUserId(String mRequesterUserId) {
            this.mRequesterUserId = mRequesterUserId;
        }

        public String getTesterUserId() {
            return mTesterUserId;
        }

        public void setTesterUserId(String mTesterUserId) {
            this.mTesterUserId = mTesterUserId;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long mVenueId) {
            this.mVenueId = mVenueId;
        }

    }
}
