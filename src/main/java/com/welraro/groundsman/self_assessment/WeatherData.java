/*
 * Gson bean for the weather recorded with a test. All four readings are kept as ready-to-show
 * strings, not numbers, so nothing is converted or given units when it is read. Serializable lets
 * it go through Java serialization, and @Expose on every field keeps it in Gson output that writes
 * only exposed fields.
 */
package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Weather at the start or end of a test, as display strings ("15.0 °C", "80%", "18.0 km/hr",
 * pressure "1013"), or "NA" each when no reading was taken.
 */
public class WeatherData implements Serializable {

    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    @SerializedName("wind")
    @Expose
    private String wind;
    /**
     * Air pressure reading.
     */
    @SerializedName("perception")
    @Expose
    private String perception;

    /**
     * No-argument constructor, so Gson can create the object and then fill the fields by
     * reflection.
     */
    public WeatherData() {
    }

    /**
     * Stores the four strings exactly as given, in the order temperature, humidity, wind,
     * pressure; e.g. new WeatherData("NA", "NA", "NA", "NA") when no reading was taken.
     */
    public WeatherData(String temperature, String humidity, String wind, String perception) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.wind = wind;
        this.perception = perception;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getPerception() {
        return perception;
    }

    public void setPerception(String perception) {
        this.perception = perception;
    }
}
