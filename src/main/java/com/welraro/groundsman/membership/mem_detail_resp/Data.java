/*
 * Holds a user's membership details from a Gson-parsed response: the current plan, whether the
 * user is subscribed, benefits, expiry date and status. The date and status stay raw strings, so
 * any parsing or comparison is left to callers.
 */
package com.welraro.groundsman.membership.mem_detail_resp;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    /**
     * The plan comes back as a plain string, not a structured plan object.
     */
    @SerializedName("CurrentPlan")
    private String currentPlan;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * A primitive boolean, so a missing IsSubscribed key reads as false and can't be told apart
     * from an explicit false.
     */
    @SerializedName("IsSubscribed")
    private boolean subscribed;

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    @SerializedName("Benefits")
    private String mBenefits;
    @SerializedName("ExpiryDate")
    private String mExpiryDate;
    @SerializedName("MembershipStatus")
    private String mMembershipStatus;

    public String getBenefits() {
        return mBenefits;
    }

    public void setBenefits(String Benefits) {
        mBenefits = Benefits;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        mExpiryDate = ExpiryDate;
    }

    public String getMembershipStatus() {
        return mMembershipStatus;
    }

    public void setMembershipStatus(String MembershipStatus) {
        mMembershipStatus = MembershipStatus;
    }

}
