/*
 * Wraps a server reply around one file record. Gson fills the success flag, the message, the
 * status code and the nested Data, which here resolves to this package's file record and not to
 * the venue-list Data.
 */
package com.welraro.groundsman.self_assessment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageResponse
{
    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;

    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Left null when the reply has no Data key or holds JSON null, so check it before
     * dereferencing.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    /**
     * Typed Integer here, whereas NewVenueListResponse reads the same key as a String.
     */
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
        return this.Data;
    }
    public void setStatusCode(Integer StatusCode){
        this.StatusCode = StatusCode;
    }
    public Integer getStatusCode(){
        return this.StatusCode;
    }
}
