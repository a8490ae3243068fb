package com.welraro.groundsman.asssessmenttype.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One assessment type the user may run (GetMyAssessmentType, and the offline copy of it cached
 * under GET_MY_ASSESSMENT_TYPE). MetaData is the blank assessment document of the type; a type
 * without it cannot be started offline. Serializable: the type list travels in a Bundle.
 */
public class Data implements Serializable {

    @SerializedName("Id")
    @Expose
    private Integer mId;
    @SerializedName("Name")
    @Expose
    private String mName;
    /**
     * Questions, ranges and the empty answers of this type; its assessmentTypeId equals Id.
     */
    @SerializedName("MetaData")
    @Expose
    private com.welraro.groundsman.self_assessment.Data mMetaData;

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public com.welraro.groundsman.self_assessment.Data getMetaData() {
        return mMetaData;
    }

    public void setMetaData(com.welraro.groundsman.self_assessment.Data metaData) {
        mMetaData = metaData;
    }
}
