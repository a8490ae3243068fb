/*
 * Gson target for the GetCountry reply: each SerializedName maps a JSON key onto an m-prefixed
 * field, and the getters and setters expose them. Datum holds one country's name and id.
 */
package com.welraro.groundsman.extra_work.country;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class CountryResponse {

    @SerializedName("Data")
    private List<Datum> mData;
    /**
     * Boxed, so it is null rather than false when the reply has no IsSuccess key.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * StatusCode is kept as a String here, while AllGroundManagerResponse and
     * GetVenueGroundManagerRes hold it as a Long.
     */
    @SerializedName("StatusCode")
    private String mStatusCode;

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

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
    }

    public class Datum {

        @SerializedName("Name")
        private String mCountryName;
        @SerializedName("Id")
        private String mId;

        public String getCountryName() {
            return mCountryName;
        }

        public void setCountryName(String countryName) {
            mCountryName = countryName;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        /**
         * Returns only the name, so anything that shows a Datum through toString, as an
         * ArrayAdapter does, displays just the country name; it is null when Name was absent.
         */
        @Override
        public String toString() {
            return mCountryName;
        }
    }
}
