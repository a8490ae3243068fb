/*
 * Gson bean pairing an assessment request id with the users it is shared with. The two fields are
 * independent, so both must be set before the object is serialized. @Expose keeps them in output
 * that writes only exposed fields.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Who an assessment is shared with: its request id and the users.
 */
public class ShareTest {

    @SerializedName("AssessmentRequestId")
    @Expose
    private Long mAssessmentRequestId;
    /**
     * Null until setUsers is called; no empty list is created by default.
     */
    @SerializedName("Users")
    @Expose
    private List<User> mUsers;

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long assessmentRequestId) {
        mAssessmentRequestId = assessmentRequestId;
    }

    public List<User> getUsers() {
        return mUsers;
    }

    public void setUsers(List<User> users) {
        mUsers = users;
    }
}
