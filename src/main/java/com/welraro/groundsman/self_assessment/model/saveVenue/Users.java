/*
 * One entry of ShareTest's Users list: email, user id and name, all Strings mapped by Gson. It is
 * Serializable so the list inside ShareTest can be serialized.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Users implements Serializable {
    @SerializedName("Email")
    @Expose
    private String Email ;

    @SerializedName("UserId")
    @Expose
    private String UserId ;

    @SerializedName("Name")
    @Expose
    private String Name ;

    public Users() {
    }

    /**
     * All three parameters are Strings in the order email, userId, name, so a swapped pair
     * compiles without warning.
     */
    public Users(String email, String userId, String name) {
        Email = email;
        UserId = userId;
        Name = name;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
    public String getEmail() {
        return this.Email;
    }
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
    public String getUserId() {
        return this.UserId;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public String getName() {
        return this.Name;
    }
}
