/*
 * Stand-in for the PPE app's backend, which can't be had here: a small HTTP server on loopback,
 * built on the JDK's HttpServer and Gson, that serves the calls of HttpClient.HttpService from the
 * users, facilities and PPE items in stub-data.json beside it and keeps what is saved in memory.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {

    /** Equipment records in the order the beds form reads them: rooms, HDUs, ventilators, wards, total beds. */
    private static final List<String> EQUIPMENT_IDS = Arrays.asList("12", "14", "15", "16", "26");
    private static final List<String> COUNTS = Arrays.asList("Count", "UnderUsed", "Vacant", "UsedByCovid", "DedicatedCovidVentilators");
    private static final Gson gson = new Gson();

    private static HttpServer server;
    private static int port;
    private static JsonObject data;
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> equipment = new HashMap<>();
    private static final Map<String, Map<String, JsonElement>> quantities = new HashMap<>();
    private static int lastId;

    private StubServer() {
    }

    /**
     * Starts the server on a free loopback port, or on the one it had before it was stopped, forgets
     * what earlier callers saved or were issued, and returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            port = server.getAddress().getPort();
        }
        try (Reader reader = new FileReader("stubs/stub-data.json", StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        users.clear();
        equipment.clear();
        quantities.clear();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** Stops the server, so that calls to it fail until the next start. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = token == null ? null : users.get(token.replaceFirst("^Bearer ", ""));
        if (path.equals("/Token")) {
            signIn(exchange, form(body));
        } else if (path.equals("/api/Common/AppVersion")) {
            reply(exchange, 200, result("N", data.get("version")));
        } else if (!path.startsWith("/api/PublicAssesment/")) {
            reply(exchange, 404, null);
        } else if (user == null) {
            reply(exchange, 401, null);
        } else {
            String id = path.substring(path.lastIndexOf('/') + 1);
            String facility = user.get("hFCode").getAsString();
            JsonObject response = switch (path.split("/")[3]) {
                case "GetEquipments" -> getEquipment(id);
                case "SaveEquipments" -> saveEquipment(facility, gson.fromJson(body, JsonArray.class));
                case "GetPPE" -> getPpe(id);
                case "SavePPE" -> savePpe(facility, gson.fromJson(body, JsonArray.class));
                default -> null;
            };
            reply(exchange, response == null ? 404 : 200, response);
        }
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** A known user name and password with grant_type password get a new token; anything else is 400. */
    private static void signIn(HttpExchange exchange, JsonObject fields) throws IOException {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("UserName").equals(fields.get("Username")) && user.get("Password").equals(fields.get("Password"))
                    && "password".equals(string(fields, "grant_type"))) {
                String token = UUID.randomUUID().toString();
                users.put(token, user);
                JsonObject response = new JsonObject();
                response.addProperty("access_token", token);
                response.addProperty("token_type", "bearer");
                for (String key : Arrays.asList("Role", "UCId", "hFCode", "UserId")) {
                    response.add(key, user.get(key));
                }
                reply(exchange, 200, response);
                return;
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("error", "invalid_grant");
        error.addProperty("error_description", "The user name or password is incorrect.");
        reply(exchange, 400, error);
    }

    private static JsonObject getEquipment(String facility) {
        if (!data.getAsJsonObject("facilities").has(facility)) {
            return result("Unknown facility " + facility, null);
        }
        Map<String, JsonObject> saved = equipment.computeIfAbsent(facility, k -> new HashMap<>());
        JsonArray records = new JsonArray();
        for (String equipmentId : EQUIPMENT_IDS) {
            JsonObject record = saved.get(equipmentId);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("EquipmentId", equipmentId);
            }
            records.add(record);
        }
        return result("N", records);
    }

    /** Stores every record of the list, or none when a count in it is not a whole number. */
    private static JsonObject saveEquipment(String facility, JsonArray records) {
        for (JsonElement element : records) {
            for (String count : COUNTS) {
                String value = string(element.getAsJsonObject(), count);
                if (value != null && !value.matches("\\d+")) {
                    String refusal = value + " is not a whole number.";
                    return answer(refusal, refusal);
                }
            }
        }
        Map<String, JsonObject> saved = equipment.computeIfAbsent(facility, k -> new HashMap<>());
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (string(record, "Id") == null) {
                record.addProperty("Id", String.valueOf(++lastId));
            }
            saved.put(string(record, "EquipmentId"), record);
        }
        return answer("N", "Beds and ventilators saved.");
    }

    private static JsonObject getPpe(String facility) {
        JsonArray items = data.getAsJsonObject("facilities").getAsJsonArray(facility);
        if (items == null) {
            return result("Unknown facility " + facility, null);
        }
        Map<String, JsonElement> saved = quantities.computeIfAbsent(facility, k -> new HashMap<>());
        JsonArray list = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.add("Quantity", saved.get(string(item, "Id")));
            list.add(item);
        }
        return result("N", list);
    }

    /** Stores every quantity of the list by item Id, or none when one of them is negative. */
    private static JsonObject savePpe(String facility, JsonArray items) {
        for (JsonElement element : items) {
            JsonElement quantity = element.getAsJsonObject().get("Quantity");
            if (quantity != null && !quantity.isJsonNull() && quantity.getAsInt() < 0) {
                String refusal = string(element.getAsJsonObject(), "Name") + " can't have a negative quantity.";
                return answer(refusal, refusal);
            }
        }
        Map<String, JsonElement> saved = quantities.computeIfAbsent(facility, k -> new HashMap<>());
        for (JsonElement element : items) {
            saved.put(string(element.getAsJsonObject(), "Id"), element.getAsJsonObject().get("Quantity"));
        }
        return answer("N", "PPE quantities saved.");
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject result(String err, JsonElement res) {
        JsonObject response = new JsonObject();
        response.addProperty("err", err);
        response.add("res", res);
        return response;
    }

    /** A save's answer: err "N" and what was saved, or the refusal as both err and Messages. */
    private static JsonObject answer(String err, String messages) {
        JsonObject response = new JsonObject();
        response.addProperty("err", err);
        response.addProperty("Messages", messages);
        return response;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
