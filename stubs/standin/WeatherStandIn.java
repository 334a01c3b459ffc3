/*
 * Stand-in, not part of the app: the weather web service that BottomView asks for a city's weather
 * (http://api.map.baidu.com/telematics/v3/weather?location=CITY&output=json&...). Registered on
 * StandInHttp, so the request never reaches the real host. It answers in that service's JSON shape
 * from the data file stubs/standin/weather_cities.txt, with today's weekday and date; a city that
 * the file does not hold gets the service's "No result available" error. Start it with
 * WeatherStandIn.start().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class WeatherStandIn {
    public static final String HOST = "api.map.baidu.com";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final File CITIES = new File("stubs/standin/weather_cities.txt");

    private WeatherStandIn() {
    }

    public static void start() throws IOException {
        StandInHttp.register(HOST, WeatherStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith("location="))
                    city = URLDecoder.decode(pair.substring("location=".length()), "UTF-8");
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());
        String[] row = city == null ? null : find(city);
        String body;
        if (!exchange.getRequestURI().getPath().equals("/telematics/v3/weather")) {
            body = "{\"error\":-1,\"status\":\"Unknown request\",\"date\":\"" + today + "\"}";
        } else if (row == null) {
            body = "{\"error\":-3,\"status\":\"No result available\",\"date\":\"" + today + "\"}";
        } else {
            String date = WEEK[now.get(Calendar.DAY_OF_WEEK) - 1] + " " + (now.get(Calendar.MONTH) + 1) + "月"
                    + now.get(Calendar.DAY_OF_MONTH) + "日 (实时：" + row[2] + "℃)";
            body = "{\"error\":0,\"status\":\"success\",\"date\":\"" + today + "\",\"results\":[{\"currentCity\":\""
                    + row[0] + "\",\"weather_data\":[{\"date\":\"" + date + "\",\"weather\":\"" + row[1]
                    + "\",\"wind\":\"" + row[5] + "\",\"temperature\":\"" + row[4] + " ~ " + row[3] + "℃\"}]}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data file's row of the city, named with or without its trailing 市; null if it has none. */
    private static String[] find(String city) throws IOException {
        String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        for (String line : Files.readAllLines(CITIES.toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (!line.startsWith("#") && row.length == 6 && row[0].equals(name))
                return row;
        }
        return null;
    }
}
