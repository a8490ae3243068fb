/*
 * Describes one rating band for a question: a From and To bound, a type, a rating, a label and a
 * colour code. Report rows carry a list of these.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ranges {
    /**
     * Whole-number bounds. Nothing here checks that From is not greater than To, and either bound
     * is null when absent.
     */
    @SerializedName("From")
    @Expose
    private Integer From;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Rating")
    @Expose
    private Integer Rating;
    @SerializedName("Label")
    @Expose
    private String Label;
    @SerializedName("To")
    @Expose
    private Integer To;

    @SerializedName("ColorCode")
    private Object colorCode;

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getType() {
        return Type;
    }

    public void setRating(Integer Rating) {
        this.Rating = Rating;
    }

    public Integer getRating() {
        return Rating;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getLabel() {
        return Label;
    }

    public void setFrom(Integer From) {
        this.From = From;
    }

    public Integer getFrom() {
        return From;
    }

    public void setTo(Integer To) {
        this.To = To;
    }

    public Integer getTo() {
        return To;
    }

    public Object getColorCode() {
        return colorCode;
    }

    public void setColorCode(Object colorCode) {
        this.colorCode = colorCode;
    }

}
