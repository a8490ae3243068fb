/*
 * Maps the payload of a membership purchase response from JSON by Gson, using the server's field
 * names given in @SerializedName. It holds the user id, plan id, payment mode and status,
 * description and recurring flag. The getters and setters only read and write the fields.
 */
package com.welraro.groundsman.membership.mem_buy_resp;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses unused warnings because Gson fills the fields by reflection and some accessors may
 * never be called.
 */
@SuppressWarnings("unused")
public class Data {

    /**
     * Keys are matched exactly, including case, so a renamed server key leaves the field null
     * without any error.
     */
    @SerializedName("AspNetUserId")
    private String mAspNetUserId;
    @SerializedName("Description")
    private String mDescription;
    /**
     * Ids are boxed Longs, so a missing or JSON null key gives null rather than 0, and callers
     * must check before unboxing.
     */
    @SerializedName("Id")
    private Long mId;
    /**
     * Boxed Boolean, so there are three states: true, false, and null when the key is absent.
     */
    @SerializedName("IsRecurring")
    private Boolean mIsRecurring;
    @SerializedName("MembershipPlanId")
    private Long mMembershipPlanId;
    @SerializedName("PaymentMode")
    private String mPaymentMode;
    @SerializedName("PaymentStatus")
    private String mPaymentStatus;

    public String getAspNetUserId() {
        return mAspNetUserId;
    }

    public void setAspNetUserId(String AspNetUserId) {
        mAspNetUserId = AspNetUserId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String Description) {
        mDescription = Description;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public Boolean getIsRecurring() {
        return mIsRecurring;
    }

    public void setIsRecurring(Boolean IsRecurring) {
        mIsRecurring = IsRecurring;
    }

    public Long getMembershipPlanId() {
        return mMembershipPlanId;
    }

    public void setMembershipPlanId(Long MembershipPlanId) {
        mMembershipPlanId = MembershipPlanId;
    }

    public String getPaymentMode() {
        return mPaymentMode;
    }

    public void setPaymentMode(String PaymentMode) {
        mPaymentMode = PaymentMode;
    }

    public String getPaymentStatus() {
        return mPaymentStatus;
    }

    public void setPaymentStatus(String PaymentStatus) {
        mPaymentStatus = PaymentStatus;
    }

}
