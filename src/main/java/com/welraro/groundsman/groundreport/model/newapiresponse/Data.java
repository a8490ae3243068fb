/*
 * Carries one report's payload: identifiers, venue details, an overall rating, a list of
 * RatingGraph points, per-category VenueAssessmentSummary rows and a nested weather model. It is
 * the Data object inside UpdatedReportSummartPageResponse. Gson builds each nested object from its
 * matching key, and callers reach them through the getters.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * The date is kept as the raw JSON string and nothing here parses it, so any format checks
     * belong to callers.
     */
    @SerializedName("AssessmentDate")
    private String mAssessmentDate;
    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    @SerializedName("AssessmentType")
    private String mAssessmentType;
    /**
     * As a primitive int this stays 0 when the Rating key is absent, while the Long fields stay
     * null. A reply of {"Rating":3} gives 3 and an empty object gives 0, so a 0 cannot be told
     * apart from a missing rating.
     */
    @SerializedName("Rating")
    private int mRating;
    @SerializedName("RatingGraphs")
    private List<RatingGraph> mRatingGraphs;
    @SerializedName("ReportId")
    private Long mReportId;
    @SerializedName("ReportNumber")
    private String mReportNumber;
    /**
     * Unlike the other keys this one starts lowercase. Gson matches names exactly, so a reply that
     * sends "VenueAssessmentSummaries" would leave this list null.
     */
    @SerializedName("venueAssessmentSummaries")
    private List<VenueAssessmentSummary> mVenueAssessmentSummaries;
    @SerializedName("VenueCustomId")
    private String mVenueCustomId;
    @SerializedName("VenueId")
    private Long mVenueId;
    @SerializedName("VenueImage")
    private String mVenueImage;
    @SerializedName("VenueName")
    private String mVenueName;
    @SerializedName("WeatherConditionModel")
    private WeatherConditionModel mWeatherConditionModel;

    public String getAssessmentDate() {
        return mAssessmentDate;
    }

    public void setAssessmentDate(String mAssessmentDate) {
        this.mAssessmentDate = mAssessmentDate;
    }

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long mAssessmentRequestId) {
        this.mAssessmentRequestId = mAssessmentRequestId;
    }

    public String getAssessmentType() {
        return mAssessmentType;
    }

    public void setAssessmentType(String mAssessmentType) {
        this.mAssessmentType = mAssessmentType;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int mRating) {
        this.mRating = mRating;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object's
     * state.
     */
    public List<RatingGraph> getRatingGraphs() {
        return mRatingGraphs;
    }

    public void setRatingGraphs(List<RatingGraph> mRatingGraphs) {
        this.mRatingGraphs = mRatingGraphs;
    }

    public Long getReportId() {
        return mReportId;
    }

    public void setReportId(Long mReportId) {
        this.mReportId = mReportId;
    }

    public String getReportNumber() {
        return mReportNumber;
    }

    public void setReportNumber(String mReportNumber) {
        this.mReportNumber = mReportNumber;
    }

    public List<VenueAssessmentSummary> getVenueAssessmentSummaries() {
        return mVenueAssessmentSummaries;
    }

    public void setVenueAssessmentSummaries(List<VenueAssessmentSummary> mVenueAssessmentSummaries) {
        this.mVenueAssessmentSummaries = mVenueAssessmentSummaries;
    }

    public String getVenueCustomId() {
        return mVenueCustomId;
    }

    public void setVenueCustomId(String mVenueCustomId) {
        this.mVenueCustomId = mVenueCustomId;
    }

    public Long getVenueId() {
        return mVenueId;
    }

    public void setVenueId(Long mVenueId) {
        this.mVenueId = mVenueId;
    }

    public String getVenueImage() {
        return mVenueImage;
    }

    public void setVenueImage(String mVenueImage) {
        this.mVenueImage = mVenueImage;
    }

    public String getVenueName() {
        return mVenueName;
    }

    public void setVenueName(String mVenueName) {
        this.mVenueName = mVenueName;
    }

    /**
     * This is null when the reply has no WeatherConditionModel key, so chained calls into the
     * start or end weather must guard each level.
     */
    public WeatherConditionModel getWeatherConditionModel() {
        return mWeatherConditionModel;
    }

    public void setWeatherConditionModel(WeatherConditionModel mWeatherConditionModel) {
        this.mWeatherConditionModel = mWeatherConditionModel;
    }

}
