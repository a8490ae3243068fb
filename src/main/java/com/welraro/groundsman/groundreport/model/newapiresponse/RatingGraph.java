/*
 * One point of a rating series, filled by Gson from the Date, LightingHours, Rating and ColorCode
 * keys. It appears in Data's RatingGraphs list and in FilterGraphResponse's Data list.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

public class RatingGraph {

    @SerializedName("Date")
    private String mDate;
    @SerializedName("LightingHours")
    private Long mLightingHours;
    @SerializedName("Rating")
    private Long mRating;
    @SerializedName("ColorCode")
    private String mColorCode;

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public Long getLightingHours() {
        return mLightingHours;
    }

    public void setLightingHours(Long mLightingHours) {
        this.mLightingHours = mLightingHours;
    }

    public Long getRating() {
        return mRating;
    }

    public void setRating(Long mRating) {
        this.mRating = mRating;
    }

    /**
     * This getter and setter keep the field's m prefix, unlike the others. Gson sets fields
     * directly, so these method names do not affect the JSON mapping.
     */
    public String getmColorCode() {
        return mColorCode;
    }

    public void setmColorCode(String mColorCode) {
        this.mColorCode = mColorCode;
    }
}
