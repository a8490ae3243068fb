/*
 * Describes one category row of a venue assessment: its assessment type and question category, its
 * venue and report, who submitted it, and its ratings and sums. Instances arrive as the
 * venueAssessmentSummaries list inside Data. Gson fills each field from its key, and the accessors
 * only read or replace stored values, with no checks or derived values.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

public class VenueAssessmentSummary {

    /**
     * Every numeric field is a boxed Long, so a missing key leaves null instead of 0. Gson rejects
     * a fractional number such as 4.5 here with a parse error rather than rounding it.
     */
    @SerializedName("AssessmentTypeId")
    private Long mAssessmentTypeId;
    @SerializedName("AssessmentTypeName")
    private String mAssessmentTypeName;
    @SerializedName("CategoryName")
    private String mCategoryName;
    /**
     * ColorCode and Progress are stored as the received strings, and this class neither parses nor
     * checks them.
     */
    @SerializedName("ColorCode")
    private String mColorCode;
    /**
     * Nothing here relates this value to StarRating or to the sums, so any comparison is left to
     * callers.
     */
    @SerializedName("PreviousScoredRating")
    private Long mPreviousScoredRating;
    @SerializedName("Progress")
    private String mProgress;
    @SerializedName("QuestionCategoryId")
    private Long mQuestionCategoryId;
    /**
     * The date is kept as the raw JSON string, unparsed.
     */
    @SerializedName("ReportDate")
    private String mReportDate;
    @SerializedName("ReportId")
    private Long mReportId;
    @SerializedName("StarRating")
    private Long mStarRating;
    /**
     * SubmittedBy and SubmittedByName are stored independently, and nothing keeps them consistent
     * with each other.
     */
    @SerializedName("SubmittedBy")
    private String mSubmittedBy;
    @SerializedName("SubmittedByName")
    private String mSubmittedByName;
    /**
     * Both sums are stored as sent, and no ratio is computed here. A caller dividing by
     * SumOfTotalRating must handle null and zero; a total of 0 makes long division throw
     * ArithmeticException.
     */
    @SerializedName("SumOfScoreRating")
    private Long mSumOfScoreRating;
    @SerializedName("SumOfTotalRating")
    private Long mSumOfTotalRating;
    @SerializedName("VenueId")
    private Long mVenueId;
    @SerializedName("VenueName")
    private String mVenueName;

    public Long getAssessmentTypeId() {
        return mAssessmentTypeId;
    }

    public void setAssessmentTypeId(Long mAssessmentTypeId) {
        this.mAssessmentTypeId = mAssessmentTypeId;
    }

    public String getAssessmentTypeName() {
        return mAssessmentTypeName;
    }

    public void setAssessmentTypeName(String mAssessmentTypeName) {
        this.mAssessmentTypeName = mAssessmentTypeName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getColorCode() {
        return mColorCode;
    }

    public void setColorCode(String mColorCode) {
        this.mColorCode = mColorCode;
    }

    public Long getPreviousScoredRating() {
        return mPreviousScoredRating;
    }

    public void setPreviousScoredRating(Long mPreviousScoredRating) {
        this.mPreviousScoredRating = mPreviousScoredRating;
    }

    public String getProgress() {
        return mProgress;
    }

    public void setProgress(String mProgress) {
        this.mProgress = mProgress;
    }

    public Long getQuestionCategoryId() {
        return mQuestionCategoryId;
    }

    public void setQuestionCategoryId(Long mQuestionCategoryId) {
        this.mQuestionCategoryId = mQuestionCategoryId;
    }

    public String getReportDate() {
        return mReportDate;
    }

    public void setReportDate(String mReportDate) {
        this.mReportDate = mReportDate;
    }

    public Long getReportId() {
        return mReportId;
    }

    public void setReportId(Long mReportId) {
        this.mReportId = mReportId;
    }

    public Long getStarRating() {
        return mStarRating;
    }

    public void setStarRating(Long mStarRating) {
        this.mStarRating = mStarRating;
    }

    public String getSubmittedBy() {
        return mSubmittedBy;
    }

    public void setSubmittedBy(String mSubmittedBy) {
        this.mSubmittedBy = mSubmittedBy;
    }

    public String getSubmittedByName() {
        return mSubmittedByName;
    }

    public void setSubmittedByName(String mSubmittedByName) {
        this.mSubmittedByName = mSubmittedByName;
    }

    public Long getSumOfScoreRating() {
        return mSumOfScoreRating;
    }

    public void setSumOfScoreRating(Long mSumOfScoreRating) {
        this.mSumOfScoreRating = mSumOfScoreRating;
    }

    public Long getSumOfTotalRating() {
        return mSumOfTotalRating;
    }

    public void setSumOfTotalRating(Long mSumOfTotalRating) {
        this.mSumOfTotalRating = mSumOfTotalRating;
    }


    /**
     * VenueId and ReportId repeat identifiers also carried on the enclosing Data, and nothing here
     * checks that they match.
     */
    public Long getVenueId() {
        return mVenueId;
    }

    public void setVenueId(Long mVenueId) {
        this.mVenueId = mVenueId;
    }

    public String getVenueName() {
        return mVenueName;
    }

    public void setVenueName(String mVenueName) {
        this.mVenueName = mVenueName;
    }

}
