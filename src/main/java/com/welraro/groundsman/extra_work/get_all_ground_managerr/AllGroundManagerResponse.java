/*
 * Gson target for the GetAllGroundManager reply. The envelope carries a success flag, a message, a
 * numeric status code and a list of Datum entries, each describing one ground manager's name,
 * contact details, avatar, id and subscription value. SerializedName ties each JSON key, including
 * the lowercase avatar key, to its field.
 */
package com.welraro.groundsman.extra_work.get_all_ground_managerr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AllGroundManagerResponse {

    /**
     * Null rather than empty when the reply has no Data key, so code that iterates it must check
     * first.
     */
    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Held as a Long, unlike the String status code in CountryResponse.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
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

    public class Datum {

        /**
         * The key is lowercase avatar, unlike the capitalised keys around it; SerializedName must
         * match it exactly for the field to fill.
         */
        @SerializedName("avatar")
        private String mAvatar;
        @SerializedName("Email")
        private String mEmail;
        @SerializedName("Firstname")
        private String mFirstname;
        @SerializedName("GroundManagerId")
        private Long mGroundManagerId;
        /**
         * Issubscribe is numeric (Long) rather than Boolean, so code reading it compares its value
         * instead of testing a flag.
         */
        @SerializedName("Issubscribe")
        private Long mIssubscribe;
        @SerializedName("Lastname")
        private String mLastname;
        @SerializedName("PhoneNumber")
        private String mPhoneNumber;

        public String getAvatar() {
            return mAvatar;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getFirstname() {
            return mFirstname;
        }

        public void setFirstname(String firstname) {
            mFirstname = firstname;
        }

        public Long getGroundManagerId() {
            return mGroundManagerId;
        }

        public void setGroundManagerId(Long groundManagerId) {
            mGroundManagerId = groundManagerId;
        }

        public Long getIssubscribe() {
            return mIssubscribe;
        }

        public void setIssubscribe(Long issubscribe) {
            mIssubscribe = issubscribe;
        }

        public String getLastname() {
            return mLastname;
        }

        public void setLastname(String lastname) {
            mLastname = lastname;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            mPhoneNumber = phoneNumber;
        }

    }
}
