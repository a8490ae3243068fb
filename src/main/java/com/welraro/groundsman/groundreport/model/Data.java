/*
 * Holds the Data object of a summary report response, as Gson fills it from JSON. It carries
 * assessment date and type strings plus lists of rating bands, category summaries, dated graph
 * points, usage-hour bars and dated score breakdowns. Each field is bound to its JSON key by
 * @SerializedName, and @Expose matters only when the Gson instance is built to exclude fields
 * without it. Getters return the stored reference directly, so a list is null when its key is
 * absent from the JSON, and changes made to a returned list show in this object.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {


    @SerializedName("AssessmentDate")
    @Expose
    private String AssessmentDate;

    @SerializedName("AssessmentType")
    @Expose
    private String AssessmentType;

    @SerializedName("Rating")
    @Expose
    private List<Rating> Rating;

    @SerializedName("Summary")
    @Expose
    private List<Summary> Summary;

    @SerializedName("Graph")
    @Expose
    private List<GraphList> Graph;

    /**
     * Each entry is a BarList, whose numeric value comes from that entry's TotalUsageHour key.
     */
    @SerializedName("TotalUsageHourChartGraph")
    @Expose
    private List<BarList> TotalUsageHourChartGraph;

    @SerializedName("ScoreSummaryGraph")
    @Expose
    private List<ScoreSummaryGraphList> ScoreSummaryGraph;

    public String getAssessmentDate() {
        return AssessmentDate;
    }

    public void setRating(List<Rating> Rating) {
        this.Rating = Rating;
    }

    public List<Rating> getRating() {
        return this.Rating;
    }

    public void setSummary(List<Summary> Summary) {
        this.Summary = Summary;
    }

    public List<Summary> getSummary() {
        return this.Summary;
    }

    public List<GraphList> getGraph() {
        return Graph;
    }

    public void setGraph(List<GraphList> graph) {
        Graph = graph;
    }

    public List<BarList> getTotalUsageHourChartGraph() {
        return TotalUsageHourChartGraph;
    }

    public void setTotalUsageHourChartGraph(List<BarList> totalUsageHourChartGraph) {
        TotalUsageHourChartGraph = totalUsageHourChartGraph;
    }

    public List<ScoreSummaryGraphList> getScoreSummaryGraph() {
        return ScoreSummaryGraph;
    }

    public void setScoreSummaryGraph(List<ScoreSummaryGraphList> scoreSummaryGraph) {
        ScoreSummaryGraph = scoreSummaryGraph;
    }

    public String getAssessmentType() {
        return AssessmentType;
    }

    public void setAssessmentType(String assessmentType) {
        AssessmentType = assessmentType;
    }

    /**
     * This setter pairs with getAssessmentDate at the top of the class, and like the others it
     * stores the value without any format check.
     */
    public void setAssessmentDate(String AssessmentDate) {
        this.AssessmentDate = AssessmentDate;
    }
}
