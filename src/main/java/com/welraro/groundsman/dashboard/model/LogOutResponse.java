/*
 * Holds the logout reply that Gson fills from the JSON keys Data, IsSuccess and Message. The
 * dashboard reads IsSuccess to decide whether to clear stored preferences and return to login.
 */
package com.welraro.groundsman.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class LogOutResponse {

    @SerializedName("Data")
    private Object mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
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

}
