/*
 * Holds the parsed reply listing the messages of one thread: the envelope gives the outcome, and
 * each Data element is one message with its parties, attachment link, date, status and read flag.
 * Gson fills the fields by the JSON keys in @SerializedName. Every field is a reference type, so
 * any missing key leaves its field null.
 */
package com.welraro.groundsman.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the message thread: every message of one thread, oldest first. Shaped like
 * support.model.SupportedListThreadResponse.
 */
public class MessageThreadListResponse {

    /**
     * Null if the key is missing; otherwise Gson keeps the elements in the same order as the JSON
     * array.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<Datum> mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    /**
     * Returns the stored list itself, not a copy.
     */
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

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * One message of the thread.
     */
    public static class Datum {

        /**
         * A Long, so a missing Id is null, and unboxing it throws.
         */
        @SerializedName("Id")
        @Expose
        private Long mId;
        /**
         * A String here, while the other message replies use Long. Gson stores a JSON number such
         * as 42 as the text "42", so convert one side before comparing this with a Long id.
         */
        @SerializedName("ParentId")
        @Expose
        private String mParentId;
        @SerializedName("Subject")
        @Expose
        private String mSubject;
        /**
         * The text, or the path of an attached picture.
         */
        @SerializedName("Message")
        @Expose
        private String mMessage;
        @SerializedName("Priority")
        @Expose
        private String mPriority;
        /**
         * Compared with the logged-in user id to put the message on the right side.
         */
        @SerializedName("SenderId")
        @Expose
        private String mSenderId;
        @SerializedName("SenderName")
        @Expose
        private String mSenderName;
        /**
         * A nullable URL String, so check it for both null and "" before loading.
         */
        @SerializedName("SenderProfileImage")
        @Expose
        private String mSenderProfileImage;
        @SerializedName("ReceiverId")
        @Expose
        private String mReceiverId;
        @SerializedName("ReceiverName")
        @Expose
        private String mReceiverName;
        @SerializedName("AttachedDocName")
        @Expose
        private String mAttachedDocName;
        /**
         * URL of an attached picture; null or "" for a text message.
         */
        @SerializedName("AttachedDocPath")
        @Expose
        private String mAttachedDocPath;
        /**
         * Server date, "yyyy-MM-ddTHH:mm:ss.SS".
         */
        @SerializedName("CreatedDate")
        @Expose
        private String mCreatedDate;
        /**
         * Free text; no allowed values are enforced here.
         */
        @SerializedName("Status")
        @Expose
        private String mStatus;
        /**
         * Boxed, unlike the primitive IsRead in the list reply, so a missing key stays null.
         */
        @SerializedName("IsRead")
        @Expose
        private Boolean mIsRead;

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getParentId() {
            return mParentId;
        }

        public void setParentId(String parentId) {
            mParentId = parentId;
        }

        public String getSubject() {
            return mSubject;
        }

        public void setSubject(String subject) {
            mSubject = subject;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public String getPriority() {
            return mPriority;
        }

        public void setPriority(String priority) {
            mPriority = priority;
        }

        /**
         * Compare this with equals; == on Strings compares references and would rarely match.
         */
        public String getSenderId() {
            return mSenderId;
        }

        public void setSenderId(String senderId) {
            mSenderId = senderId;
        }

        public String getSenderName() {
            return mSenderName;
        }

        public void setSenderName(String senderName) {
            mSenderName = senderName;
        }

        public String getSenderProfileImage() {
            return mSenderProfileImage;
        }

        public void setSenderProfileImage(String senderProfileImage) {
            mSenderProfileImage = senderProfileImage;
        }

        public String getReceiverId() {
            return mReceiverId;
        }

        public void setReceiverId(String receiverId) {
            mReceiverId = receiverId;
        }

        public String getReceiverName() {
            return mReceiverName;
        }

        public void setReceiverName(String receiverName) {
            mReceiverName = receiverName;
        }

        public String getAttachedDocName() {
            return mAttachedDocName;
        }

        public void setAttachedDocName(String attachedDocName) {
            mAttachedDocName = attachedDocName;
        }

        public String getAttachedDocPath() {
            return mAttachedDocPath;
        }

        public void setAttachedDocPath(String attachedDocPath) {
            mAttachedDocPath = attachedDocPath;
        }

        /**
         * If this is parsed with SimpleDateFormat, the T must be quoted as 'T', because an
         * unquoted T makes the pattern throw IllegalArgumentException.
         */
        public String getCreatedDate() {
            return mCreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            mCreatedDate = createdDate;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        /**
         * Boolean.TRUE.equals(getIsRead()) treats a missing value as false without throwing.
         */
        public Boolean getIsRead() {
            return mIsRead;
        }

        public void setIsRead(Boolean isRead) {
            mIsRead = isRead;
        }
    }
}
