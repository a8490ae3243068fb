/*
 * Describes one location under a question: its id, name, sort order, input type, the number of
 * readings it takes, and a single InputValue. It also holds the string lists inputValues and
 * userEditInput, the Boolean list userInputFoucs, and the int userEditError, all reached through
 * plain getters and setters. Questions keeps a list of these.
 */
package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Locations implements Serializable {

    @SerializedName("locationId")
    @Expose
    private Integer locationId;

    @SerializedName("totalNumberOfReading")
    @Expose
    private Integer totalNumberOfReading;

    @SerializedName("locationName")
    @Expose
    private String locationName;

    @SerializedName("inputType")
    @Expose
    private String inputType;

    /**
     * This key starts with a capital I, unlike the other keys here. The value is boxed, so an
     * absent key gives null.
     */
    @SerializedName("InputValue")
    @Expose
    private Double InputValue;



    @SerializedName("sortOrder")
    @Expose
    private Long sortOrder;



    @SerializedName("inputValues")
    @Expose
    private ArrayList<String> inputValues = new ArrayList<>();


    @SerializedName("userEditInput")
    @Expose
    private ArrayList<String> userEditInput = new ArrayList<>();

    @SerializedName("userInputFoucs")
    @Expose

    private ArrayList<Boolean> userInputFoucs = new ArrayList<>();

    private int userEditError =1;

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setInputType(String InputType){
        this.inputType = InputType;
    }
    public String getInputType(){
        return this.inputType;
    }
    public void setLocationId(Integer LocationId){
        this.locationId = LocationId;
    }
    public Integer getLocationId(){
        return this.locationId;
    }
    public void setTotalNumberOfReading(Integer TotalNumberOfReading){
        this.totalNumberOfReading = TotalNumberOfReading;
    }
    public Integer getTotalNumberOfReading(){
        return this.totalNumberOfReading;
    }
    public void setLocationName(String LocationName){
        this.locationName = LocationName;
    }
    public String getLocationName(){
        return this.locationName;
    }

    /**
     * Returns the stored list itself, so any change a caller makes alters this object.
     */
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

    public ArrayList<Boolean> getUserInputFoucs() {
        return userInputFoucs;
    }

    public void setUserInputFoucs(ArrayList<Boolean> userInputFoucs) {
        this.userInputFoucs = userInputFoucs;
    }

    public Double getInputValue() {
        return InputValue;
    }

    public void setInputValue(Double inputValue) {
        InputValue = inputValue;
    }
}
