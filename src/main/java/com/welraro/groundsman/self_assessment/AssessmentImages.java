package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture attached to an assessment, with its comment. fileUrl is the server URL once uploaded,
 * or the local file path while the assessment is only on the device.
 */
public class AssessmentImages implements Serializable {

    @SerializedName("fileUrl")
    @Expose
    private String fileUrl;
    @SerializedName("comment")
    @Expose
    private String comment;

    public AssessmentImages() {
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
