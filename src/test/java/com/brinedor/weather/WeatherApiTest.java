/*
 * Calls each WeatherApi endpoint through the client that WidgetRepository.createApi builds, and
 * checks the parsed answers. setUp starts StubServer before building the api, because createApi
 * reads weather.server only while building the client. Each call blocks on its Observable and
 * takes the single value, so an error or a stream without exactly one value fails the test.
 */
package com.brinedor.weather;

import static org.junit.Assert.assertEquals;

import com.brinedor.weather.api.WeatherApi;
import com.brinedor.weather.api.model.NewWidgetBean;
import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
    private WeatherApi api;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        api = WidgetRepository.createApi();
    }

    @Test
    public void currentWeatherByCityAndByCoordinates() {
        // Temperatures are floats, so they are compared within 0.01.
        WeatherModel oslo = api.getCurrentWeatherByCity("Oslo", "metric", "key", "en").toBlocking().single();
        assertEquals("Oslo", oslo.name);
        assertEquals(15f, oslo.main.temp, 0.01f);
        assertEquals("clear sky", oslo.weather.get(0).description);
        // The coordinate call expects the name to echo the coordinates. Imperial units turn 15 °C
        // into 15*9/5+32 = 59 °F.
        WeatherModel here = api.getCurrentWeather(59.9f, 10.7f, "imperial", "key", "en").toBlocking().single();
        assertEquals("59.9,10.7", here.name);
        assertEquals(59f, here.main.temp, 0.01f);
    }

    @Test
    public void hourlyAndDailyForecasts() {
        WeatherHoursModel hours = api.getHourlyForecast(59.9f, 10.7f, "metric", "key", 4, "en").toBlocking().single();
        assertEquals(4, hours.list.size());
        // dt is in seconds, so hourly entries 3 hours apart differ by 3*3600 = 10800.
        assertEquals(3 * 3600, hours.list.get(1).dt - hours.list.get(0).dt);
        WeatherDailyModel days = api.getDailyForecastByCity("Oslo", 3, "metric", "key", "en").toBlocking().single();
        assertEquals("Oslo", days.city.name);
        assertEquals(3, days.list.size());
        // Daily entries are one day apart: 24*3600 = 86400 seconds.
        assertEquals(24 * 3600, days.list.get(1).dt - days.list.get(0).dt);
        assertEquals(10f, days.list.get(0).temp.min, 0.01f);
        assertEquals(21f, days.list.get(0).temp.max, 0.01f);
    }

    @Test
    public void recommendedWidgetsAndAPageOfTheList() {
        List<NewWidgetBean> recommended = api.getRecommendWidgets("com.example.clock.weather").toBlocking().single();
        assertEquals(4, recommended.size());
        assertEquals("Weather Widget", recommended.get(0).getTitle());
        assertEquals("Rain Radar", recommended.get(1).getTitle());
        List<WidgetsBean> page = api.getWidgetList("1", "100", "en", "2", "2").toBlocking().single();
        assertEquals(1, page.size());
        assertEquals("Rain Radar", page.get(0).getTitle());
    }

    @Test
    public void statisticReportAnswersAsAString() {
        // The answer arrives as a plain string through the scalars converter. The first report's
        // value is taken as the current count and the next report must return it plus one, so the
        // test holds whatever count the server starts from.
        int held = Integer.parseInt(api.reportStatistic("{\"event\":\"open\"}").toBlocking().single());
        assertEquals(String.valueOf(held + 1), api.reportStatistic("{\"event\":\"tap\"}").toBlocking().single());
    }
}
