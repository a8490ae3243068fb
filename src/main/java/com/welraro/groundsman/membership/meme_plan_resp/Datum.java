package com.welraro.groundsman.membership.meme_plan_resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One membership plan of MemPlan.Data. Amount and NoOfDays must be present: the plan list
 * calls toString() on them.
 */
public class Datum {

    @SerializedName("Id")
    @Expose
    private Long mId;
    @SerializedName("Name")
    @Expose
    private String mName;
    @SerializedName("Description")
    @Expose
    private String mDescription;
    /**
     * Currency code shown before the amount, e.g. "GBP".
     */
    @SerializedName("Currency")
    @Expose
    private String mCurrency;
    @SerializedName("Amount")
    @Expose
    private Double mAmount;
    /**
     * How long the plan lasts.
     */
    @SerializedName("NoOfDays")
    @Expose
    private Long mNoOfDays;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public Double getAmount() {
        return mAmount;
    }

    public void setAmount(Double amount) {
        mAmount = amount;
    }

    public Long getNoOfDays() {
        return mNoOfDays;
    }

    public void setNoOfDays(Long noOfDays) {
        mNoOfDays = noOfDays;
    }
}
