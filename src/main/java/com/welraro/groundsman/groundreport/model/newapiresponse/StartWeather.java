/*
 * Holds the four weather readings for the start side of a WeatherConditionModel as raw JSON
 * strings, so values such as temperature are kept exactly as sent rather than parsed. It mirrors
 * EndWeather field for field, and any key change must be made in both.
 */
package com.welraro.groundsman.groundreport.model.newapiresponse;

import com.google.gson.annotations.SerializedName;

public class StartWeather {

    @SerializedName("Humidity")
    private String mHumidity;
    @SerializedName("Perception")
    private String mPerception;
    @SerializedName("Temperature")
    private String mTemperature;
    @SerializedName("Wind")
    private String mWind;

    public String getHumidity() {
        return mHumidity;
    }

    public void setHumidity(String mHumidity) {
        this.mHumidity = mHumidity;
    }

    public String getPerception() {
        return mPerception;
    }

    public void setPerception(String mPerception) {
        this.mPerception = mPerception;
    }

    public String getTemperature() {
        return mTemperature;
    }

    public void setTemperature(String mTemperature) {
        this.mTemperature = mTemperature;
    }

    public String getWind() {
        return mWind;
    }

    public void setWind(String mWind) {
        this.mWind = mWind;
    }

}
