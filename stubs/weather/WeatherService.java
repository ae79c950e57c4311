/*
 * Stand-in for the OpenWeatherMap current-weather web service (/data/2.5/weather?q=<place>),
 * which cannot be reached from here. It serves current observations from a CSV data file, found
 * by city name or ZIP code, ignoring case, as JSON in the shape the service answers with.
 *
 * Run: java stubs/weather/WeatherService.java <data file> <port>
 * The app reaches it as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class WeatherService {

    private final List<String> rows;
    private final String[] header;

    WeatherService(List<String> rows) {
        this.rows = rows;
        this.header = rows.get(0).split(",");
    }

    public static void main(String[] args) throws IOException {
        WeatherService service = new WeatherService(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", service::handle);
        server.start();
        System.out.println("weather service stand-in on port " + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        // Only the q parameter is read, and appid and any other parameters are ignored, whereas
        // the real OpenWeatherMap service refuses a request without a valid API key with 401.
        String place = "/data/2.5/weather".equals(exchange.getRequestURI().getPath())
                ? param(exchange.getRequestURI().getRawQuery(), "q") : null;
        String[] row = place == null ? null : find(place);
        int status = row == null ? 404 : 200;
        String body = row == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}" : toJson(row);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8).trim();
                }
            }
        }
        return null;
    }

    private String[] find(String place) {
        for (String line : rows.subList(1, rows.size())) {
            String[] row = line.split(",", -1);
            if (row[0].equalsIgnoreCase(place) || row[1].equalsIgnoreCase(place)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The real answer also carries fields such as id, dt, timezone, clouds and a numeric cod of
     * 200; this one gives only the fields listed here.
     */
    private String toJson(String[] row) {
        return "{\"name\":" + text(row, "name")
                + ",\"coord\":{\"lon\":" + number(row, "lon") + ",\"lat\":" + number(row, "lat") + "}"
                + ",\"weather\":[{\"main\":" + text(row, "main") + ",\"description\":" + text(row, "description") + "}]"
                + ",\"main\":{\"temp\":" + number(row, "temp") + ",\"pressure\":" + number(row, "pressure")
                + ",\"humidity\":" + number(row, "humidity") + ",\"temp_min\":" + number(row, "temp_min")
                + ",\"temp_max\":" + number(row, "temp_max") + ",\"sea_level\":" + number(row, "sea_level")
                + ",\"grnd_level\":" + number(row, "grnd_level") + "}"
                + ",\"wind\":{\"speed\":" + number(row, "wind_speed") + ",\"deg\":" + number(row, "wind_deg") + "}"
                + ",\"sys\":{\"country\":" + text(row, "country") + ",\"sunrise\":" + number(row, "sunrise")
                + ",\"sunset\":" + number(row, "sunset") + "}}";
    }

    private String number(String[] row, String column) {
        return row[column(column)].trim();
    }

    private String text(String[] row, String column) {
        return "\"" + row[column(column)].trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private int column(String name) {
        for (int i = 0; i < header.length; i++) {
            if (header[i].trim().equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no column " + name + " in the data file");
    }
}
