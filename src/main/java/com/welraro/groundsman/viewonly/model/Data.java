/*
 * Holds the payload of a report reply: the venue and request ids, the assessment type id, a
 * VenueInfo object and the list of per-question AssessmentReportOutputViewModel rows. It is a
 * separate class from the Data class one package up and uses capitalised JSON keys, so the two are
 * not interchangeable when parsing a reply.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("VenueId")
    @Expose
    private Integer VenueId;
    /**
     * Each element is one question's report row. The getter returns this list itself, so changes
     * made by callers show up here.
     */
    @SerializedName("AssessmentReportOutputViewModel")
    @Expose
    private List<AssessmentReportOutputViewModel> AssessmentReportOutputViewModel;
    @SerializedName("AssessmentRequestId")
    @Expose
    private Integer AssessmentRequestId;
    @SerializedName("VenueInfo")
    @Expose
    private VenueInfo VenueInfo;
    @SerializedName("AssessmentTypeId")
    @Expose
    private Integer AssessmentTypeId;

    public void setAssessmentTypeId(Integer AssessmentTypeId) {
        this.AssessmentTypeId = AssessmentTypeId;
    }

    public Integer getAssessmentTypeId() {
        return AssessmentTypeId;
    }

    public void setVenueInfo(VenueInfo VenueInfo) {
        this.VenueInfo = VenueInfo;
    }

    public VenueInfo getVenueInfo() {
        return VenueInfo;
    }

    public void setAssessmentRequestId(Integer AssessmentRequestId) {
        this.AssessmentRequestId = AssessmentRequestId;
    }

    public Integer getAssessmentRequestId() {
        return AssessmentRequestId;
    }

    public void setVenueId(Integer VenueId) {
        this.VenueId = VenueId;
    }

    public Integer getVenueId() {
        return VenueId;
    }

    public void setAssessmentReportOutputViewModel(List<AssessmentReportOutputViewModel> AssessmentReportOutputViewModel) {
        this.AssessmentReportOutputViewModel = AssessmentReportOutputViewModel;
    }

    public List<AssessmentReportOutputViewModel> getAssessmentReportOutputViewModel() {
        return AssessmentReportOutputViewModel;
    }

}
