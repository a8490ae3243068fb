/*
 * Gson target for a question rating graph response, made of a success flag, message and status
 * code around a list of Datum rows. Each row ties a question id and a venue id to an assessment
 * date string, an input value, lighting hours and an AVGValues integer. All fields are boxed, so
 * keys absent from the JSON stay null and must be checked before unboxing. The envelope has the
 * same keys as FilterCustomerRatingGraphResp, but its Data field is declared as a List instead of
 * an ArrayList.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterQuestionRatingGraphResp {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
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
     * Datum is an inner, non-static class, so building one with new needs an enclosing
     * FilterQuestionRatingGraphResp instance.
     */
    public class Datum {

        /**
         * AVGValues is an Integer, so a JSON value with a fraction, such as 3.5, makes Gson fail
         * to parse instead of rounding it.
         */
        @SerializedName("AVGValues")
        private Integer mAVGValues;
        @SerializedName("AssessmentDate")
        private String mAssessmentDate;
        /**
         * InputValue and LightingHours are Doubles, so fractional values such as 2.5 are kept as
         * sent.
         */
        @SerializedName("InputValue")
        private Double mInputValue;
        @SerializedName("LightingHours")
        private Double mLightingHours;
        /**
         * Ids are Long, so values beyond the int range still fit.
         */
        @SerializedName("QuestionId")
        private Long mQuestionId;
        @SerializedName("VenueId")
        private Long mVenueId;

        public Integer getAVGValues() {
            return mAVGValues;
        }

        public void setAVGValues(Integer aVGValues) {
            mAVGValues = aVGValues;
        }

        public String getAssessmentDate() {
            return mAssessmentDate;
        }

        public void setAssessmentDate(String assessmentDate) {
            mAssessmentDate = assessmentDate;
        }

        public Double getInputValue() {
            return mInputValue;
        }

        public void setInputValue(Double inputValue) {
            mInputValue = inputValue;
        }

        public Double getLightingHours() {
            return mLightingHours;
        }

        public void setLightingHours(Double lightingHours) {
            mLightingHours = lightingHours;
        }

        public Long getQuestionId() {
            return mQuestionId;
        }

        public void setQuestionId(Long questionId) {
            mQuestionId = questionId;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long venueId) {
            mVenueId = venueId;
        }

    }
}
