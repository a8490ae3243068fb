/*
 * Holds a user's email, name and id as Gson maps them from JSON; UserId is text rather than a
 * number, and Name is an Object, so it takes whatever JSON type arrives.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("Email")
    private String mEmail;
    @SerializedName("Name")
    private Object mName;
    @SerializedName("UserId")
    private String mUserId;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String Email) {
        mEmail = Email;
    }

    public Object getName() {
        return mName;
    }

    public void setName(Object Name) {
        mName = Name;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String UserId) {
        mUserId = UserId;
    }

}
