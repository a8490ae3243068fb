package com.welraro.groundsman.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api/GroundManager/Registration. On success the server has sent the verification mail;
 * on failure Message says why.
 */
public class RegisterResponse {

    /**
     * Whatever the server returns for the new account; not read by the app.
     */
    @SerializedName("Data")
    @Expose
    private Object mData;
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

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }
}
