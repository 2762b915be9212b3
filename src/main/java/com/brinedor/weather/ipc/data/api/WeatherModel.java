package com.brinedor.weather.ipc.data.api;

import java.util.List;

/**
 * The weather service's current weather, and also one entry of its hourly forecast. dt is in
 * seconds.
 */
public class WeatherModel {
    public String name;
    public long dt;
    public Main main;
    public List<Description> weather;

    public static class Main {
        public float temp;
    }

    public static class Description {
        public String description;
    }
}
