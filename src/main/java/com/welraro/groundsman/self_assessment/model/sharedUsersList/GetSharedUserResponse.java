package com.welraro.groundsman.self_assessment.model.sharedUsersList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the shared-user lists: the users an assessment can be shared with.
 */
public class GetSharedUserResponse {

    @SerializedName("Data")
    @Expose
    private ArrayList<Data> mData;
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

    public ArrayList<Data> getData() {
        return mData;
    }

    public void setData(ArrayList<Data> data) {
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
