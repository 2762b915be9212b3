/*
 * Builds the Retrofit client for WeatherApi and keeps one process-wide repository that uses it to
 * ask for the first echelon of the widget catalog. createApi runs once, when the repository's api
 * field is set up, and the tests also call it directly. It reads weather.server only at that
 * moment, so the property must be set before the first getInstance or createApi call to have any
 * effect. fetchWidgets sends the installation id and the build version code, and returns a cold
 * Observable: nothing goes out until something subscribes.
 */
package com.brinedor.weather;

import android.content.Context;

import com.brinedor.analysist.getuuid.Installation;
import com.brinedor.weather.api.WeatherApi;
import com.brinedor.weather.api.model.WidgetsList;
import com.brinedor.weather.widget.BuildConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;

/**
 * The one source of the widget catalog. The system property weather.server (such as
 * http://127.0.0.1:8080), read when the client is built, sends every request, relative and absolute
 * URLs alike, to that scheme, host and port; unset, the URLs stay as written.
 */
public class WidgetRepository {
    static final String BASE_URL = "https://api.openweathermap.org/";

    /**
     * Created on the first getInstance call and never reset, so the Context passed to later calls
     * is ignored.
     */
    private static WidgetRepository instance;

    private final Context context;
    /**
     * Built while the constructor runs, so the client and its server override are fixed by the
     * first getInstance.
     */
    private final WeatherApi api = createApi();

    private WidgetRepository(Context context) {
        // Holds the application context rather than the caller's, because the singleton outlives
        // any activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads racing on the first call cannot build two repositories.
     */
    public static synchronized WidgetRepository getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetRepository(context);
        }
        return instance;
    }

    static WeatherApi createApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String server = System.getProperty("weather.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException on a value that is not an http or https
            // URL, so a malformed property makes client building fail.
            HttpUrl target = HttpUrl.get(server);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        // The scalars converter is registered before Gson, so a String return type such as
        // reportStatistic's is read as the raw body. Other types fall through to Gson.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(WeatherApi.class);
    }

    public Observable<WidgetsList> fetchWidgets() {
        return api.getWidgetsByEchelon(WeatherApi.FIRST_ECHELON, Installation.id(context), BuildConfig.VERSION_CODE);
    }
}
