/*
 * Weather stand-in of the backend stand-in (written for this project): answers GET /weather in the
 * shape of the OpenWeatherMap current-weather reply, computed from latitude, longitude and the date.
 * It is a plain model, not a forecast and not a call to any weather service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;

final class Weather {

    private Weather() {
    }

    static JsonObject at(double lat, double lon) {
        LocalDate today = LocalDate.now();
        double season = Math.cos(2 * Math.PI * (today.getDayOfYear() - 196) / 365.0); // +1 mid July
        if (lat < 0) {
            season = -season;
        }
        double hour = LocalTime.now().getHour() + lon / 15.0; // rough local solar hour
        double daily = Math.cos(2 * Math.PI * (hour - 15) / 24.0); // warmest mid afternoon
        double absLat = Math.min(Math.abs(lat), 85);
        double tempC = 28 - 0.42 * absLat + 9 * season * (absLat / 60.0) + 3 * daily;
        double tempK = round(tempC + 273.15, 2);
        int humidity = (int) Math.max(20, Math.min(98, Math.round(62 + 25 * Math.sin(Math.toRadians(lat * 3 + lon)) - 6 * daily)));
        int pressure = (int) Math.round(1013 + 9 * Math.cos(Math.toRadians(lat * 2 - lon * 3)));
        double wind = round(1.2 + 6.5 * Math.abs(Math.sin(Math.toRadians(lat * lon / 7.0 + today.getDayOfYear()))), 1);
        int clouds = (int) Math.round(Math.max(0, Math.min(100, humidity * 1.1 - 20)));

        // Only three conditions are ever reported here, and every icon has the day suffix "d" even
        // at night, unlike OpenWeatherMap, which also reports groups such as rain and snow and
        // uses the "n" icons after sunset.
        JsonObject condition = new JsonObject();
        if (clouds > 80) {
            condition.addProperty("id", 804);
            condition.addProperty("main", "Clouds");
            condition.addProperty("description", "overcast clouds");
            condition.addProperty("icon", "04d");
        } else if (clouds > 30) {
            condition.addProperty("id", 802);
            condition.addProperty("main", "Clouds");
            condition.addProperty("description", "scattered clouds");
            condition.addProperty("icon", "03d");
        } else {
            condition.addProperty("id", 800);
            condition.addProperty("main", "Clear");
            condition.addProperty("description", "clear sky");
            condition.addProperty("icon", "01d");
        }
        JsonArray weather = new JsonArray();
        weather.add(condition);

        JsonObject coord = new JsonObject();
        coord.addProperty("lon", lon);
        coord.addProperty("lat", lat);
        JsonObject main = new JsonObject();
        main.addProperty("temp", tempK);
        main.addProperty("feels_like", round(tempK - wind * 0.4, 2));
        main.addProperty("temp_min", round(tempK - 1.5, 2));
        main.addProperty("temp_max", round(tempK + 1.5, 2));
        main.addProperty("pressure", pressure);
        main.addProperty("humidity", humidity);
        JsonObject windObj = new JsonObject();
        windObj.addProperty("speed", wind);
        windObj.addProperty("deg", (int) Math.round(((lon + 180) * 7 + lat * 3) % 360 + 360) % 360);
        JsonObject cloudObj = new JsonObject();
        cloudObj.addProperty("all", clouds);

        JsonObject o = new JsonObject();
        o.add("coord", coord);
        o.add("weather", weather);
        o.addProperty("base", "stations");
        o.add("main", main);
        o.addProperty("visibility", 10000);
        o.add("wind", windObj);
        o.add("clouds", cloudObj);
        o.addProperty("dt", System.currentTimeMillis() / 1000);
        // The place name is always empty in this stub, while OpenWeatherMap usually gives the name
        // of the nearest location.
        o.addProperty("name", "");
        o.addProperty("cod", 200);
        return o;
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
