/*
 * Maps the payload of a membership payment response from JSON by Gson, with the same keys and
 * types as the purchase payload in mem_buy_resp. It has no SuppressWarnings, so unused accessors
 * may raise IDE warnings. All accessors are plain field reads and writes.
 */
package com.welraro.groundsman.membership.payment_resp;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Each key must match the server JSON exactly, including case; a mismatch leaves the field
     * null.
     */
    @SerializedName("AspNetUserId")
    private String mAspNetUserId;
    @SerializedName("Description")
    private String mDescription;
    /**
     * The boxed Long and Boolean fields are null when their keys are absent, so unboxing them
     * without a check throws.
     */
    @SerializedName("Id")
    private Long mId;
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
