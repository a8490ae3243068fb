package com.welraro.groundsman.assessment_request.model;

import com.google.gson.annotations.SerializedName;

public class AssessmentReqPaymentResp {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Read as a Long here, whereas the list response reads StatusCode as a String.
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
     * Non-static inner class, so creating one with new in Java needs an enclosing
     * AssessmentReqPaymentResp instance.
     */
    public class Data {

        /**
         * Double, so the amount keeps any fractional part the server sends; null if the key is
         * absent.
         */
        @SerializedName("Amount")
        private Double mAmount;
        /**
         * Links this payment to an assessment request by that request's Id.
         */
        @SerializedName("AssessmentRequestsId")
        private Long mAssessmentRequestsId;
        @SerializedName("Description")
        private String mDescription;
        @SerializedName("Id")
        private Long mId;
        /**
         * Boxed Boolean; callers that unbox it must handle null when the key is missing.
         */
        @SerializedName("IsRecurring")
        private Boolean mIsRecurring;
        @SerializedName("Nonce")
        private String mNonce;
        @SerializedName("PaymentStatus")
        private String mPaymentStatus;

        public Double getAmount() {
            return mAmount;
        }

        public void setAmount(Double mAmount) {
            this.mAmount = mAmount;
        }

        public Long getAssessmentRequestsId() {
            return mAssessmentRequestsId;
        }

        public void setAssessmentRequestsId(Long mAssessmentRequestsId) {
            this.mAssessmentRequestsId = mAssessmentRequestsId;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long mId) {
            this.mId = mId;
        }

        public Boolean getIsRecurring() {
            return mIsRecurring;
        }

        public void setIsRecurring(Boolean mIsRecurring) {
            this.mIsRecurring = mIsRecurring;
        }

        public String getNonce() {
            return mNonce;
        }

        public void setNonce(String mNonce) {
            this.mNonce = mNonce;
        }

        public String getPaymentStatus() {
            return mPaymentStatus;
        }

        public void setPaymentStatus(String mPaymentStatus) {
            this.mPaymentStatus = mPaymentStatus;
        }

    }
}
