/*
 * Holds the report output for one question at a venue: the question's id, name, category and sort
 * orders, the current and previous averages, the awarded score and percentage, per-location
 * values, rating ranges and points for a location graph. Every JSON key here is capitalised and
 * must match the reply exactly, because Gson compares keys case-sensitively. Ranges, Locations and
 * LocationGraph are the classes in this model package, not the similarly named classes one package
 * up. The class computes nothing; the averages and awards are only stored as given.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentReportOutputViewModel {
    @SerializedName("QuestionId")
    @Expose
    private Integer QuestionId;
    /**
     * double, while Average below is Integer. A fractional previous average such as 3.75 is kept
     * here, but Average must arrive as a whole number, because Gson rejects 3.75 for an Integer
     * field.
     */
    @SerializedName("PreviousAverage")
    @Expose
    private double PreviousAverage;
    @SerializedName("QuestionCategory")
    @Expose
    private String QuestionCategory;
    @SerializedName("Ranges")
    @Expose
    private List<Ranges> Ranges;
    @SerializedName("QuestionSortOrder")
    @Expose
    private Integer QuestionSortOrder;
    @SerializedName("QuestionName")
    @Expose
    private String QuestionName;
    /**
     * Refers to model.Locations, which has one Double input value per location, not to
     * viewonly.Locations with its string lists.
     */
    @SerializedName("Locations")
    @Expose
    private List<Locations> Locations;
    @SerializedName("Average")
    @Expose
    private Integer Average;
    @SerializedName("SortOrder")
    @Expose
    private Integer SortOrder;
    @SerializedName("VenueId")
    @Expose
    private Integer VenueId;
    @SerializedName("LocationGraph")
    @Expose
    private List<LocationGraph> LocationGraph;

    /**
     * AwardedScore and the AwardedPercentage below are primitives, so a reply without them reads
     * as 0 and 0.0 rather than null.
     */
    @SerializedName("AwardedScore")
    @Expose
    private int AwardedScore;

    @SerializedName("AwardedPercentage")
    @Expose
    private double AwardedPercentage;

    /**
     * @return PreviousAverage
     */
    public double getPreviousAverage() {
        return PreviousAverage;
    }

    /**
     * @param previousAverage PreviousAverage
     */
    public void setPreviousAverage(double previousAverage) {
        // The parameter name is lower-case, so the capitalised field can be assigned without this.
        PreviousAverage = previousAverage;
    }

    public void setQuestionCategory(String QuestionCategory) {
        this.QuestionCategory = QuestionCategory;
    }

    public String getQuestionCategory() {
        return QuestionCategory;
    }

    public void setRanges(List<Ranges> Ranges) {
        this.Ranges = Ranges;
    }

    public List<Ranges> getRanges() {
        return Ranges;
    }

    public void setQuestionSortOrder(Integer QuestionSortOrder) {
        this.QuestionSortOrder = QuestionSortOrder;
    }

    public Integer getQuestionSortOrder() {
        return QuestionSortOrder;
    }

    public void setQuestionId(Integer QuestionId) {
        this.QuestionId = QuestionId;
    }

    public Integer getQuestionId() {
        return QuestionId;
    }

    public void setQuestionName(String QuestionName) {
        this.QuestionName = QuestionName;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public void setLocations(List<Locations> Locations) {
        this.Locations = Locations;
    }

    public List<Locations> getLocations() {
        return Locations;
    }

    public void setAverage(Integer Average) {
        this.Average = Average;
    }

    public Integer getAverage() {
        return Average;
    }

    public void setSortOrder(Integer SortOrder) {
        this.SortOrder = SortOrder;
    }

    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setLocationGraph(List<LocationGraph> LocationGraph) {
        this.LocationGraph = LocationGraph;
    }

    public List<LocationGraph> getLocationGraph() {
        return LocationGraph;
    }

    public void setVenueId(Integer VenueId) {
        this.VenueId = VenueId;
    }

    public Integer getVenueId() {
        return VenueId;
    }

    /**
     * @return AwardedPercentage
     */
    public double getAwardedPercentage() {
        return AwardedPercentage;
    }

    /**
     * @param awardedPercentage AwardedPercentage
     */
    public void setAwardedPercentage(double awardedPercentage) {
        AwardedPercentage = awardedPercentage;
    }

    /**
     * @return AwardedScore
     */
    public int getAwardedScore() {
        return AwardedScore;
    }

    /**
     * @param awardedScore AwardedScore
     */
    public void setAwardedScore(int awardedScore) {
        AwardedScore = awardedScore;
    }
}
