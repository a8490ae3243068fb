/*
 * Wraps a server reply in an envelope of a success flag, a message, a status code and a Data
 * payload, each filled by Gson from the JSON key named in its @SerializedName.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewDetailByIDResponse {
    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("StatusCode")
    @Expose
    private String StatusCode;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public void setIsSuccess(Boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Returns a boxed Boolean that is null when IsSuccess is absent, so testing it directly in an
     * if would throw on unboxing.
     */
    public Boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public Data getData() {
        return Data;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getStatusCode() {
        return StatusCode;
    }
}
