/*
 * Pairs an assessment request id with a list of Users entries, both filled by Gson from the JSON
 * keys in @SerializedName.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareTest {

    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    /**
     * Gson builds this list from the JSON array. The setter stores and the getter returns the same
     * reference without copying, so changes made through either are seen by every holder.
     */
    @SerializedName("Users")
    @Expose
    private List<Users> Users;

    /**
     *
     * @param AssessmentRequestId
     * The AssessmentRequestId
     */
    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }

    /**
     *
     * @return
     * The AssessmentRequestId
     */
    public Integer getAssessmentRequestId() {
        return AssessmentRequestId;
    }

    /**
     *
     * @param Users
     * The Users
     */
    public void setUsers(List<Users> Users) {
        this.Users = Users;
    }

    /**
     *
     * @return
     * The Users
     */
    public List<Users> getUsers() {
        return Users;
    }

}
