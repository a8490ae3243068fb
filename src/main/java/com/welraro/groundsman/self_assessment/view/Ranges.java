package com.welraro.groundsman.self_assessment.view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One band of a question's scale in the assessment metadata: readings from..to get the rating and
 * label, and the band's colour (hex "RRGGBB" without '#'). Rating -1 stands for N/A.
 * <p>
 * Same fields as viewonly.model.Ranges, but it travels inside Questions, so it is Serializable
 * (Bundles) and a plain bean (the shared assessment document). The metadata writes its keys in
 * camelCase; the capitalised keys of the report replies are read too.
 */
public class Ranges implements Serializable {

    @SerializedName(value = "from", alternate = {"From"})
    @Expose
    private Integer from;

    @SerializedName(value = "to", alternate = {"To"})
    @Expose
    private Integer to;

    @SerializedName(value = "type", alternate = {"Type"})
    @Expose
    private String type;

    /**
     * Boxed, so it is null when the key is absent; -1 means N/A.
     */
    @SerializedName(value = "rating", alternate = {"Rating"})
    @Expose
    private Integer rating;

    @SerializedName(value = "label", alternate = {"Label"})
    @Expose
    private String label;

    /**
     * Kept as Object like in viewonly.model.Ranges: Gson gives a String for "RRGGBB" and a Double
     * for an all-digit code written as a number, so callers use toString().
     */
    @SerializedName(value = "colorCode", alternate = {"ColorCode"})
    @Expose
    private Object colorCode;

    public Ranges() {
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public Integer getTo() {
        return to;
    }

    public void setTo(Integer to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getColorCode() {
        return colorCode;
    }

    public void setColorCode(Object colorCode) {
        this.colorCode = colorCode;
    }
}
