package com.brinedor.weather.ipc.data;

/**
 * The weather settings. Gson saves and loads the fields. city is null while none is chosen.
 */
public class WeatherConfig {
    public int unitType;
    public int localeType;
    public String city;

    public WeatherConfig(int unitType, int localeType, String city) {
        this.unitType = unitType;
        this.localeType = localeType;
        this.city = city;
    }
}
