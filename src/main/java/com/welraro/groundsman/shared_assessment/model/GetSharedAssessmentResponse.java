/*
 * Models the response envelope for a list of shared assessments: Gson fills Data with one Datum
 * per element of the JSON "Data" array, alongside IsSuccess, Message and StatusCode. When the key
 * is absent, Data stays null rather than an empty list.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSharedAssessmentResponse {
    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> mData) {
        this.mData = mData;
    }

    @SerializedName("Data")
    public ArrayList<Datum> mData;

    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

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

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long StatusCode) {
        mStatusCode = StatusCode;
    }

}
