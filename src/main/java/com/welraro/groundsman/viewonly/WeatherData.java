package com.welraro.groundsman.viewonly;

/**
 * Weather of the read-only copy of the document model (viewonly.Data); the same record as
 * self_assessment.WeatherData.
 */
public class WeatherData extends com.welraro.groundsman.self_assessment.WeatherData {
}
