package com.welraro.groundsman.extra_work.get_construction_type;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the construction-type list (GetConstructionTypesList): the entries of the venue
 * form's construction spinner.
 */
public class GetConstResponse {

    @SerializedName("Data")
    @Expose
    private List<Datum> mData;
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

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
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

    /**
     * One construction type. The spinner shows toString(), the name; its id is sent as
     * TypeofConstruction.
     */
    public static class Datum {

        @SerializedName("Id")
        @Expose
        private Long mId;
        @SerializedName("Name")
        @Expose
        private String mName;

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName == null ? "" : mName;
        }
    }
}
