/*
 * Holds the JSON reply returned after a pitch matter is added for a venue, mapped field by field
 * through Gson's SerializedName keys. The outer object carries the success flag, a message and a
 * status code, and the nested Data object carries the stored record. Gson fills the fields by
 * reflection, so the setters are not needed to read a reply. A key missing from the JSON leaves
 * its field null, because every field is a boxed or reference type.
 */
package com.welraro.groundsman.pitch_matter.model;

import com.google.gson.annotations.SerializedName;

public class PitchMatterAddVenueResponse {

    /**
     * Null when the reply has no "Data" key or it is JSON null, so read the success flag before
     * reaching into the record.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Kept as a String here, unlike the Long status code in the other reply types, so comparing it
     * with a number means parsing it first.
     */
    @SerializedName("StatusCode")
    private String mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

    /**
     * Returns a Boolean that may be null, so using it directly in a condition would throw a
     * NullPointerException on unboxing; compare with Boolean.TRUE instead.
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
     * Non-static inner class, so any Data built in code needs an enclosing reply instance, for
     * example reply.new Data().
     */
    public class Data {

        /**
         * Typed String here, while the create and list replies type the same key as Object.
         */
        @SerializedName("AspNetUserId")
        private String mAspNetUserId;
        /**
         * The date stays as the raw text from the server; no parsing or time zone handling happens
         * in this class.
         */
        @SerializedName("CreateDate")
        private String mCreateDate;
        /**
         * Boxed Long, so a reply without "Id" gives null rather than 0, and a caller must check
         * for null before unboxing.
         */
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ImagePath")
        private String mImagePath;
        @SerializedName("PitchMatterId")
        private String mPitchMatterId;
        @SerializedName("Priority")
        private String mPriority;
        @SerializedName("SenderName")
        private String mSenderName;
        /**
         * Typed String here; the create reply holds the same key as Object.
         */
        @SerializedName("Solution")
        private String mSolution;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Text")
        private String mText;
        @SerializedName("Title")
        private String mTitle;
        /**
         * Boxed like the Id, so it is null when the key is absent.
         */
        @SerializedName("VenueId")
        private Long mVenueId;
        @SerializedName("VenueName")
        private String mVenueName;

        public String getAspNetUserId() {
            return mAspNetUserId;
        }

        public void setAspNetUserId(String mAspNetUserId) {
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

        public String getPitchMatterId() {
            return mPitchMatterId;
        }

        public void setPitchMatterId(String mPitchMatterId) {
            this.mPitchMatterId = mPitchMatterId;
        }

        public String getPriority() {
            return mPriority;
        }

        public void setPriority(String mPriority) {
            this.mPriority = mPriority;
        }

        public String getSenderName() {
            return mSenderName;
        }

        public void setSenderName(String mSenderName) {
            this.mSenderName = mSenderName;
        }

        public String getSolution() {
            return mSolution;
        }

        public void setSolution(String mSolution) {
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

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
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
