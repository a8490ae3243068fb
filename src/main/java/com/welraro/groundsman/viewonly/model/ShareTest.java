/*
 * Pairs an assessment request id with a list of Users, read from the AssessmentRequestId and Users
 * JSON keys. Both are returned as stored, so the list is shared with callers.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareTest {

    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("Users")
    @Expose
    private List<Users> Users;

    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }

    public Integer getAssessmentRequestId() {
        return AssessmentRequestId;
    }

    public void setUsers(List<Users> Users) {
        this.Users = Users;
    }

    /**
     * The fully qualified return type names the same Users class in this package as the field's
     * element type.
     */
    public List<com.welraro.groundsman.viewonly.model.Users> getUsers() {
        return Users;
    }

}
