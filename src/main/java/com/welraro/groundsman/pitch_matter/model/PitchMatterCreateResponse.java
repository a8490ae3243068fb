/*
 * Holds the JSON reply returned when a pitch matter is created, bound to Gson through
 * SerializedName keys. The outer fields report the outcome and the nested Data object mirrors the
 * saved record. Some keys are typed Object, so Gson keeps whatever JSON shape arrives for them.
 */
package com.welraro.groundsman.pitch_matter.model;

import com.google.gson.annotations.SerializedName;

public class PitchMatterCreateResponse {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * A Long here, unlike the String status code in the add-venue reply, so a non-numeric value in
     * the JSON fails the parse.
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
     * Non-static inner class, so creating one in code needs an existing reply instance, as in
     * reply.new Data(); it has no Title or PitchMatterId key.
     */
    public class Data {

        /**
         * Typed Object, so Gson gives a String, Double, Map, List or null depending on the JSON,
         * and callers must check the runtime type before casting.
         */
        @SerializedName("AspNetUserId")
        private Object mAspNetUserId;
        /**
         * Left as raw text; any date parsing is up to the caller.
         */
        @SerializedName("CreateDate")
        private String mCreateDate;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ImagePath")
        private String mImagePath;
        @SerializedName("Priority")
        private String mPriority;
        /**
         * Typed Object like the user id, so check its runtime type before casting; null is a
         * likely value for a record that has just been created.
         */
        @SerializedName("Solution")
        private Object mSolution;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Text")
        private String mText;
        @SerializedName("VenueId")
        private Long mVenueId;
        @SerializedName("VenueName")
        private String mVenueName;

        public Object getAspNetUserId() {
            return mAspNetUserId;
        }

        public void setAspNetUserId(Object mAspNetUserId) {
            this.mAspNetUserId = mAspNetUserId;
        }

        public String getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(String mCreateDate) {
            this.mCreateDate = mCreateDate;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long mId) {
            this.mId = mId;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String mImagePath) {
            this.mImagePath = mImagePath;
        }

        public String getPriority() {
            return mPriority;
        }

        public void setPriority(String mPriority) {
            this.mPriority = mPriority;
        }

        public Object getSolution() {
            return mSolution;
        }

        public void setSolution(Object mSolution) {
            this.mSolution = mSolution;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String mStatus) {
            this.mStatus = mStatus;
        }

        public String getText() {
            return mText;
        }

        public void setText(String mText) {
            this.mText = mText;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long mVenueId) {
            this.mVenueId = mVenueId;
        }

        public String getVenueName() {
            return mVenueName;
        }

        public void setVenueName(String mVenueName) {
            this.mVenueName = mVenueName;
        }

    }
}
