/*
 * Top-level Gson target for a summary report response, holding a success flag, a message, a status
 * code and one nested Data object with the report contents. Unlike the filter responses, this
 * class keeps StatusCode as a String.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSummaryReportResponse {

    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("Data")
    @Expose
    private Data Data;

    /**
     * Because the field is a String, Gson reads a JSON number here as its text.
     */
    @SerializedName("StatusCode")
    @Expose
    private String StatusCode;

    public void setIsSuccess(Boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Boolean getIsSuccess() {
        return this.IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return this.Message;
    }

    public void setData(com.welraro.groundsman.groundreport.model.Data Data) {
        this.Data = Data;
    }

    public Data getData() {
        return this.Data;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getStatusCode() {
        return this.StatusCode;
    }

}
