/*
 * Represents one shared assessment as flat venue and report fields plus nested Condition,
 * Lighting, ShareTest, UnderSoilHeating and Usage objects, read from and written to JSON through
 * Gson's @SerializedName keys. GetSharedAssessmentAdapter reads the getters to show a row, then
 * builds a new instance from them before serializing it.
 */
package com.welraro.groundsman.shared_assessment.model;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Assigns every field in parameter order and keeps the nested objects by reference. It is the
     * only constructor, so Gson creates instances during parsing without running it and sets the
     * fields directly.
     */
    public Datum(Condition condition, String latitude, Lighting lighting, String longitude, String reportDate, String reportNo, ShareTest shareTest, UnderSoilHeating underSoil, Usage usage, Long venueId, String venueName) {
        mCondition = condition;
        mLatitude = latitude;
        mLighting = lighting;
        mLongitude = longitude;
        mReportDate = reportDate;
        mReportNo = reportNo;
        mShareTest = shareTest;
        mUnderSoilHeating = underSoil;
        mUsage = usage;
        mVenueId = venueId;
        mVenueName = venueName;
    }

    @SerializedName("Condition")
    public Condition mCondition;
    /**
     * Coordinates stay as the text received; nothing here parses them or checks that they are
     * numbers.
     */
    @SerializedName("Latitude")
    public String mLatitude;
    @SerializedName("Lighting")
    public Lighting mLighting;
    @SerializedName("Longitude")
    public String mLongitude;
    @SerializedName("ReportDate")
    public String mReportDate;
    @SerializedName("ReportNo")
    public String mReportNo;
    @SerializedName("ShareTest")
    public ShareTest mShareTest;
    @SerializedName("UnderSoilHeating")
    public UnderSoilHeating mUnderSoilHeating;
    @SerializedName("Usage")
    public Usage mUsage;
    /**
     * The adapter writes this value as a JSON number and also, for its fragment arguments, as text
     * built by concatenation.
     */
    @SerializedName("VenueId")
    public Long mVenueId;
    @SerializedName("VenueName")
    public String mVenueName;

    public Condition getCondition() {
        return mCondition;
    }

    public void setCondition(Condition Condition) {
        mCondition = Condition;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String Latitude) {
        mLatitude = Latitude;
    }

    public Lighting getLighting() {
        return mLighting;
    }

    public void setLighting(Lighting Lighting) {
        mLighting = Lighting;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String Longitude) {
        mLongitude = Longitude;
    }

    public String getReportDate() {
        return mReportDate;
    }

    public void setReportDate(String ReportDate) {
        mReportDate = ReportDate;
    }

    public String getReportNo() {
        return mReportNo;
    }

    public void setReportNo(String ReportNo) {
        mReportNo = ReportNo;
    }

    public ShareTest getShareTest() {
        return mShareTest;
    }

    public void setShareTest(ShareTest ShareTest) {
        mShareTest = ShareTest;
    }

    public UnderSoilHeating getUnderSoilHeating() {
        return mUnderSoilHeating;
    }

    public void setUnderSoilHeating(UnderSoilHeating UnderSoilHeating) {
        mUnderSoilHeating = UnderSoilHeating;
    }

    public Usage getUsage() {
        return mUsage;
    }

    public void setUsage(Usage Usage) {
        mUsage = Usage;
    }

    public Long getVenueId() {
        return mVenueId;
    }

    public void setVenueId(Long VenueId) {
        mVenueId = VenueId;
    }

    public String getVenueName() {
        return mVenueName;
    }

    public void setVenueName(String VenueName) {
        mVenueName = VenueName;
    }

}
