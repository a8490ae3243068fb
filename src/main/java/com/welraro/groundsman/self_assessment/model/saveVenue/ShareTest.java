/*
 * Pairs one assessment request id with a list of users, for both Gson and Java serialization.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareTest implements Serializable {

    @SerializedName("AssessmentRequestId")
    @Expose
    private long AssessmentRequestId ;

    @SerializedName("Users")
    @Expose
    private List<Users> Users ;


    public ShareTest() {
    }

    public ShareTest(long assessmentRequestId, List<Users> users) {
        AssessmentRequestId = assessmentRequestId;
        Users = users;
    }

    /**
     * Takes an Integer that is unboxed and widened to long. A null argument therefore throws
     * NullPointerException, and only int-range ids can be set here, while the constructor accepts
     * any long.
     */
    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }
    public long getAssessmentRequestId() {
        return this.AssessmentRequestId;
    }
    public void setUsers(List<Users> Users) {
        this.Users = Users;
    }
    public List<Users> getUsers() {
        return this.Users;
    }
}
