/*
 * Gson-mapped rating band, holding an id, a label, a star rating, a score range from ScoreFrom to
 * ScoreTo and an IsHighlight flag. All fields are boxed, so any key absent from the JSON leaves
 * that field null.
 */
package com.welraro.groundsman.groundreport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rating {

    /**
     * The field is Boolean, not boolean, so getIsHighlight returns null when the key is missing,
     * and using it directly in an if needs a null check first.
     */
    @SerializedName("IsHighlight")
    @Expose
    private Boolean IsHighlight;

    @SerializedName("Label")
    @Expose
    private String Label;

    @SerializedName("Id")
    @Expose
    private Integer Id;

    @SerializedName("StarRating")
    @Expose
    private Integer StarRating;

    /**
     * ScoreTo and ScoreFrom are stored as sent, and nothing in this class compares them with each
     * other.
     */
    @SerializedName("ScoreTo")
    @Expose
    private Integer ScoreTo;

    @SerializedName("ScoreFrom")
    @Expose
    private Integer ScoreFrom;

    public void setIsHighlight(Boolean IsHighlight) {
        this.IsHighlight = IsHighlight;
    }

    public Boolean getIsHighlight() {
        return this.IsHighlight;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getLabel() {
        return this.Label;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public Integer getId() {
        return this.Id;
    }

    public void setStarRating(Integer StarRating) {
        this.StarRating = StarRating;
    }

    public Integer getStarRating() {
        return this.StarRating;
    }

    public void setScoreTo(Integer ScoreTo) {
        this.ScoreTo = ScoreTo;
    }

    public Integer getScoreTo() {
        return this.ScoreTo;
    }

    public void setScoreFrom(Integer ScoreFrom) {
        this.ScoreFrom = ScoreFrom;
    }

    public Integer getScoreFrom() {
        return this.ScoreFrom;
    }

}
