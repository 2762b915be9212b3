/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that performs
 * the request once subscribed. The weather methods come in pairs that ask for the same path either
 * by coordinates or by city name. Units, key, language and, for forecasts, a count are all sent as
 * query parameters. The widget methods carry absolute URLs, which Retrofit uses in place of the
 * base URL, so they reach a different host from the weather calls.
 */
package com.brinedor.weather.api;

import com.brinedor.weather.api.model.NewWidgetBean;
import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.api.model.WidgetsList;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApi {

    /**
     * Source retention means this marker is dropped at compile time and cannot be seen at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ApiMarker {
    }

    /**
     * Values meant for the {echelon} path segment of getWidgetsByEchelon; the string is inserted
     * unchanged into the URL.
     */
    String FIRST_ECHELON = "firstEchelon";
    String SECOND_ECHELON = "secondEchelon";
    String THIRD_ECHELON = "thirdEchelon";

    @GET("data/2.5/weather")
    Observable<WeatherModel> getCurrentWeather(@Query("lat") float lat
            , @Query("lon") float lon
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("lang") String locale);

    @GET("data/2.5/weather")
    Observable<WeatherModel> getCurrentWeatherByCity(@Query("q") String city
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("lang") String locale);

    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> getHourlyForecast(@Query("lat") float lat
            , @Query("lon") float lon
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("cnt") int count
            , @Query("lang") String locale);

    @GET("data/2.5/forecast")
    Observable<WeatherHoursModel> getHourlyForecastByCity(@Query("q") String city
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("cnt") int count
            , @Query("lang") String locale);

    /**
     * The daily variants take count before units, unlike the hourly ones; Retrofit names each
     * query by its annotation, so only callers must follow this argument order.
     */
    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> getDailyForecast(@Query("lat") float lat
            , @Query("lon") float lon
            , @Query("cnt") int count
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("lang") String locale);

    @GET("data/2.5/forecast/daily")
    Observable<WeatherDailyModel> getDailyForecastByCity(@Query("q") String city
            , @Query("cnt") int count
            , @Query("units") String units
            , @Query("APPID") String appid
            , @Query("lang") String locale);

    @GET("http://cdn.cmsapi.example/weather/widget/recommend")
    Observable<List<NewWidgetBean>> getRecommendWidgets(@Query("package") String packageName);

    /**
     * Although this is a POST, every value travels in the path or query string and no request body
     * is declared.
     */
    @POST("http://cmsapi.example/weather/widget/{echelon}")
    Observable<WidgetsList> getWidgetsByEchelon(@Path("echelon") String echelon
            , @Query("installationId") String installationId
            , @Query("version") int version);

    /**
     * Paging values are passed as strings and sent unchanged, so a caller wanting the second page
     * of 20 would pass limit "20" and skip "20".
     */
    @GET("http://cdn.cmsapi.example/weather/widgets")
    Observable<List<WidgetsBean>> getWidgetList(@Query("category_id") String category_id
            , @Query("version") String version
            , @Query("lang") String lang
            , @Query("limit") String limit
            , @Query("skip") String skip);


    @POST("http://cmsapi.example/weather/widget/statistic")
    Observable<String> reportStatistic(@Query("body") String body);
}
