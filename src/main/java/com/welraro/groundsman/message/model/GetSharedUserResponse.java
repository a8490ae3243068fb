/*
 * Holds the parsed reply that lists who the user can message. Gson fills the four envelope fields
 * and each nested Datum by the JSON keys named in @SerializedName, reading the fields directly, so
 * the setters matter only when code builds or changes a reply itself.
 */
package com.welraro.groundsman.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of Api/GroundManager/Assessment/GetUsersListForMessage: the people the user can write to.
 */
public class GetSharedUserResponse {

    /**
     * Null when the reply has no Data key, but an empty list for an empty JSON array, so a caller
     * must check for both cases.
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
     * Boxed, so a missing StatusCode stays null rather than 0.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this reply
     * for everyone holding it.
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
     * One possible receiver. All four fields are read without null checks.
     */
    public static class Datum {

        /**
         * The id is kept as text, so compare it with equals, not ==.
         */
        @SerializedName("UserId")
        @Expose
        private String mUserId;
        @SerializedName("Name")
        @Expose
        private String mName;
        @SerializedName("Email")
        @Expose
        private String mEmail;
        /**
         * e.g. "Ground Manager", "Independent Ground Manager", "Consultant".
         */
        @SerializedName("Role")
        @Expose
        private String mRole;

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getRole() {
            return mRole;
        }

        public void setRole(String role) {
            mRole = role;
        }
    }
}
