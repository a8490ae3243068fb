/*
 * Holds the parsed body of a support list reply: a success flag, message, status code and a list
 * of Datum entries, each filled by Gson from the JSON key named on its field. The outer class and
 * Datum only store and return values through paired getters and setters, with no checks, so a key
 * missing from the reply leaves its field null, or false and 0 for the two primitive Datum fields.
 * Both classes implement Serializable, so a parsed reply and its entries can go through Java
 * serialization together.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportListResponse implements Serializable {

    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private String mStatusCode;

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

    public String getStatusCode() {

        return mStatusCode;
    }

    public void setStatusCode(String mStatusCode) {

        this.mStatusCode = mStatusCode;
    }


    /**
     * Non-static inner class, so when a Datum is serialized on its own, any enclosing response it
     * references is written with it.
     */
    public class Datum implements Serializable {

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
        private Long mParentId;
        @SerializedName("Priority")
        private String mPriority;
        @SerializedName("ReceiverName")
        private String mReceiverName;
        @SerializedName("SenderId")
        private String mSenderId;
        @SerializedName("SenderName")
        private String mSenderName;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Subject")
        private String mSubject;
        @SerializedName("IsRead")
        private boolean IsRead;
        @SerializedName("UnReadCount")
        private int unReadCount;


        public int getUnReadCount() {

            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {

            this.unReadCount = unReadCount;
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

        public Long getParentId() {

            return mParentId;
        }

        public void setParentId(Long mParentId) {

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
         * Prints the twelve m-prefixed fields in declaration order, quoting strings but not the
         * two Long values, and leaves out IsRead and unReadCount; string concatenation turns null
         * into the text null, so a Datum with only Id 5 set shows mAttachedDocName='null' and
         * mId=5.
         */
        @Override
        public String toString() {

            return "Datum{" +
                    "mAttachedDocName='" + mAttachedDocName + '\'' +
                    ", mAttachedDocPath='" + mAttachedDocPath + '\'' +
                    ", mCreatedDate='" + mCreatedDate + '\'' +
                    ", mId=" + mId +
                    ", mMessage='" + mMessage + '\'' +
                    ", mParentId=" + mParentId +
                    ", mPriority='" + mPriority + '\'' +
                    ", mReceiverName='" + mReceiverName + '\'' +
                    ", mSenderId='" + mSenderId + '\'' +
                    ", mSenderName='" + mSenderName + '\'' +
                    ", mStatus='" + mStatus + '\'' +
                    ", mSubject='" + mSubject + '\'' +
                    '}';
        }

        public boolean getIsRead() {

            return IsRead;
        }

        public void setIsRead(boolean isRead) {

            IsRead = isRead;
        }
    }

}
