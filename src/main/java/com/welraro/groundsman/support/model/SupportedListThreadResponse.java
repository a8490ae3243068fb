/*
 * Holds the parsed reply listing the messages of a support thread: success flag, message, numeric
 * status code and a list of Datum entries. Gson fills each field from the JSON key named on it,
 * and the getters and setters only store and return values, so missing keys leave reference fields
 * null and IsResolved false. Each Datum adds a sender profile image and a resolved flag to the
 * message fields of SupportListResponse.Datum, and lacks its read flag and unread count.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SupportedListThreadResponse {


    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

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
     * Non-static inner class that, unlike SupportListResponse.Datum, does not implement
     * Serializable, so it cannot go through Java serialization.
     */
    public class Datum {

        @SerializedName("AttachedDocName")
        private String mAttachedDocName;
        @SerializedName("AttachedDocPath")
        private String mAttachedDocPath;
        @SerializedName("CreatedDate")
        private String mCreatedDate;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("Message")
        private String mMessage;
        @SerializedName("ParentId")
        private String mParentId;
        @SerializedName("Priority")
        private String mPriority;
        @SerializedName("ReceiverName")
        private String mReceiverName;
        @SerializedName("SenderId")
        private String mSenderId;
        @SerializedName("SenderName")
        private String mSenderName;
        @SerializedName("SenderProfileImage")
        private String mSenderProfileImage;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Subject")
        private String mSubject;
        @SerializedName("IsResolved")
        private boolean IsResolved;

        public boolean getIsResolved() {

            return IsResolved;
        }

        public void setIsResolved(boolean isResolved) {

            IsResolved = isResolved;
        }

        public String getAttachedDocName() {

            return mAttachedDocName;
        }

        public void setAttachedDocName(String mAttachedDocName) {

            this.mAttachedDocName = mAttachedDocName;
        }

        public String getAttachedDocPath() {

            return mAttachedDocPath;
        }

        public void setAttachedDocPath(String mAttachedDocPath) {

            this.mAttachedDocPath = mAttachedDocPath;
        }

        public String getCreatedDate() {

            return mCreatedDate;
        }

        public void setCreatedDate(String mCreatedDate) {

            this.mCreatedDate = mCreatedDate;
        }

        public Long getId() {

            return mId;
        }

        public void setId(Long mId) {

            this.mId = mId;
        }

        public String getMessage() {

            return mMessage;
        }

        public void setMessage(String mMessage) {

            this.mMessage = mMessage;
        }

        public String getParentId() {

            return mParentId;
        }

        public void setParentId(String mParentId) {

            this.mParentId = mParentId;
        }

        public String getPriority() {

            return mPriority;
        }

        public void setPriority(String mPriority) {

            this.mPriority = mPriority;
        }

        public String getReceiverName() {

            return mReceiverName;
        }

        public void setReceiverName(String mReceiverName) {

            this.mReceiverName = mReceiverName;
        }

        public String getSenderId() {

            return mSenderId;
        }

        public void setSenderId(String mSenderId) {

            this.mSenderId = mSenderId;
        }

        public String getSenderName() {

            return mSenderName;
        }

        public void setSenderName(String mSenderName) {

            this.mSenderName = mSenderName;
        }

        public String getStatus() {

            return mStatus;
        }

        public void setStatus(String mStatus) {

            this.mStatus = mStatus;
        }

        public String getSubject() {

            return mSubject;
        }

        public void setSubject(String mSubject) {

            this.mSubject = mSubject;
        }

        /**
         * These accessors keep the field's m prefix, unlike the others here, so callers must use
         * getmSenderProfileImage and setmSenderProfileImage as written.
         */
        public String getmSenderProfileImage() {

            return mSenderProfileImage;
        }

        public void setmSenderProfileImage(String mSenderProfileImage) {

            this.mSenderProfileImage = mSenderProfileImage;
        }
    }

}
