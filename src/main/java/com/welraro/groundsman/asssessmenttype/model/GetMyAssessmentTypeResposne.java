package com.welraro.groundsman.asssessmenttype.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api/GroundManager/Assessment/GetMyAssessmentType (and its Offline/ variant): the
 * assessment types of the user with their metadata.
 */
public class GetMyAssessmentTypeResposne {

    /**
     * An ArrayList at run time (Gson's default list), so callers may cast it.
     */
    @SerializedName("Data")
    @Expose
    private List<Data> mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    public List<Data> getData() {
        return mData;
    }

    public void setData(List<Data> data) {
        mData = data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }
}
