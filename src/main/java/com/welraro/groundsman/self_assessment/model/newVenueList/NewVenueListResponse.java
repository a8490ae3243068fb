/*
 * Envelope for a venue-list reply. Gson fills the flag, the message and the status code, and it
 * uses the List<Data> field type to build each element as a venue record from this package.
 */
package com.welraro.groundsman.self_assessment.model.newVenueList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewVenueListResponse
{
    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Null, not empty, when the reply has no Data key, so check it before iterating. An empty JSON
     * array gives an empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<Data> Data;
    @SerializedName("StatusCode")
    @Expose
    private String StatusCode;

    public void setIsSuccess(Boolean IsSuccess)
    {
        this.IsSuccess = IsSuccess;
    }

    public Boolean getIsSuccess()
    {
        return this.IsSuccess;
    }

    public void setMessage(String Message)
    {
        this.Message = Message;
    }

    public String getMessage()
    {
        return this.Message;
    }

    public void setData(List<Data> Data)
    {
        this.Data = Data;
    }

    public List<Data> getData()
    {
        return this.Data;
    }

    public void setStatusCode(String StatusCode)
    {
        this.StatusCode = StatusCode;
    }

    public String getStatusCode()
    {
        return this.StatusCode;
    }
}
