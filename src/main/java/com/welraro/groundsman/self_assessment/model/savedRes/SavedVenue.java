/*
 * Wraps a server response as Gson parses it. IsSuccess, Message and StatusCode describe the
 * outcome, and Data holds the report sections. Gson fills the fields directly by reflection, so
 * the setters and getters play no part in parsing.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedVenue {
    @SerializedName("IsSuccess")
    @Expose
    private Boolean IsSuccess;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * The type Data resolves to the Data class in this package. The field reuses that name, and it
     * is null whenever the response has no Data key or a JSON null.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;
    @SerializedName("StatusCode")
    @Expose
    private Integer StatusCode;

    /**
     *
     * @param IsSuccess
     * The IsSuccess
     */
    public void setIsSuccess(Boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     *
     * @return
     * The IsSuccess
     */
    public Boolean getIsSuccess() {
        return IsSuccess;
    }

    /**
     *
     * @param Message
     * The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     *
     * @return
     * The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     *
     * @param Data
     * The Data
     */
    public void setData(Data Data) {
        this.Data = Data;
    }

    /**
     *
     * @return
     * The Data
     */
    public Data getData() {
        return Data;
    }

    /**
     *
     * @param StatusCode
     * The StatusCode
     */
    public void setStatusCode(Integer StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     *
     * @return
     * The StatusCode
     */
    public Integer getStatusCode() {
        return StatusCode;
    }

}
