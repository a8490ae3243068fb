/*
 * Wraps a single report Data object in the same IsSuccess, Message and StatusCode envelope that
 * FilterGraphResponse uses, with Gson mapping each key to its field.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

public class UpdatedReportSummartPageResponse {

    @SerializedName("Data")
    private Data mData;
    /**
     * This is boxed, so it is null when the key is missing, and unboxing it into a boolean then
     * throws NullPointerException.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private String mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

}
