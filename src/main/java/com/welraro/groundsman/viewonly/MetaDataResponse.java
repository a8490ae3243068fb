/*
 * Wraps a server reply for Gson: a success flag, a message, a status code and one payload of this
 * package's Data type under the Data key. All fields are boxed, so any key missing from the reply
 * reads back as null, and callers should check before unboxing.
 */
package com.welraro.groundsman.viewonly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaDataResponse {

    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * The field has the same name as its type. Java keeps type names and variable names apart, and
     * because nothing is imported, the type here is the Data class of this package, not the one in
     * the model package.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;
    @SerializedName("StatusCode")
    @Expose
    private Integer StatusCode;

    public void setIsSuccess(Boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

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

    public void setStatusCode(Integer StatusCode) {
        this.StatusCode = StatusCode;
    }

    public Integer getStatusCode() {
        return StatusCode;
    }

}
