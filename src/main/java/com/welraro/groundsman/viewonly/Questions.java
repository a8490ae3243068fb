/*
 * Describes one question as Gson parses it: its id, name, type, a decimal position and the list of
 * locations where it is answered. Locations here is this package's class, so each entry carries
 * that location's string readings and edited input. The class only stores and returns values and
 * applies decimalPosition to nothing itself.
 */
package com.welraro.groundsman.viewonly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {
    /**
     * Boxed Integer, so a reply without this key gives null rather than 0. Callers that read it as
     * an int must check for null first.
     */
    @SerializedName("decimalPosition")
    @Expose
    private Integer decimalPosition;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("questionId")
    @Expose
    private Integer questionId;
    @SerializedName("questionName")
    @Expose
    private String questionName;
    /**
     * Stored and returned as the same list reference, so adding to the returned list changes this
     * question.
     */
    @SerializedName("locations")
    @Expose
    private List<Locations> locations;

    /**
     * Get DecimalPosition
     *
     * @return decimalPosition {@link #decimalPosition}
     */
    public Integer getDecimalPosition() {
        return decimalPosition;
    }

    /**
     * Set Decimal Position
     *
     * @param decimalPosition {@link #decimalPosition}
     */
    public void setDecimalPosition(Integer decimalPosition) {
        this.decimalPosition = decimalPosition;
    }


    /**
     * Return Question type
     *
     * @return type {@link #type}
     */
    public String getType() {
        return type;
    }

    /**
     * Set Question type
     *
     * @param type {@link #type}
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setLocations(List<Locations> locations) {
        this.locations = locations;
    }

    public List<Locations> getLocations() {
        return locations;
    }

}
