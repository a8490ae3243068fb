/*
 * Holds the wrapper for the list of membership plans, parsed by Gson. Its Data array becomes an
 * ArrayList of Datum, the same list type MemPlanAdapter renders row by row. The success flag,
 * message and status code sit beside it.
 */
package com.welraro.groundsman.membership.meme_plan_resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MemPlan {

    /**
     * A JSON array maps to this list; a missing key leaves it null, and an empty array gives an
     * empty list, which shows zero rows.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private String mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> Data) {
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
