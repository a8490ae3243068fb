/*
 * Holds the reply to an unsubscribe request, which Gson fills from the JSON keys Data, IsSuccess,
 * Message and StatusCode, with one plain getter and setter per field.
 */
package com.welraro.groundsman.membership.unsubscripe_resp;

import com.google.gson.annotations.SerializedName;

public class UnSubscripeResponse {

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

    public void setData(String Data) {
        this.mData = Data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean IsSuccess) {
        this.mIsSuccess = IsSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String Message) {
        this.mMessage = Message;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long StatusCode) {
        this.mStatusCode = StatusCode;
    }

}
