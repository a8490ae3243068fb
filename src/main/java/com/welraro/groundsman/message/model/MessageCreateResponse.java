/*
 * Holds the parsed reply to creating a message: the envelope gives the outcome, and Data returns
 * the stored message with the id the server gave it. Gson fills every field by the JSON key in its
 * @SerializedName. Every field, in the envelope and in Data, is a reference type, so any key
 * missing from the reply leaves its field null.
 */
package com.welraro.groundsman.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a new message (the first of a thread). Shaped like support.model.SupportCreateResponse.
 */
public class MessageCreateResponse {

    /**
     * Null when the reply has no Data key, so check it before reading the stored message.
     */
    @SerializedName("Data")
    @Expose
    private Data mData;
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
     * Boxed, so a missing StatusCode reads as null, not 0; compare it with equals or longValue(),
     * because == on two Long objects compares references.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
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
     * The stored message.
     */
    public static class Data {

        /**
         * A Long, so a missing Id is null, and unboxing it into a long throws
         * NullPointerException.
         */
        @SerializedName("Id")
        @Expose
        private Long mId;
        /**
         * Id of the thread's first message; null for that first message itself.
         */
        @SerializedName("ParentId")
        @Expose
        private Long mParentId;
        @SerializedName("Subject")
        @Expose
        private String mSubject;
        @SerializedName("Message")
        @Expose
        private String mMessage;
        /**
         * "High", "Medium" or "Low".
         */
        @SerializedName("Priority")
        @Expose
        private String mPriority;
        /**
         * Sender and receiver ids are Strings, the same type as UserId in
         * GetSharedUserResponse.Datum, so they need no conversion to be compared with it.
         */
        @SerializedName("SenderId")
        @Expose
        private String mSenderId;
        @SerializedName("ReceiverId")
        @Expose
        private String mReceiverId;
        /**
         * The attachment name and path are both nullable; a key the reply leaves out is stored as
         * null, not as "".
         */
        @SerializedName("AttachedDocName")
        @Expose
        private String mAttachedDocName;
        @SerializedName("AttachedDocPath")
        @Expose
        private String mAttachedDocPath;
        /**
         * Kept as the raw server string; this class does no date parsing or formatting.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String mCreatedDate;
        /**
         * Boxed, unlike the primitive IsRead in MessageListResponse.Datum: a missing key stays
         * null here, and unboxing it in a condition throws.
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

        public Long getParentId() {
            return mParentId;
        }

        public void setParentId(Long parentId) {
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

        public String getSenderId() {
            return mSenderId;
        }

        public void setSenderId(String senderId) {
            mSenderId = senderId;
        }

        public String getReceiverId() {
            return mReceiverId;
        }

        public void setReceiverId(String receiverId) {
            mReceiverId = receiverId;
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

        public String getCreatedDate() {
            return mCreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            mCreatedDate = createdDate;
        }

        public Boolean getIsRead() {
            return mIsRead;
        }

        public void setIsRead(Boolean isRead) {
            mIsRead = isRead;
        }
    }
}
