/*
 * Carries one user record from a JSON payload, with email, user id and name each read from the
 * JSON key named in its @SerializedName; all three are Strings and stay null when their key is
 * absent.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Users {
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("Name")
    @Expose
    private String Name;

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getEmail() {
        return Email;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

}
