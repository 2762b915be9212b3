package com.brinedor.weather.ipc.data.api;

import java.util.List;

/**
 * The weather service's hourly forecast for one place.
 */
public class WeatherHoursModel {
    public City city;
    public List<WeatherModel> list;

    public static class City {
        public String name;
    }
}
