/*
 * Gson model for one row of the venue report reply that ViewResultFragment reads: ids, venue,
 * city, report number and dates, creator and submitter, assessment type and a sharing flag. Fields
 * are filled from their SerializedName keys and exposed through plain getters and setters. Boxed
 * fields stay null when their key is missing. AssessmentTypeId and IsShareReport are primitives
 * and keep 0 and false when their key is missing.
 */
package com.welraro.groundsman.extra_work.view_results.model.view_result_resp;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("AssessmentRequestId")
    private Long mAssessmentRequestId;
    @SerializedName("City")
    private String mCity;
    /**
     * Compared case-insensitively with the logged-in user id to split reports into the self and
     * WelraRo lists.
     */
    @SerializedName("CreatedBy")
    private String mCreatedBy;
    /**
     * A boxed Long that ViewResultFragment unboxes into a long when opening the latest report, and
     * a report is opened only when that value is not 0.
     */
    @SerializedName("Id")
    private Long mId;
    /**
     * ViewResultFragment sorts rows with String.compareTo on this value, so the order follows the
     * text character by character, not a parsed date.
     */
    @SerializedName("ReportDate")
    private String mReportDate;
    /**
     * A String here; ViewResultFragment checks it against the empty string before opening a
     * report.
     */
    @SerializedName("ReportNumber")
    private String mReportNumber;
    @SerializedName("SubmitedBy")
    private String mSubmitedBy;
    @SerializedName("VenueName")
    private String mVenueName;

    /**
     * Passed on to GroundMangerReportFragment together with the latest report's number and id.
     */
    @SerializedName("AssessmentTypeId")
    private long AssessmentTypeId;

    @SerializedName("AssessmentType")
    private String AssessmentType;
    @SerializedName("AssessmentDate")
    private String AssessmentDate;
    @SerializedName("IsShareReport")
    private boolean IsShareReport;

    @SerializedName("SubmitedByUserId")
    private String SubmitedByUserId ;

    @SerializedName("VenueId")
    private String VenueId;

    public String getVenueId() {
        return VenueId;
    }

    public void setVenueId(String venueId) {
        VenueId = venueId;
    }

    public Long getAssessmentRequestId() {
        return mAssessmentRequestId;
    }

    public void setAssessmentRequestId(Long assessmentRequestId) {
        mAssessmentRequestId = assessmentRequestId;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getReportDate() {
        return mReportDate;
    }

    public void setReportDate(String reportDate) {
        mReportDate = reportDate;
    }

    public String getReportNumber() {
        return mReportNumber;
    }

    public void setReportNumber(String reportNumber) {
        mReportNumber = reportNumber;
    }

    public String getSubmitedBy() {
        return mSubmitedBy;
    }

    public void setSubmitedBy(String submitedBy) {
        mSubmitedBy = submitedBy;
    }

    public String getVenueName() {
        return mVenueName;
    }

    public void setVenueName(String venueName) {
        mVenueName = venueName;
    }

    public long getAssessmentTypeId() {
        return AssessmentTypeId;
    }

    public void setAssessmentTypeId(long assessmentTypeId) {
        AssessmentTypeId = assessmentTypeId;
    }

    public String getAssessmentType() {
        return AssessmentType;
    }

    public void setAssessmentType(String assessmentType) {
        AssessmentType = assessmentType;
    }

    public String getAssessmentDate() {
        return AssessmentDate;
    }

    public void setAssessmentDate(String assessmentDate) {
        AssessmentDate = assessmentDate;
    }

    public boolean getIsShareReport() {
        return IsShareReport;
    }

    public void setIsShareReport(boolean isShareReport) {
        IsShareReport = isShareReport;
    }

    public String getSubmitedByUserId() {
        return SubmitedByUserId;
    }

    public void setSubmitedByUserId(String submitedByUserId) {
        SubmitedByUserId = submitedByUserId;
    }
}
