/*
 * Gson model for the server's reply after a support record is created. It wraps the created record
 * in the same success flag, message and status code envelope used by the other support responses.
 * The nested Data holds the stored message: its id, sender, subject, priority, status, message
 * text and a ticket token. Many of its fields are typed as Object, so Gson keeps whatever JSON
 * value arrives as a generic value. Callers must check that value's runtime type before casting
 * it. Boxed types throughout mean absent keys deserialize to null.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportCreateResponse {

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
     * The created support record as the server returns it.
     */
    public class Data {

        @SerializedName("AspNetUser")
        private Object mAspNetUser;
        @SerializedName("AspNetUser1")
        private Object mAspNetUser1;
        @SerializedName("AttachedDocName")
        private Object mAttachedDocName;
        /**
         * Untyped like the document name, so a string path arrives as a String and a JSON null as
         * null. Test it with instanceof before casting.
         */
        @SerializedName("AttachedDocPath")
        private Object mAttachedDocPath;
        /**
         * The creation time is kept as whatever JSON value arrives, not parsed into a date, so any
         * parsing or formatting is left to the caller.
         */
        @SerializedName("CreatedDate")
        private Object mCreatedDate;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("IsDeleted")
        private Boolean mIsDeleted;
        @SerializedName("Message")
        private String mMessage;
        @SerializedName("ParentId")
        private Object mParentId;
        @SerializedName("Priority")
        private String mPriority;
        @SerializedName("ReceiverId")
        private Object mReceiverId;
        /**
         * Unlike the receiver id, the sender id is typed as String, so it can be compared directly
         * as text.
         */
        @SerializedName("SenderId")
        private String mSenderId;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Subject")
        private String mSubject;
        @SerializedName("Support1")
        private List<Object> mSupport1;
        @SerializedName("Support2")
        private Object mSupport2;
        @SerializedName("TicketToken")
        private String mTicketToken;

        public Object getAspNetUser() {
            return mAspNetUser;
        }

        public void setAspNetUser(Object aspNetUser) {
            mAspNetUser = aspNetUser;
        }

        public Object getAspNetUser1() {
            return mAspNetUser1;
        }

        public void setAspNetUser1(Object aspNetUser1) {
            mAspNetUser1 = aspNetUser1;
        }

        public Object getAttachedDocName() {
            return mAttachedDocName;
        }

        public void setAttachedDocName(Object attachedDocName) {
            mAttachedDocName = attachedDocName;
        }

        public Object getAttachedDocPath() {
            return mAttachedDocPath;
        }

        public void setAttachedDocPath(Object attachedDocPath) {
            mAttachedDocPath = attachedDocPath;
        }

        public Object getCreatedDate() {
            return mCreatedDate;
        }

        public void setCreatedDate(Object createdDate) {
            mCreatedDate = createdDate;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public Boolean getIsDeleted() {
            return mIsDeleted;
        }

        public void setIsDeleted(Boolean isDeleted) {
            mIsDeleted = isDeleted;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public Object getParentId() {
            return mParentId;
        }

        public void setParentId(Object parentId) {
            mParentId = parentId;
        }

        public String getPriority() {
            return mPriority;
        }

        public void setPriority(String priority) {
            mPriority = priority;
        }

        public Object getReceiverId() {
            return mReceiverId;
        }

        public void setReceiverId(Object receiverId) {
            mReceiverId = receiverId;
        }

        public String getSenderId() {
            return mSenderId;
        }

        public void setSenderId(String senderId) {
            mSenderId = senderId;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getSubject() {
            return mSubject;
        }

        public void setSubject(String subject) {
            mSubject = subject;
        }

        public List<Object> getSupport1() {
            return mSupport1;
        }

        public void setSupport1(List<Object> support1) {
            mSupport1 = support1;
        }

        public Object getSupport2() {
            return mSupport2;
        }

        public void setSupport2(Object support2) {
            mSupport2 = support2;
        }

        public String getTicketToken() {
            return mTicketToken;
        }

        public void setTicketToken(String ticketToken) {
            mTicketToken = ticketToken;
        }

    }
}
