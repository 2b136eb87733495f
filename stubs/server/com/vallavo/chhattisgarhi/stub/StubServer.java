/*
 * Stand-in for the app's web server, which can't be had here: a JDK HttpServer at ApiClient's base
 * URL that answers the calls the app makes from the JSON data it is given (stubs/data.json shows
 * the form: users by device id, settings, and the home and trending lists).
 */
package com.vallavo.chhattisgarhi.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallavo.chhattisgarhi.service.ApiClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class StubServer {

    /** The name that updateUserName.php recorded for each user id. */
    public final Map<String, String> names = new HashMap<>();

    private final JsonObject data, users;
    private final HttpServer server;

    public StubServer(String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        users = data.has("users") ? data.getAsJsonObject("users") : new JsonObject();
        URI base = URI.create(ApiClient.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getUserId.php":
                answer = userId(query.get("deviceid"));
                break;
            case "updateUserName.php":
                names.put(query.get("userid"), query.get("name"));
                answer = "";
                break;
            case "getSettings.php":
                answer = String.valueOf(data.get("settings"));
                break;
            case "getHomeFragment.php":
                answer = lists("home", Integer.parseInt(query.get("offset")));
                break;
            case "getTrendingFragment.php":
                answer = lists("trending", Integer.parseInt(query.get("offset")));
                break;
        }
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The id kept for the device; a new device is given the next id and keeps it. */
    private String userId(String deviceId) {
        if (!users.has(deviceId)) {
            int next = 1;
            for (Map.Entry<String, JsonElement> user : users.entrySet())
                next = Math.max(next, user.getValue().getAsInt() + 1);
            users.addProperty(deviceId, String.valueOf(next));
        }
        return users.get(deviceId).getAsString();
    }

    /** Each list that the data holds under that key, from the offset on, under its own name. */
    private String lists(String key, int offset) {
        JsonObject answer = new JsonObject();
        if (data.has(key)) {
            for (Map.Entry<String, JsonElement> list : data.getAsJsonObject(key).entrySet()) {
                JsonArray videos = new JsonArray();
                JsonArray all = list.getValue().getAsJsonArray();
                for (int i = offset; i < all.size(); i++)
                    videos.add(all.get(i));
                answer.add(list.getKey(), videos);
            }
        }
        return answer.toString();
    }

    /**
     * Waits until every call that the app has made is answered and its callback has run on the
     * main thread, the way a phone's main loop would run it.
     */
    public static void awaitCalls() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        boolean calling;
        do {
            Thread.sleep(20);
            calling = dispatcher.runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idle();
        } while (calling || dispatcher.runningCallsCount() > 0);
    }
}
