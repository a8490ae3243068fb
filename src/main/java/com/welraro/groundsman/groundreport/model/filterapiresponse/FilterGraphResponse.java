/*
 * Holds a JSON reply envelope whose Data key is a list of RatingGraph points, beside a success
 * flag, message and status code. Gson fills each field from the key in its SerializedName, and the
 * accessors only read or replace those fields.
 */
package com.welraro.groundsman.groundreport.model.filterapiresponse;

import com.google.gson.annotations.SerializedName;
import com.welraro.groundsman.groundreport.model.newapiresponse.RatingGraph;

import java.util.List;

public class FilterGraphResponse {

    @SerializedName("Data")
    private List<RatingGraph> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private String mStatusCode;

    public List<RatingGraph> getData() {
        return mData;
    }

    public void setData(List<RatingGraph> mData) {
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
