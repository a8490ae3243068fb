/*
 * Represents one assessment question: its id, name, type and decimal position, two Ranges lists,
 * the locations where readings are taken, graph data per location, and scores for the current and
 * previous assessment. It is Serializable, so Ranges, Locations and LocationGraph must be
 * serializable when those lists are set. isExpand starts true and can be changed through setExpand
 * or from JSON.
 */
package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welraro.groundsman.self_assessment.view.Ranges;
import com.welraro.groundsman.viewonly.model.LocationGraph;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {
    @SerializedName("questionId")
    @Expose
    private Integer questionId;

    @SerializedName("questionName")
    @Expose
    private String questionName;

    @SerializedName("type")
    @Expose
    private String type;

    public Integer getDecimalPosition() {
        return decimalPosition;
    }

    public void setDecimalPosition(Integer decimalPosition) {
        this.decimalPosition = decimalPosition;
    }

    /**
     * Boxed, so an absent key yields null rather than 0.
     */
    @SerializedName("decimalPosition")
    @Expose
    private Integer decimalPosition;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Two separate lists come from the keys "rangesInformation" and "ranges"; they are stored and
     * returned independently.
     */
    @SerializedName("rangesInformation")
    @Expose
    private List<Ranges> RangesInformation;

    @SerializedName("ranges")
    @Expose
    private List<Ranges> Ranges;


    /**
     * Average is boxed and may be null. AwardedScore, AwardedPercentage and PreviousAverage are
     * primitives that stay 0 when their keys are missing.
     */
    @SerializedName("Average")
    @Expose
    private Integer Average;


    public List<Ranges> getRangesInformation() {
        return RangesInformation;
    }

    public void setRangesInformation(List<Ranges> rangesInformation) {
        RangesInformation = rangesInformation;
    }

    public List<Ranges> getRanges() {
        return Ranges;
    }

    public void setRanges(List<Ranges> ranges) {
        Ranges = ranges;
    }


    @SerializedName("locations")
    @Expose
    private List<Locations> locations;

    /**
     * Starts true, and Gson keeps that when the key is absent because the class has only the
     * implicit no-arg constructor. A JSON boolean overrides it.
     */
    @SerializedName("isExpand")
    @Expose
    private boolean isExpand = true;

    public Integer getAverage() {
        return Average;
    }

    public void setAverage(Integer average) {
        Average = average;
    }

    /**
     * The field shares its element type's simple name; Java keeps type and variable names apart,
     * so List<LocationGraph> still means the imported class.
     */
    @SerializedName("LocationGraph")
    @Expose
    private List<LocationGraph> LocationGraph;

    public List<LocationGraph> getLocationGraph() {
        return LocationGraph;
    }

    public void setLocationGraph(List<LocationGraph> locationGraph) {
        LocationGraph = locationGraph;
    }
    @SerializedName("AwardedScore")
    @Expose
    private int AwardedScore;

    @SerializedName("AwardedPercentage")
    @Expose
    private double AwardedPercentage;

    public int getAwardedScore() {
        return AwardedScore;
    }

    public void setAwardedScore(int awardedScore) {
        AwardedScore = awardedScore;
    }

    public double getAwardedPercentage() {
        return AwardedPercentage;
    }

    public void setAwardedPercentage(double awardedPercentage) {
        AwardedPercentage = awardedPercentage;
    }




    public void setQuestionId(Integer QuestionId){
        this.questionId =QuestionId;
    }
    public Integer getQuestionId(){
        return  this.questionId;
    }
    public void setQuestionName(String QuestionName){
        this.questionName =QuestionName;
    }
    public String getQuestionName(){
        return  this.questionName;
    }
    public void setLocations(List<Locations> Locations){
        this.locations = Locations;
    }
    public List<Locations> getLocations(){
        return this.locations;
    }



    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @SerializedName("PreviousAverage")
    @Expose
    private double PreviousAverage;

    public double getPreviousAverage() {
        return PreviousAverage;
    }

    public void setPreviousAverage(double previousAverage) {
        PreviousAverage = previousAverage;
    }

    public String getPreviousAwardedColor() {
        return PreviousAwardedColor;
    }

    public void setPreviousAwardedColor(String previousAwardedColor) {
        PreviousAwardedColor = previousAwardedColor;
    }

    /**
     * Read from the "PreviousAwardedColor" key and null when that key is absent.
     */
    @SerializedName("PreviousAwardedColor")
    @Expose
    private String PreviousAwardedColor;

}
