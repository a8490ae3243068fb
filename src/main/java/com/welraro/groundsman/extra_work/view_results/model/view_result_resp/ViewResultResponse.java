/*
 * Gson model for the venue report reply: a success flag, a message, a numeric status code and a
 * list of Datum rows. ViewResultFragment reads IsSuccess and Data from it and treats a null Data
 * like an empty list.
 */
package com.welraro.groundsman.extra_work.view_results.model.view_result_resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewResultResponse {

    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Read as a Long, so a non-numeric StatusCode value makes Gson fail the whole parse.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> data) {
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
