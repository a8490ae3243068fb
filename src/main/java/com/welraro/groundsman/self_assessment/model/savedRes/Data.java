/*
 * Carries the Data payload of a SavedVenue response: the report number and date as strings, plus
 * five nested sections, each mapped by Gson from the JSON key in its @SerializedName. The section
 * types do not come from the same-named classes in this package. Condition comes from the
 * extra_work.getvenue package, and the rest are nested classes of GetRecentAssessmentInfoResponse.
 * The accessors just store and return references.
 */
package com.welraro.groundsman.self_assessment.model.savedRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welraro.groundsman.extra_work.getvenue.GetRecentAssessmentInfoResponse;

public class Data {

    /**
     * The fully qualified type makes this field the getvenue Condition; a plain Condition here
     * would resolve to the Condition class of this package.
     */
    @SerializedName("Condition")
    @Expose
    private com.welraro.groundsman.extra_work.getvenue.Condition Condition;
    @SerializedName("Usage")
    @Expose
    private GetRecentAssessmentInfoResponse.Usage Usage;
    /**
     * ReportNo and ReportDate are kept as the raw JSON strings, with no parsing.
     */
    @SerializedName("ReportNo")
    @Expose
    private String ReportNo;
    @SerializedName("Lighting")
    @Expose
    private GetRecentAssessmentInfoResponse.Lighting Lighting;
    @SerializedName("UnderSoilHeating")
    @Expose
    private GetRecentAssessmentInfoResponse.UnderSoilHeating UnderSoilHeating;
    @SerializedName("ShareTest")
    @Expose
    private GetRecentAssessmentInfoResponse.ShareTest ShareTest;
    @SerializedName("ReportDate")
    @Expose
    private String ReportDate;

    /**
     *
     * @return
     * The Condition
     */
    public com.welraro.groundsman.extra_work.getvenue.Condition getCondition() {
        return Condition;
    }

    /**
     *
     * @param Condition
     * The Condition
     */
    public void setCondition(com.welraro.groundsman.extra_work.getvenue.Condition Condition) {
        // Each parameter hides the field of the same name, so the this. prefix is what makes the
        // assignment reach the field; without it the value would be assigned back to the
        // parameter.
        this.Condition = Condition;
    }

    /**
     *
     * @return
     * The Usage
     */
    public GetRecentAssessmentInfoResponse.Usage getUsage() {
        return Usage;
    }

    /**
     *
     * @param Usage
     * The Usage
     */
    public void setUsage(GetRecentAssessmentInfoResponse.Usage Usage) {
        this.Usage = Usage;
    }

    /**
     *
     * @return
     * The ReportNo
     */
    public String getReportNo() {
        return ReportNo;
    }

    /**
     *
     * @param ReportNo
     * The ReportNo
     */
    public void setReportNo(String ReportNo) {
        this.ReportNo = ReportNo;
    }

    /**
     *
     * @return
     * The Lighting
     */
    public GetRecentAssessmentInfoResponse.Lighting getLighting() {
        return Lighting;
    }

    /**
     *
     * @param Lighting
     * The Lighting
     */
    public void setLighting(GetRecentAssessmentInfoResponse.Lighting Lighting) {
        this.Lighting = Lighting;
    }

    /**
     *
     * @return
     * The UnderSoilHeating
     */
    public GetRecentAssessmentInfoResponse.UnderSoilHeating getUnderSoilHeating() {
        return UnderSoilHeating;
    }

    /**
     *
     * @param UnderSoilHeating
     * The UnderSoilHeating
     */
    public void setUnderSoilHeating(GetRecentAssessmentInfoResponse.UnderSoilHeating UnderSoilHeating) {
        this.UnderSoilHeating = UnderSoilHeating;
    }

    /**
     *
     * @return
     * The ShareTest
     */
    public GetRecentAssessmentInfoResponse.ShareTest getShareTest() {
        return ShareTest;
    }

    /**
     *
     * @param ShareTest
     * The ShareTest
     */
    public void setShareTest(GetRecentAssessmentInfoResponse.ShareTest ShareTest) {
        this.ShareTest = ShareTest;
    }

    /**
     * @return The ReportDate
     */
    public String getReportDate() {
        return ReportDate;
    }

    /**
     * @param ReportDate The ReportDate
     */
    public void setReportDate(String ReportDate) {
        this.ReportDate = ReportDate;
    }

}
