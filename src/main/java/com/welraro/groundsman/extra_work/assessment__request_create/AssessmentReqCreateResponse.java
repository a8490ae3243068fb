/*
 * Gson model of the reply to the assessment request create call: a success flag, a message, a
 * status code and a nested Data object describing the created request. AssessmentReqCreateFragment
 * parses a response into it and reads only IsSuccess. Every field uses a wrapper or reference
 * type, so a key missing from the JSON leaves that field null rather than false or 0. Dates stay
 * as the server's text, and no parsing is done here.
 */
package com.welraro.groundsman.extra_work.assessment__request_create;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AssessmentReqCreateResponse {

    /**
     * Nested request details, mapped from the "Data" key; null if the reply has none.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * Returns null when the reply has no IsSuccess, so a caller that unboxes it in a condition
     * must first be sure the key is present.
     */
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
     * Inner class holding the created request's ids, status and dates exactly as the server sends
     * them.
     */
    public class Data {

        @SerializedName("AssessmentDate")
        private String mAssessmentDate;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives, e.g. a String, Double,
         * List or LinkedTreeMap, or null.
         */
        @SerializedName("Consultant")
        private Object mConsultant;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("RequestAssessmentStatus")
        private String mRequestAssessmentStatus;
        /**
         * RequestDate and AssessmentDate are kept as raw strings; comparing or displaying them
         * needs explicit parsing.
         */
        @SerializedName("RequestDate")
        private String mRequestDate;
        @SerializedName("RequesterUserId")
        private String mRequesterUserId;
        /**
         * Also Object, like Consultant, so callers must check the runtime type before casting.
         */
        @SerializedName("TesterUserId")
        private Object mTesterUserId;
        /**
         * A Long here, while the create request sends VenueId as a JSON string.
         */
        @SerializedName("VenueId")
        private Long mVenueId;


        public String getAssessmentDate() {
            return mAssessmentDate;
        }

        public void setAssessmentDate(String assessmentDate) {
            mAssessmentDate = assessmentDate;
        }

        public Object getConsultant() {
            return mConsultant;
        }

        public void setConsultant(Object consultant) {
            mConsultant = consultant;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getRequestAssessmentStatus() {
            return mRequestAssessmentStatus;
        }

        public void setRequestAssessmentStatus(String requestAssessmentStatus) {
            mRequestAssessmentStatus = requestAssessmentStatus;
        }

        public String getRequestDate() {
            return mRequestDate;
        }

        public void setRequestDate(String requestDate) {
            mRequestDate = requestDate;
        }

        public String getRequesterUserId() {
            return mRequesterUserId;
        }

        public void setRequesterUserId(String requesterUserId) {
            mRequesterUserId = requesterUserId;
        }

        public Object getTesterUserId() {
            return mTesterUserId;
        }

        public void setTesterUserId(Object testerUserId) {
            mTesterUserId = testerUserId;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long venueId) {
            mVenueId = venueId;
        }

    }
}
