/*
 * Holds one location entry of a question: its id, name, sort order, input type, expected number of
 * readings, and two string lists, one for the input values received and one for the user's edited
 * input. Every field except userEditError maps to a JSON key through @SerializedName.
 * userEditError has a field initializer, so it starts at 1. The getters and setters only store and
 * return references, so the lists are shared with callers.
 */
package com.welraro.groundsman.viewonly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Locations implements Serializable {
    @SerializedName("totalNumberOfReading")
    @Expose
    private Integer totalNumberOfReading;
    @SerializedName("sortOrder")
    @Expose
    private Long sortOrder;
    @SerializedName("inputType")
    @Expose
    private String inputType;
    @SerializedName("locationId")
    @Expose
    private Integer locationId;
    @SerializedName("locationName")
    @Expose
    private String locationName;
    /**
     * Readings are held as strings. Any conversion to numbers is left to the code that reads them.
     */
    @SerializedName("inputValues")
    @Expose
    private ArrayList<String> inputValues;
    @SerializedName("userEditInput")
    @Expose
    private ArrayList<String> userEditInput;

    private int userEditError = 1;




    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputType() {
        return inputType;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setTotalNumberOfReading(Integer totalNumberOfReading) {
        this.totalNumberOfReading = totalNumberOfReading;
    }

    public Integer getTotalNumberOfReading() {
        return totalNumberOfReading;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }

    public ArrayList<String> getInputValues() {
        return inputValues;
    }

    public void setInputValues(ArrayList<String> inputValues) {
        this.inputValues = inputValues;
    }

    public ArrayList<String> getUserEditInput() {
        return userEditInput;
    }

    public void setUserEditInput(ArrayList<String> userEditInput) {
        this.userEditInput = userEditInput;
    }

    public int getUserEditError() {
        return userEditError;
    }

    public void setUserEditError(int userEditError) {
        this.userEditError = userEditError;
    }
}
