/*
 * Holds the reply of the forgot-password request as parsed by Gson, with each field filled from
 * the JSON key named in its SerializedName annotation.
 */
package com.welraro.groundsman.forgot_password.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

    @SerializedName("Data")
    private String mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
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
