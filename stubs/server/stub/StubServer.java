package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the catalog and weather servers, which can't be had: one small HTTP server on this
 * machine that answers WeatherApi's paths from the request and stubs/server/widgets.json. start()
 * runs it on a free port of 127.0.0.1 and points the setting weather.server at it.
 */
public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final List<String> STATISTICS = new ArrayList<>();
    private static HttpServer server;
    private static int port;
    private static JsonObject data;

    public static synchronized void start() throws IOException {
        if (data == null) {
            try (Reader reader = new FileReader("stubs/server/widgets.json", StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            port = server.getAddress().getPort();
            server.createContext("/", StubServer::handle);
            server.start();
        }
        System.setProperty("weather.server", "http://127.0.0.1:" + port);
    }

    /** Stops answering; start() answers again on the same port. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonArray widgets = data.getAsJsonArray("widgets");
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        if (path.endsWith("/widget/recommend")) {
            answer = select(widgets, w -> !w.get("package").getAsString().equals(q.get("package")));
        } else if (path.endsWith("/widget/statistic")) {
            synchronized (STATISTICS) {
                STATISTICS.add(q.get("body"));
                answer = GSON.toJsonTree(STATISTICS.size());
            }
        } else if (path.endsWith("/widgets")) {
            JsonArray category = select(widgets, w -> w.get("category_id").getAsString().equals(q.get("category_id")));
            int skip = Integer.parseInt(q.get("skip"));
            int end = Math.min(category.size(), skip + Integer.parseInt(q.get("limit")));
            JsonArray page = new JsonArray();
            for (int i = skip; i < end; i++) {
                page.add(category.get(i));
            }
            answer = page;
        } else if (path.contains("/widget/")) {
            String echelon = path.substring(path.lastIndexOf('/') + 1);
            JsonObject list = new JsonObject();
            list.add("widgets", select(widgets, w -> w.get("echelon").getAsString().equals(echelon)));
            answer = list;
        } else if (path.startsWith("/data/2.5/")) {
            answer = weather(path, q, data.getAsJsonObject("weather"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray select(JsonArray widgets, Predicate<JsonObject> test) {
        JsonArray selected = new JsonArray();
        for (JsonElement widget : widgets) {
            if (test.test(widget.getAsJsonObject())) {
                selected.add(widget);
            }
        }
        return selected;
    }

    /** The place from q or lat/lon, temperatures in the units asked, cnt entries for a forecast. */
    private static JsonObject weather(String path, Map<String, String> q, JsonObject weather) {
        // OpenWeatherMap checks an appid key and sends many more fields, such as coord, wind and
        // sys. These answers ignore any key and carry only dt, main.temp, the weather description,
        // the place name and, for daily entries, temp.min and temp.max.
        String place = q.containsKey("q") ? q.get("q") : q.get("lat") + "," + q.get("lon");
        long now = System.currentTimeMillis() / 1000;
        if (path.endsWith("/weather")) {
            JsonObject current = entry(now, weather, q.get("units"));
            current.addProperty("name", place);
            return current;
        }
        boolean daily = path.endsWith("/daily");
        JsonArray list = new JsonArray();
        for (int i = 0; i < Integer.parseInt(q.get("cnt")); i++) {
            JsonObject entry = entry(now + i * (daily ? 86400 : 10800), weather, q.get("units"));
            if (daily) {
                JsonObject temp = new JsonObject();
                temp.addProperty("min", temperature(weather.get("low").getAsDouble(), q.get("units")));
                temp.addProperty("max", temperature(weather.get("high").getAsDouble(), q.get("units")));
                entry.add("temp", temp);
            }
            list.add(entry);
        }
        JsonObject city = new JsonObject();
        city.addProperty("name", place);
        JsonObject forecast = new JsonObject();
        forecast.add("city", city);
        forecast.add("list", list);
        return forecast;
    }

    private static JsonObject entry(long dt, JsonObject weather, String units) {
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(weather.get("kelvin").getAsDouble(), units));
        JsonObject description = new JsonObject();
        description.add("description", weather.get("description"));
        JsonArray descriptions = new JsonArray();
        descriptions.add(description);
        JsonObject entry = new JsonObject();
        entry.addProperty("dt", dt);
        entry.add("main", main);
        entry.add("weather", descriptions);
        return entry;
    }

    private static double temperature(double kelvin, String units) {
        if ("metric".equals(units)) {
            return kelvin - 273.15;
        }
        return "imperial".equals(units) ? (kelvin - 273.15) * 9 / 5 + 32 : kelvin;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
