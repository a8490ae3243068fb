/*
 * Holds the parsed reply to a support thread create call: success flag, message, numeric status
 * code and one Data object describing the created record. Gson fills the fields by their key
 * names, and the classes only store and hand back what it set, with no checks or derived values.
 * Many Data fields are typed Object, so their runtime type follows whatever JSON the reply
 * carries, and any key the reply lacks leaves its field null.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportListThreadCreateResponse {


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
     * Non-static inner class without the Serializable marker that SupportListResponse.Datum has.
     */
    public class Data {

        @SerializedName("AspNetUser")
        private Object mAspNetUser;
        @SerializedName("AspNetUser1")
        private Object mAspNetUser1;
        @SerializedName("AttachedDocName")
        private Object mAttachedDocName;
        @SerializedName("AttachedDocPath")
        private Object mAttachedDocPath;
        @SerializedName("CreatedDate")
        private String mCreatedDate;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("IsDeleted")
        private Boolean mIsDeleted;
        @SerializedName("Message")
        private String mMessage;
        @SerializedName("OriginalMailContent")
        private Object mOriginalMailContent;
        @SerializedName("ParentId")
        private Long mParentId;
        @SerializedName("Priority")
        private String mPriority;
        @SerializedName("ReceiverId")
        private Object mReceiverId;
        @SerializedName("SenderId")
        private String mSenderId;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("Subject")
        private String mSubject;
        @SerializedName("Support1")
        private List<Object> mSupport1 = null;
        @SerializedName("Support2")
        private Object mSupport2;
        @SerializedName("SupportAttachments")
        private List<Object> mSupportAttachments = null;
        @SerializedName("TicketToken")
        private String mTicketToken;

        public Object getAspNetUser() {

            return mAspNetUser;
        }

        public void setAspNetUser(Object mAspNetUser) {

            this.mAspNetUser = mAspNetUser;
        }

        public Object getAspNetUser1() {

            return mAspNetUser1;
        }

        public void setAspNetUser1(Object mAspNetUser1) {

            this.mAspNetUser1 = mAspNetUser1;
        }

        public Object getAttachedDocName() {

            return mAttachedDocName;
        }

        public void setAttachedDocName(Object mAttachedDocName) {

            this.mAttachedDocName = mAttachedDocName;
        }

        public Object getAttachedDocPath() {

            return mAttachedDocPath;
        }

        public void setAttachedDocPath(Object mAttachedDocPath) {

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

        public Boolean getIsDeleted() {

            return mIsDeleted;
        }

        public void setIsDeleted(Boolean mIsDeleted) {

            this.mIsDeleted = mIsDeleted;
        }

        public String getMessage() {

            return mMessage;
        }

        public void setMessage(String mMessage) {

            this.mMessage = mMessage;
        }

        public Object getOriginalMailContent() {

            return mOriginalMailContent;
        }

        public void setOriginalMailContent(Object mOriginalMailContent) {

            this.mOriginalMailContent = mOriginalMailContent;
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

        public Object getReceiverId() {

            return mReceiverId;
        }

        public void setReceiverId(Object mReceiverId) {

            this.mReceiverId = mReceiverId;
        }

        public String getSenderId() {

            return mSenderId;
        }

        public void setSenderId(String mSenderId) {

            this.mSenderId = mSenderId;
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

        public List<Object> getSupport1() {

            return mSupport1;
        }

        public void setSupport1(List<Object> mSupport1) {

            this.mSupport1 = mSupport1;
        }

        public Object getSupport2() {

            return mSupport2;
        }

        public void setSupport2(Object mSupport2) {

            this.mSupport2 = mSupport2;
        }

        public List<Object> getSupportAttachments() {

            return mSupportAttachments;
        }

        public void setSupportAttachments(List<Object> mSupportAttachments) {

            this.mSupportAttachments = mSupportAttachments;
        }

        public String getTicketToken() {

            return mTicketToken;
        }

        public void setTicketToken(String mTicketToken) {

            this.mTicketToken = mTicketToken;
        }

    }

}
