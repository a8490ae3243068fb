/*
 * Envelope that Gson fills from a server reply: a success flag, a message, a status code and the
 * Data record. All four fields are object types, so a key missing from the JSON leaves null, and
 * getIsSuccess can then return null.
 */
package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaDataResponse {
    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("Data")
    @Expose
    private Data Data;

    @SerializedName("StatusCode")
    @Expose
    private Integer StatusCode;

    public void setIsSuccess(Boolean IsSuccess){
        this.IsSuccess = IsSuccess;
    }
    public Boolean getIsSuccess(){
        return this.IsSuccess;
    }
    public void setMessage(String Message){
        this.Message = Message;
    }
    public String getMessage(){
        return this.Message;
    }
    public void setData(Data Data){
        this.Data = Data;
    }
    public Data getData(){
        return  this.Data;
    }

    public void setStatusCode(Integer StatusCode){
        this.StatusCode = StatusCode;
    }
    public Integer getStatusCode(){
        return this.StatusCode;
    }
}
