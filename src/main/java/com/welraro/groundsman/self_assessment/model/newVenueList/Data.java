/*
 * Describes one venue as held in a venue list. Gson maps each JSON key named in @SerializedName
 * onto its field, and the class is Serializable, so a whole venue can also travel through Java
 * serialization. Accessors store and return values without checks or conversion.
 */
package com.welraro.groundsman.self_assessment.model.newVenueList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses one computed from the class shape.
 * Adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
public class Data implements Serializable
{
    @SerializedName("FieldSize")
    @Expose
    private String FieldSize;
    /**
     * Every String field, this one included, is null when its key is missing from the JSON, and
     * nothing here substitutes a default.
     */
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("VenueName")
    @Expose
    private String VenueName;
    @SerializedName("Hemisphere")
    @Expose
    private String Hemisphere;
    /**
     * Latitude and Longitude are kept as text, so callers must parse them to numbers. A missing
     * key leaves null rather than zero.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("City")
    @Expose
    private String City;
    @SerializedName("CompleteAddress")
    @Expose
    private String CompleteAddress;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("TypeofConstruction")
    @Expose
    private String TypeofConstruction;
    @SerializedName("TypeofSport")
    @Expose
    private String TypeofSport;
    /**
     * Primitive double, so a missing Capacity key leaves 0.0, which cannot be told apart from a
     * stated capacity of zero. A whole number such as 250 is held as 250.0.
     */
    @SerializedName("Capacity")
    @Expose
    private double Capacity;
    @SerializedName("ContractorUsedForRenovations")
    @Expose
    private String ContractorUsedForRenovations;
    @SerializedName("Country")
    @Expose
    private String Country;
    /**
     * Boxed Integer, so Id is null when the JSON omits it, and unboxing it into an int in that
     * case throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public void setFieldSize(String FieldSize)
    {
        this.FieldSize = FieldSize;
    }

    public String getFieldSize()
    {
        return this.FieldSize;
    }

    public void setDescription(String Description)
    {
        this.Description = Description;
    }

    public String getDescription()
    {
        return this.Description;
    }

    public void setVenueName(String VenueName)
    {
        this.VenueName = VenueName;
    }

    public String getVenueName()
    {
        return this.VenueName;
    }

    public void setHemisphere(String Hemisphere)
    {
        this.Hemisphere = Hemisphere;
    }

    public String getHemisphere()
    {
        return this.Hemisphere;
    }

    public void setLatitude(String Latitude)
    {
        this.Latitude = Latitude;
    }

    public String getLatitude()
    {
        return this.Latitude;
    }

    public void setCity(String City)
    {
        this.City = City;
    }

    public String getCity()
    {
        return this.City;
    }

    public void setCompleteAddress(String CompleteAddress)
    {
        this.CompleteAddress = CompleteAddress;
    }

    public String getCompleteAddress()
    {
        return this.CompleteAddress;
    }

    public void setLongitude(String Longitude)
    {
        this.Longitude = Longitude;
    }

    public String getLongitude()
    {
        return this.Longitude;
    }

    public void setTypeofSport(String TypeofSport)
    {
        this.TypeofSport = TypeofSport;
    }

    public String getTypeofSport()
    {
        return this.TypeofSport;
    }

    public void setCapacity(double Capacity)
    {
        this.Capacity = Capacity;
    }

    public double getCapacity()
    {
        return this.Capacity;
    }

    public void setContractorUsedForRenovations(String ContractorUsedForRenovations)
    {
        this.ContractorUsedForRenovations = ContractorUsedForRenovations;
    }

    public String getContractorUsedForRenovations()
    {
        return this.ContractorUsedForRenovations;
    }

    public void setCountry(String Country)
    {
        this.Country = Country;
    }

    public String getCountry()
    {
        return this.Country;
    }

    public void setId(Integer Id)
    {
        this.Id = Id;
    }

    /**
     * Returns the boxed value as is. Comparing two ids with == compares references, so use equals.
     */
    public Integer getId()
    {
        return this.Id;
    }

    public void setTypeofConstruction(String TypeofConstruction)
    {
        this.TypeofConstruction = TypeofConstruction;
    }

    public String getTypeofConstruction()
    {
        return this.TypeofConstruction;
    }
}
