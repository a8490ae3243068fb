/*
 * Holds the JSON reply that lists pitch matters, bound to Gson through SerializedName keys. The
 * outer fields report the outcome and "Data" becomes a list of Datum records, one per JSON array
 * element. A missing key leaves its field null, so the list itself may be null while an empty JSON
 * array gives an empty list.
 */
package com.welraro.groundsman.pitch_matter.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PitchMatterListResponse {

    /**
     * Null when the key is absent; callers that iterate must check for null before looping.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this reply.
     */
    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> mData) {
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
     * Non-static inner class, so building one outside Gson requires an enclosing reply, as in
     * reply.new Datum().
     */
    public class Datum {

        /**
         * The JSON key comes from the annotation, so the field name without the m prefix does not
         * change the mapping.
         */
        @SerializedName("Title")
        private String Title;
        /**
         * Typed Object, so Gson keeps the JSON value in a generic form and callers must check its
         * runtime type before casting.
         */
        @SerializedName("AspNetUserId")
        private Object mAspNetUserId;
        @SerializedName("CreateDate")
        private String mCreateDate;
        /**
         * Boxed Long, so an element without "Id" holds null rather than 0.
         */
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ImagePath")
        private String mImagePath;
        @SerializedName("Priority")
        private String mPriority;
        /**
         * Typed String here, unlike the Object solution in the create reply.
         */
        @SerializedName("Solution")
        private String mSolution;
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

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
