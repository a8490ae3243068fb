/*
 * Gson model of a current-weather reply. The numbers stay raw here: temperature in kelvin and wind
 * in m/s. Any conversion to display units, e.g. 288.15 K − 273.15 = 15.0 °C or 5 m/s × 3.6 = 18.0
 * km/hr, is left to the caller. The nested Main, Wind and Weather classes mirror the JSON object
 * main, the object wind and the weather array. Each of them is null when its key is missing.
 */
package com.welraro.groundsman.self_assessment.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Current-weather reply of the weather service (OpenWeatherMap format): main.temp in kelvin,
 * main.humidity in %, main.pressure in hPa, wind.speed in m/s; cod 200 on success.
 */
public class WeatherResponse {

    /**
     * Null when the reply has no main object, so check it before reading temp, humidity or
     * pressure.
     */
    @SerializedName("main")
    @Expose
    private Main main;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    /**
     * A JSON array that may hold several entries or none, so check its size before reading index
     * 0.
     */
    @SerializedName("weather")
    @Expose
    private List<Weather> weather;
    /**
     * Place name.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * 200 on success; a number or a string depending on the service.
     */
    @SerializedName("cod")
    @Expose
    private Object cod;

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compare this through toString(). Gson turns a numeric 200 into the Double 200.0, whose
     * toString() is "200.0", while a string value gives "200".
     */
    public Object getCod() {
        return cod;
    }

    public void setCod(Object cod) {
        this.cod = cod;
    }

    /**
     * Temperature, humidity and pressure.
     */
    public static class Main {

        /**
         * Kelvin.
         */
        @SerializedName("temp")
        @Expose
        private Double temp;
        /**
         * Percent. Number keeps the text as sent, so 80 shows as "80".
         */
        @SerializedName("humidity")
        @Expose
        private Number humidity;
        /**
         * hPa, shown as sent.
         */
        @SerializedName("pressure")
        @Expose
        private Number pressure;
        /**
         * Kelvin like temp, so the same −273.15 applies before it is shown in °C.
         */
        @SerializedName("temp_min")
        @Expose
        private Double tempMin;
        @SerializedName("temp_max")
        @Expose
        private Double tempMax;

        /**
         * Boxed, so a missing temp is null; unboxing it for arithmetic throws
         * NullPointerException.
         */
        public Double getTemp() {
            return temp;
        }

        public void setTemp(Double temp) {
            this.temp = temp;
        }

        /**
         * Declared as Number so that Gson's default lazily parsed number is kept. Its toString()
         * returns the JSON digits unchanged.
         */
        public Number getHumidity() {
            return humidity;
        }

        public void setHumidity(Number humidity) {
            this.humidity = humidity;
        }

        public Number getPressure() {
            return pressure;
        }

        public void setPressure(Number pressure) {
            this.pressure = pressure;
        }

        public Double getTempMin() {
            return tempMin;
        }

        public void setTempMin(Double tempMin) {
            this.tempMin = tempMin;
        }

        public Double getTempMax() {
            return tempMax;
        }

        public void setTempMax(Double tempMax) {
            this.tempMax = tempMax;
        }
    }

    /**
     * Wind speed and direction.
     */
    public static class Wind {

        /**
         * Metres per second.
         */
        @SerializedName("speed")
        @Expose
        private Double speed;
        /**
         * Wind direction in degrees. It is boxed, so it is null when the reply leaves it out.
         */
        @SerializedName("deg")
        @Expose
        private Double deg;

        public Double getSpeed() {
            return speed;
        }

        public void setSpeed(Double speed) {
            this.speed = speed;
        }

        public Double getDeg() {
            return deg;
        }

        public void setDeg(Double deg) {
            this.deg = deg;
        }
    }

    /**
     * One weather condition.
     */
    public static class Weather {

        /**
         * Condition id as sent; this model does not interpret it.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("main")
        @Expose
        private String main;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("icon")
        @Expose
        private String icon;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Icon code string as sent; no image address is built from it here.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
