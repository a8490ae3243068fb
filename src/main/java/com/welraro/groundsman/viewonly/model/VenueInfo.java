/*
 * Holds the venue details of a report as Gson maps them from JSON, nesting Condition, Usage,
 * Lighting, UnderSoilHeating and ShareTest objects next to flat venue and report fields. Each
 * getter returns the field as stored and each setter replaces it with no checks, so any nested
 * object is null when the JSON leaves it out.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VenueInfo {
    @SerializedName("Condition")
    @Expose
    private Condition Condition;
    @SerializedName("Usage")
    @Expose
    private Usage Usage;
    /**
     * The report number and the report date are kept as raw Strings, so no format or date parsing
     * happens in this class.
     */
    @SerializedName("ReportNo")
    @Expose
    private String ReportNo;
    @SerializedName("VenueName")
    @Expose
    private String VenueName;
    @SerializedName("Lighting")
    @Expose
    private Lighting Lighting;
    @SerializedName("UnderSoilHeating")
    @Expose
    private UnderSoilHeating UnderSoilHeating;
    @SerializedName("ShareTest")
    @Expose
    private ShareTest ShareTest;
    @SerializedName("ReportDate")
    @Expose
    private String ReportDate;
    /**
     * Latitude and longitude arrive as Strings, so a caller that needs numbers must parse them and
     * handle null or non-numeric text.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    /**
     * VenueId is a boxed Integer that is null when the key is missing, so unboxing it without a
     * check throws a NullPointerException.
     */
    @SerializedName("VenueId")
    @Expose
    private Integer VenueId;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    public void setCondition(Condition Condition) {
        this.Condition = Condition;
    }

    public Condition getCondition() {
        return Condition;
    }

    /**
     * The setter keeps the passed reference, so later changes made to that Usage object show
     * through this VenueInfo.
     */
    public void setUsage(Usage Usage) {
        this.Usage = Usage;
    }

    public Usage getUsage() {
        return Usage;
    }

    public void setReportNo(String ReportNo) {
        this.ReportNo = ReportNo;
    }

    public String getReportNo() {
        return ReportNo;
    }

    public void setVenueName(String VenueName) {
        this.VenueName = VenueName;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setLighting(Lighting Lighting) {
        this.Lighting = Lighting;
    }

    public Lighting getLighting() {
        return Lighting;
    }

    public void setUnderSoilHeating(UnderSoilHeating UnderSoilHeating) {
        this.UnderSoilHeating = UnderSoilHeating;
    }

    public UnderSoilHeating getUnderSoilHeating() {
        return UnderSoilHeating;
    }

    public void setShareTest(ShareTest ShareTest) {
        this.ShareTest = ShareTest;
    }

    public ShareTest getShareTest() {
        return ShareTest;
    }

    public void setReportDate(String ReportDate) {
        this.ReportDate = ReportDate;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setVenueId(Integer VenueId) {
        this.VenueId = VenueId;
    }

    public Integer getVenueId() {
        return VenueId;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLongitude() {
        return Longitude;
    }

}
