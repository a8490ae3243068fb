/*
 * Holds the parsed thread-list reply: the envelope gives the outcome, and each Data element is one
 * row with the subject, text, priority, both parties' details, attachment fields, a status, a read
 * flag and an unread count. Gson fills the fields by the JSON keys in @SerializedName. Reference
 * fields stay null when their key is missing. The two primitive fields, IsRead and UnReadCount,
 * fall back to false and 0 instead, so a missing value cannot be told apart from a real one.
 */
package com.welraro.groundsman.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the message list: one row per thread, seen from the logged-in user, who may be the
 * sender or the receiver. Shaped like support.model.SupportListResponse, plus the receiver's
 * details and both profile pictures.
 */
public class MessageListResponse {

    /**
     * Null if the Data key is absent, and an empty list for an empty array; check for null before
     * iterating.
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
     * Returns the stored list itself, so sorting or filtering it in place reorders this reply for
     * every holder.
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
     * One thread of the list, described by its latest message.
     */
    public static class Datum {

        /**
         * Thread id, opened with MessageThreadListFragment.
         */
        @SerializedName("Id")
        @Expose
        private Long mId;
        /**
         * A Long here but a String in MessageThreadListResponse.Datum, so ids from the two replies
         * must be converted to one type before they are compared.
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
         * "High", "Medium" or "Low"; picks the colour strip.
         */
        @SerializedName("Priority")
        @Expose
        private String mPriority;
        /**
         * Raw server text; nothing in this class parses it.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String mCreatedDate;
        /**
         * Both party ids are Strings, so compare them with equals, not ==.
         */
        @SerializedName("SenderId")
        @Expose
        private String mSenderId;
        @SerializedName("SenderName")
        @Expose
        private String mSenderName;
        /**
         * URL; null or "" without a picture.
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
        @SerializedName("ReceiverUserType")
        @Expose
        private String mReceiverUserType;
        /**
         * Only the receiver side carries an email, a user type and a custom id; the sender side
         * has just an id, a name and a picture.
         */
        @SerializedName("ReceiverEmail")
        @Expose
        private String mReceiverEmail;
        /**
         * The receiver's user number as shown to people.
         */
        @SerializedName("ReceiverCustomId")
        @Expose
        private String mReceiverCustomId;
        /**
         * A nullable String like the sender picture, so check it for both null and "" before
         * loading it.
         */
        @SerializedName("ReceiverProfileImage")
        @Expose
        private String mReceiverProfileImage;
        @SerializedName("AttachedDocName")
        @Expose
        private String mAttachedDocName;
        @SerializedName("AttachedDocPath")
        @Expose
        private String mAttachedDocPath;
        /**
         * Free text; this class checks no set of allowed values.
         */
        @SerializedName("Status")
        @Expose
        private String mStatus;
        /**
         * Primitive: a missing key reads as false (unread).
         */
        @SerializedName("IsRead")
        @Expose
        private boolean mIsRead;
        /**
         * Unread messages of the thread for this user.
         */
        @SerializedName("UnReadCount")
        @Expose
        private int mUnReadCount;

        /**
         * A Long, so a missing key gives null, and passing it where a long is expected throws.
         */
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

        public String getCreatedDate() {
            return mCreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            mCreatedDate = createdDate;
        }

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

        public String getReceiverUserType() {
            return mReceiverUserType;
        }

        public void setReceiverUserType(String receiverUserType) {
            mReceiverUserType = receiverUserType;
        }

        public String getReceiverEmail() {
            return mReceiverEmail;
        }

        public void setReceiverEmail(String receiverEmail) {
            mReceiverEmail = receiverEmail;
        }

        public String getReceiverCustomId() {
            return mReceiverCustomId;
        }

        public void setReceiverCustomId(String receiverCustomId) {
            mReceiverCustomId = receiverCustomId;
        }

        public String getReceiverProfileImage() {
            return mReceiverProfileImage;
        }

        public void setReceiverProfileImage(String receiverProfileImage) {
            mReceiverProfileImage = receiverProfileImage;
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

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        /**
         * Returns a primitive, so callers never see null, but false may mean either unread or a
         * missing key.
         */
        public boolean getIsRead() {
            return mIsRead;
        }

        public void setIsRead(boolean isRead) {
            mIsRead = isRead;
        }

        /**
         * Returns 0 both when nothing is unread and when the key is absent; a negative count is
         * not rejected here.
         */
        public int getUnReadCount() {
            return mUnReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            mUnReadCount = unReadCount;
        }
    }
}
