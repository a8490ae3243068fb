package com.welraro.groundsman.extra_work.view_notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api/GroundManager/Note/Create; on success the screen reloads the note list.
 */
public class ViewNoteCreateResponse {

    /**
     * The created note as the server returns it; not read.
     */
    @SerializedName("Data")
    @Expose
    private Object mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }
}
