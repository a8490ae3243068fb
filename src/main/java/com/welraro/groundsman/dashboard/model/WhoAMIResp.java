/*
 * Holds the Gson-mapped reply describing the signed-in user: IsSuccess, Message and StatusCode at
 * the top level, wrapped around a nested Data object of profile, role, membership and feature
 * fields. Each field's JSON key comes from its SerializedName string, so the Java names can change
 * but those strings must match the server keys exactly. A key missing from the JSON leaves its
 * field null, including every Boolean flag. Any flag unboxed without a null check throws
 * NullPointerException in that case.
 */
package com.welraro.groundsman.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WhoAMIResp {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * A boxed Long, so a missing StatusCode stays null instead of reading as 0.
     */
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
     * Nested user record returned by getData. It is null when the reply has no Data key or the key
     * holds JSON null.
     */
    public class Data {

        @SerializedName("Avatar")
        private String mAvatar;
        /**
         * ClientId and ClientName are typed Object, so Gson picks the Java type from the JSON
         * value: a string becomes String, a number becomes Double, an object becomes a map, and
         * null stays null. Check the runtime type before casting either one.
         */
        @SerializedName("ClientId")
        private Object mClientId;
        @SerializedName("ClientName")
        private Object mClientName;
        @SerializedName("Email")
        private String mEmail;
        @SerializedName("FirstName")
        private String mFirstName;
        /**
         * HasMembership and IsIndependent are boxed, so each holds true, false or null. Null means
         * the key was absent.
         */
        @SerializedName("HasMembership")
        private Boolean mHasMembership;
        @SerializedName("IsIndependent")
        private Boolean mIsIndependent;
        @SerializedName("LastName")
        private String mLastName;
        /**
         * A JSON array, even an empty one, becomes an ArrayList. A missing key leaves this null
         * rather than an empty list.
         */
        @SerializedName("PaidFeatures")
        private ArrayList<String> mPaidFeatures;
        @SerializedName("PhoneNumber")
        private String mPhoneNumber;
        @SerializedName("RoleName")
        private String mRoleName;
        @SerializedName("UserId")
        private String mUserId;
        @SerializedName("UserName")
        private String mUserName;

        /**
         * Its accessors keep the m in their names (getmFirestoreCollectionPath,
         * setmFirestoreCollectionPath), unlike every other getter and setter here, so reflection
         * or search by name must use that spelling.
         */
        @SerializedName("FirestoreCollectionPath")
        private String mFirestoreCollectionPath;

        public String getAvatar() {
            return mAvatar;
        }

        public void setAvatar(String avatar) {
            mAvatar = avatar;
        }

        public Object getClientId() {
            return mClientId;
        }

        public void setClientId(Object clientId) {
            mClientId = clientId;
        }

        public Object getClientName() {
            return mClientName;
        }

        public void setClientName(Object clientName) {
            mClientName = clientName;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public Boolean getHasMembership() {
            return mHasMembership;
        }

        public void setHasMembership(Boolean hasMembership) {
            mHasMembership = hasMembership;
        }

        public Boolean getIsIndependent() {
            return mIsIndependent;
        }

        public void setIsIndependent(Boolean isIndependent) {
            mIsIndependent = isIndependent;
        }

        public String getLastName() {
            return mLastName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        public ArrayList<String> getPaidFeatures() {
            return mPaidFeatures;
        }

        public void setPaidFeatures(ArrayList<String> paidFeatures) {
            mPaidFeatures = paidFeatures;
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

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public String getmFirestoreCollectionPath() {
            return mFirestoreCollectionPath;
        }

        public void setmFirestoreCollectionPath(String mFirestoreCollectionPath) {
            this.mFirestoreCollectionPath = mFirestoreCollectionPath;
        }
    }
}
