/*
 * Gson target for a customer rating graph response, made of a success flag, message and numeric
 * status code wrapping a list of dated points. Each Datum carries a colour code string, lighting
 * hours and a whole-number rating. Fields use boxed types, so any key missing from the JSON leaves
 * its field null rather than zero, and callers must check before unboxing. No field has @Expose,
 * so a Gson configured to require that annotation would skip every field.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterCustomerRatingGraphResp {

    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

    /**
     * Returns the list as stored, which is null when the Data key was absent.
     */
    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> data) {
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
     * Datum is an inner, non-static class, so creating one with new needs an enclosing
     * FilterCustomerRatingGraphResp instance.
     */
    public class Datum {

        @SerializedName("ColorCode")
        private String mColorCode;
        @SerializedName("Date")
        private String mDate;
        /**
         * LightingHours is fractional (Double), while Rating below is a whole number (Long).
         */
        @SerializedName("LightingHours")
        private Double mLightingHours;
        @SerializedName("Rating")
        private Long mRating;

        public String getColorCode() {
            return mColorCode;
        }

        public void setColorCode(String colorCode) {
            mColorCode = colorCode;
        }

        public String getDate() {
            return mDate;
        }

        public void setDate(String date) {
            mDate = date;
        }

        public Double getLightingHours() {
            return mLightingHours;
        }

        public void setLightingHours(Double lightingHours) {
            mLightingHours = lightingHours;
        }

        public Long getRating() {
            return mRating;
        }

        public void setRating(Long rating) {
            mRating = rating;
        }

    }
}
