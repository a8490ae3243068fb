package com.welraro.groundsman.self_assessment.model.sharedUsersList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user an assessment can be shared with (GetSharedUsersList, GetSharedUsersListByVenue,
 * GetUsersListForMessage). IsSelected is the tick of the share dialog, set on the device.
 */
public class Data implements Serializable {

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
    @SerializedName("IsSelected")
    @Expose
    private boolean mIsSelected;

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

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
