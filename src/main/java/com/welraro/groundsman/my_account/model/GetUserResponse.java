/*
 * Holds the parsed reply with the logged-in user's profile: the envelope gives the outcome, and
 * Data carries the ids, name parts, contact details and avatar link. Gson fills every field by the
 * JSON key in its @SerializedName. Each field is a reference type, so a missing key leaves null,
 * and the getters return the stored values unchanged.
 */
package com.welraro.groundsman.my_account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile part of the WhoAmI reply, as the account screen reads it.
 */
public class GetUserResponse {

    /**
     * Null when the reply has no Data key, so check it before reading the profile.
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
     * Boxed, so a missing StatusCode is null, not 0.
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
     * Profile of the logged-in user.
     */
    public static class Data {

        /**
         * Shown as text, so it is a String (a number would be taken as a resource id).
         */
        @SerializedName("GroundManagerId")
        @Expose
        private String mGroundManagerId;
        /**
         * Text, the same type as the sender and receiver ids in the message replies.
         */
        @SerializedName("UserId")
        @Expose
        private String mUserId;
        /**
         * First and last names are stored apart, and either may be null; joining them for display
         * is left to the caller.
         */
        @SerializedName("FirstName")
        @Expose
        private String mFirstName;
        @SerializedName("LastName")
        @Expose
        private String mLastName;
        @SerializedName("Email")
        @Expose
        private String mEmail;
        /**
         * Kept as text, so a leading zero or a plus sign in the server's string is not lost.
         */
        @SerializedName("PhoneNumber")
        @Expose
        private String mPhoneNumber;
        /**
         * URL of the profile picture; null or "" when there is none.
         */
        @SerializedName("Avatar")
        @Expose
        private String mAvatar;

        public String getGroundManagerId() {
            return mGroundManagerId;
        }

        public void setGroundManagerId(String groundManagerId) {
            mGroundManagerId = groundManagerId;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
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

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            mPhoneNumber = phoneNumber;
        }

        /**
         * May return null or "", so test both before loading the picture.
         */
        public String getAvatar() {
            return mAvatar;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }
    }
}
