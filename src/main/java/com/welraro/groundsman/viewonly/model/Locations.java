/*
 * Holds one location's id, name and a single numeric input value for a report row. InputValue is a
 * boxed Double, so fractional readings are kept and a missing value reads as null.
 */
package com.welraro.groundsman.viewonly.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Locations {
    @SerializedName("InputValue")
    @Expose
    private Double InputValue;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public void setInputValue(Double InputValue) {
        this.InputValue = InputValue;
    }

    public Double getInputValue() {
        return InputValue;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public Integer getId() {
        return Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

}
