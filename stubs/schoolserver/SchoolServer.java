/*
 * A stand-in for the school's server, which can't be had here. It answers the five calls of the app's
 * rest/ApiInterface on a free port on 127.0.0.1, working each answer out from the request and from
 * school.json beside it: one school, parents' mobile numbers with their children, staff with passwords.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolServer {
    private final JsonObject data;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public SchoolServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("school.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/App/", this::handle);
        server.start();
    }

    /** The base URL that the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/App/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        JsonObject answer = new JsonObject();
        boolean knownSchool = school().get("Code").getAsString().equals(params.get("SchoolCode"));
        switch (exchange.getRequestURI().getPath().substring("/App/".length())) {
            case "ParentAppSms.aspx":
                boolean sent = knownSchool && children(params.get("Mobile")) != null;
                answer.addProperty("OtpStatus", sent);
                if (sent) answer.addProperty("Otp", String.format("%04d", random.nextInt(10000)));
                else answer.addProperty("Error", knownSchool ? "Mobile number not registered" : "Unknown school code");
                break;
            case "StudentDetailClassSectionWise.aspx":
                JsonArray children = knownSchool ? children(params.get("Mobile")) : null;
                answer.addProperty("Status", children != null);
                if (children != null) {
                    answer.add("Student", children.get(0));
                    answer.add("StudentDetail", children);
                }
                break;
            case "StudentDetailClassWise.aspx":
                JsonObject teacher = knownSchool && "Teacher".equals(params.get("UserType")) ? teacher(params) : null;
                answer.addProperty("Status", teacher != null);
                if (teacher != null) answer.add("Teacher", teacher);
                break;
            case "user_exist":
                boolean exists = children(params.get("phone")) != null;
                answer.addProperty("status", exists);
                answer.addProperty("message", exists ? "User exists" : "User not registered");
                break;
            case "SchoolDetail.aspx":
                answer.addProperty("Status", knownSchool);
                if (knownSchool) answer.add("SchoolName", school().get("Name"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject school() {
        return data.getAsJsonObject("School");
    }

    private JsonArray children(String mobile) {
        return mobile == null ? null : data.getAsJsonObject("Parents").getAsJsonArray(mobile);
    }

    private JsonObject teacher(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("Staff")) {
            JsonObject staff = element.getAsJsonObject();
            if (staff.get("Username").getAsString().equals(params.get("Username"))
                    && staff.get("Password").getAsString().equals(params.get("password"))) {
                JsonObject teacher = new JsonObject();
                teacher.add("Name", staff.get("Name"));
                return teacher;
            }
        }
        return null;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }
}
