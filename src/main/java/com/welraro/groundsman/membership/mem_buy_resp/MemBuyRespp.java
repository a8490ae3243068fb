/*
 * Holds the outer wrapper of the membership purchase response: a success flag, message, status
 * code and a single Data payload. Gson fills it by the keys in @SerializedName.
 */
package com.welraro.groundsman.membership.mem_buy_resp;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MemBuyRespp {

    /**
     * Null when the response carries no Data object, for example on a failed call.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * The status code is read as a String, not a number.
     */
    @SerializedName("StatusCode")
    private String mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data Data) {
        mData = Data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean IsSuccess) {
        mIsSuccess = IsSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String Message) {
        mMessage = Message;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String StatusCode) {
        mStatusCode = StatusCode;
    }

}
