/*
 * Pairs a StartWeather and an EndWeather reading for a report, each filled by Gson from its key.
 * Either one is null when its key is missing, so callers should check both before reading their
 * values.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

public class WeatherConditionModel {

    @SerializedName("EndWeather")
    private EndWeather mEndWeather;
    @SerializedName("StartWeather")
    private StartWeather mStartWeather;

    public EndWeather getEndWeather() {
        return mEndWeather;
    }

    public void setEndWeather(EndWeather mEndWeather) {
        this.mEndWeather = mEndWeather;
    }

    public StartWeather getStartWeather() {
        return mStartWeather;
    }

    public void setStartWeather(StartWeather mStartWeather) {
        this.mStartWeather = mStartWeather;
    }

}
