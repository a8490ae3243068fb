/*
 * Gson model for a reply carrying a success flag, a message, a status code and a list of report
 * rows, each row holding ids, venue name, city, report number and date and the submitter. Gson
 * fills the fields through their SerializedName keys. The getters and setters only read and write
 * them, with no checks or conversion.
 */
package com.welraro.groundsman.extra_work.view_results.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewResultGeyVenueByIdRes {

    /**
     * Stays null when the reply has no Data key, so callers must check it before iterating.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Held as text here, while ViewResultResponse holds StatusCode as a Long.
     */
    @SerializedName("StatusCode")
    private String mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> data) {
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

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
    }



    /**
     * A non-static inner class, so each row instance is tied to an enclosing
     * ViewResultGeyVenueByIdRes object.
     */
    public class Datum {
        @SerializedName("AssessmentRequestId")
        private Long mAssessmentRequestId;
        @SerializedName("City")
        private String mCity;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ReportDate")
        private String mReportDate;
        /**
         * ReportNumber is a Long in this row type but a String in view_result_resp.Datum.
         */
        @SerializedName("ReportNumber")
        private Long mReportNumber;
        @SerializedName("SubmitedBy")
        private String mSubmitedBy;
        @SerializedName("VenueName")
        private String mVenueName;
        /**
         * Carries no SerializedName, so any JSON key it binds to depends on the naming policy of
         * the Gson instance in use; otherwise it is set only through setHeader.
         */
        private String header;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public Long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getReportDate() {
            return mReportDate;
        }

        public void setReportDate(String reportDate) {
            mReportDate = reportDate;
        }

        public Long getReportNumber() {
            return mReportNumber;
        }

        public void setReportNumber(Long reportNumber) {
            mReportNumber = reportNumber;
        }

        public String getSubmitedBy() {
            return mSubmitedBy;
        }

        public void setSubmitedBy(String submitedBy) {
            mSubmitedBy = submitedBy;
        }

        public String getVenueName() {
            return mVenueName;
        }

        public void setVenueName(String venueName) {
            mVenueName = venueName;
        }

    }

}
