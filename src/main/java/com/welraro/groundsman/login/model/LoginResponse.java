/*
 * Gson target for the login reply: the common envelope of IsSuccess, Message and StatusCode around
 * a Data object describing the signed-in user. Keys are matched through @SerializedName, so
 * renaming a field is harmless, but changing an annotation string leaves that field null without
 * any error.
 */
package com.welraro.groundsman.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api/GroundManager/Login, stored raw under LOGIN_RESPONSE. Data.UserId is the user id
 * the whole app works with (venue lists, messages, the offline tables).
 */
public class LoginResponse {

    /**
     * Null when Data is missing or JSON null, which callers must check before reading UserId.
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
     * Boxed: an absent StatusCode stays null instead of 0.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    /**
     * Returns the nested object itself; setting fields on it changes this reply.
     */
    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    /**
     * Returns the boxed value; Boolean.TRUE.equals(getIsSuccess()) tests it without the unboxing
     * risk.
     */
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
     * The logged-in user.
     */
    public static class Data {

        /**
         * A String: callers compare it with equals against message sender and receiver ids.
         */
        @SerializedName("UserId")
        @Expose
        private String mUserId;
        /**
         * Every user field is a String left null when its key is absent; nothing here trims or
         * validates them.
         */
        @SerializedName("Email")
        @Expose
        private String mEmail;
        @SerializedName("UserName")
        @Expose
        private String mUserName;
        @SerializedName("FirstName")
        @Expose
        private String mFirstName;
        @SerializedName("LastName")
        @Expose
        private String mLastName;
        @SerializedName("PhoneNumber")
        @Expose
        private String mPhoneNumber;
        /**
         * Kept as the server sends it; no role check is made in this class.
         */
        @SerializedName("RoleName")
        @Expose
        private String mRoleName;

        /**
         * Null when UserId is absent, so a caller comparing ids should call equals on the side
         * that is known to be non-null.
         */
        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public String getLastName() {
            return mLastName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            mPhoneNumber = phoneNumber;
        }

        public String getRoleName() {
            return mRoleName;
        }

        public void setRoleName(String roleName) {
            mRoleName = roleName;
        }
    }
}
