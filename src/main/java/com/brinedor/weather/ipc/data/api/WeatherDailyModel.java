package com.brinedor.weather.ipc.data.api;

import java.util.List;

/**
 * The weather service's daily forecast for one place. dt is in seconds.
 */
public class WeatherDailyModel {
    public WeatherHoursModel.City city;
    public List<Day> list;

    public static class Day {
        public long dt;
        public Temp temp;
        public List<WeatherModel.Description> weather;
    }

    public static class Temp {
        public float min;
        public float max;
    }
}
