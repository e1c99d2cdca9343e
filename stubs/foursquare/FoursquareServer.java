// Stand-in for the Foursquare venues API (a server that can't be had here). It answers
// GET /v2/venues/search from the venues in venues.tsv beside it and serves their category icons
// from icons/. Run it alone with: java stubs/foursquare/FoursquareServer.java PORT
package foursquare;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoursquareServer {

	private static final Path DIR = Paths.get("stubs", "foursquare");
	private static final double EARTH_RADIUS = 6371008.8;

	// name, latitude, longitude, address, category id, category name, icon
	private static final int NAME = 0, LAT = 1, LNG = 2, ADDRESS = 3, CATEGORY_ID = 4, CATEGORY_NAME = 5, ICON = 6;

	/** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		List<String[]> venues = new ArrayList<String[]>();
		for (String line : Files.readAllLines(DIR.resolve("venues.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				venues.add(line.split("\t", -1));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/v2/venues/search", exchange -> search(exchange, venues));
		server.createContext("/img/categories/", FoursquareServer::icon);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Foursquare stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Any credential parameters are ignored here, while the Foursquare API refuses requests that
	 * carry none.
	 */
	private static void search(HttpExchange exchange, List<String[]> venues) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		if (!query.containsKey("ll")) {
			send(exchange, 400, "application/json", "{\"meta\":{\"code\":400,\"errorDetail\":\"Must provide parameter ll\"}}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String[] ll = query.get("ll").split(",");
		double lat = Double.parseDouble(ll[0]);
		double lng = Double.parseDouble(ll[1]);
		int radius = Integer.parseInt(query.getOrDefault("radius", String.valueOf(Integer.MAX_VALUE)));
		// With no limit given, every match is returned, whereas the Foursquare API caps a search
		// at 50 venues.
		int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
		String keyword = query.getOrDefault("query", "").replace(" ", "").toLowerCase();
		String categoryId = query.get("categoryId");

		List<Object[]> found = new ArrayList<Object[]>();
		for (String[] venue : venues) {
			long distance = Math.round(distance(lat, lng, Double.parseDouble(venue[LAT]), Double.parseDouble(venue[LNG])));
			if (distance <= radius
					&& venue[NAME].replace(" ", "").toLowerCase().contains(keyword)
					&& (categoryId == null || categoryId.equals(venue[CATEGORY_ID]))) {
				found.add(new Object[] { venue, distance });
			}
		}
		found.sort(Comparator.comparingLong(item -> (Long) item[1]));

		String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/categories/";
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < found.size() && i < limit; i++) {
			String[] venue = (String[]) found.get(i)[0];
			items.append(i == 0 ? "" : ",")
					.append("{\"name\":").append(quote(venue[NAME]))
					.append(",\"location\":{\"lat\":").append(venue[LAT])
					.append(",\"lng\":").append(venue[LNG])
					.append(",\"distance\":").append(found.get(i)[1])
					.append(venue[ADDRESS].isEmpty() ? "" : ",\"address\":" + quote(venue[ADDRESS]))
					.append("},\"categories\":[{\"id\":").append(quote(venue[CATEGORY_ID]))
					.append(",\"name\":").append(quote(venue[CATEGORY_NAME]))
					.append(",\"icon\":").append(quote(iconBase + venue[ICON] + ".png"))
					.append("}]}");
		}
		String body = "{\"meta\":{\"code\":200},\"response\":{\"groups\":[{\"type\":\"nearby\",\"items\":[" + items + "]}]}}";
		send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	// Each category's icon, also under its name with _64 before .png.
	private static void icon(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/img/categories/".length()).replace("_64.png", ".png");
		Path file = DIR.resolve("icons").resolve(name);
		if (name.contains("/") || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// Great-circle distance in metres.
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
