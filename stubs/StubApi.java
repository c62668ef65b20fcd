/*
 * Stand-in for the company's PHP web API (the web_api/*.php endpoints named in utils/constant.java),
 * not the real server: one small program on the JDK's HTTP server. Its seed data is stubs/seed.tsv;
 * what the app posts (attendance, leave applications, RCN records) is kept in memory. Every answer
 * is computed from that state and the request, in the shapes that the app's screens parse; a list
 * that is empty comes back as an object without "result", as the screens expect.
 *
 * Run it from the project's root: java stubs/StubApi.java 8080
 * and point the app at it with the system property attendence_app.ip=http://127.0.0.1:8080/
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubApi {
    // user rows: kind, id, email, password, slack_username, role, location, team id
    static final int ID = 1, EMAIL = 2, PASSWORD = 3, NAME = 4, ROLE = 5, LOCATION = 6, TEAM = 7;
    /** The seed rows (see seed.tsv), then the attendance and leave applications posted. */
    static final List<String[]> rows = new ArrayList<>();
    /** The RCN forms posted, each with "kind": "box" (index1.php) or "document" (index_doc.php). */
    public static final List<Map<String, String>> rcnRecords = new ArrayList<>();

    /** (Re)loads the seed data and forgets what was posted. */
    public static synchronized void load() throws IOException {
        rows.clear();
        rcnRecords.clear();
        for (String line : Files.readAllLines(Paths.get("stubs", "seed.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        load();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubApi::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub API on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
        byte[] body = (answer == null ? "No such endpoint: " + path : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Adds the pairs of a query string or a form body. */
    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static synchronized String answer(String endpoint, Map<String, String> p) {
        String today = LocalDate.now().toString();
        String[] user = find(p.get("email"));
        List<Map<String, Object>> list = new ArrayList<>();
        switch (endpoint) {
            case "UserLogin.php":
                if (user == null || !user[PASSWORD].equals(p.get("password"))) {
                    return json(row("error", "Wrong email or password"));
                }
                list.add(row("role", user[ROLE], "email", user[EMAIL], "location", user[LOCATION]));
                return result(list);
            case "StaffUsers.php":
                return result(people(u -> u[ROLE].equals("staff") && !marked(u[EMAIL], today)));
            case "TeamUsers.php":
                return result(people(u -> u[ROLE].equals("teamlead") && !marked(u[EMAIL], today)));
            case "UsersTeam.php":
                return result(people(u -> u[ROLE].equals("staff") && u[LOCATION].equals(p.get("location"))
                        && !marked(u[EMAIL], today)));
            case "Userleavestaff.php":
                return result(people(u -> u[ROLE].equals("staff") && u[LOCATION].equals(p.get("location"))));
            case "UsersMarkAttendance.php":
                if (user == null) {
                    return "Unknown user " + p.get("email");
                }
                if (p.get("image") == null || p.get("image").isEmpty()) {
                    return "No photo was sent";
                }
                if (marked(user[EMAIL], p.get("date"))) {
                    return "Attendance already marked for " + p.get("date");
                }
                rows.add(new String[] {"attendance", user[EMAIL], p.get("date")});
                return "Attendance marked for " + user[NAME] + " on " + p.get("date");
            case "TotalStaffLeaves.php":
                return result(people(u -> u[ROLE].equals("staff") && days(u[ID]) > 0));
            case "TotalLeadLeaves.php":
                return result(people(u -> u[ROLE].equals("teamlead") && days(u[ID]) > 0));
            case "UsersLeaveDetail.php":
            case "UsersLeaveDetailTotal.php":
                for (String[] leave : all("leave")) {
                    if (leave[1].equals(p.get("userid"))) {
                        list.add(row("from", leave[2], "to", leave[3], "reason", leave[4]));
                    }
                }
                return result(list);
            case "Leave_application.php":
                if (user == null) {
                    return "Unknown user " + p.get("email");
                }
                try {
                    if (ChronoUnit.DAYS.between(LocalDate.parse(p.getOrDefault("from", "")),
                            LocalDate.parse(p.getOrDefault("to", ""))) < 0) {
                        return "To is before From";
                    }
                } catch (DateTimeParseException e) {
                    return "Dates must be yyyy-MM-dd";
                }
                rows.add(new String[] {"leave", user[ID], p.get("from"), p.get("to"), p.get("reason")});
                return "Leave applied for " + user[NAME] + " from " + p.get("from") + " to " + p.get("to");
            case "TotalUsersLeave.php":
                // a top-level array of the days applied for by the staff of the lead's location
                for (String[] u : all("user")) {
                    long days = days(u[ID]);
                    if (user != null && u[ROLE].equals("staff") && u[LOCATION].equals(user[LOCATION]) && days > 0) {
                        list.add(row("leaves", String.valueOf(days), "user_id", u[ID]));
                    }
                }
                return list.isEmpty() ? json(row("message", "No leaves")) : json(list);
            case "FetchTeamName.php":
                for (String[] team : all("team")) {
                    list.add(row("team_name", team[2], "id", team[1]));
                }
                return result(list);
            case "selectedTeamUsers.php":
                for (String[] u : all("user")) {
                    if (u[TEAM].equals(p.get("id"))) {
                        long days = all("attendance").stream().filter(a -> a[1].equals(u[EMAIL])).count();
                        list.add(row("slack_username", u[NAME], "attendance", String.valueOf(days)));
                    }
                }
                return result(list);
            case "fetchData.php":
                for (String[] client : all("client")) {
                    list.add(row("client_name", client[2], "id", client[1]));
                }
                return result(list);
            case "branches.php":
                for (String[] branch : all("branch")) {
                    if (branch[1].equals(p.get("id"))) {
                        list.add(row("clientbranch_name", branch[2]));
                    }
                }
                return result(list);
            case "index1.php":
            case "index_doc.php":
                Map<String, String> record = new TreeMap<>(p);
                record.put("kind", endpoint.equals("index1.php") ? "box" : "document");
                rcnRecords.add(record);
                System.out.println("Kept RCN record " + rcnRecords.size() + ": " + record);
                return json(row("message", "Saved", "id", String.valueOf(rcnRecords.size())));
            default:
                return null;
        }
    }

    static List<String[]> all(String kind) {
        return rows.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    }

    static String[] find(String email) {
        return all("user").stream().filter(u -> u[EMAIL].equals(email)).findFirst().orElse(null);
    }

    /** The users that match, as the lists show them. */
    static List<Map<String, Object>> people(Predicate<String[]> which) {
        return all("user").stream().filter(which)
                .map(u -> row("slack_username", u[NAME], "email", u[EMAIL], "user_id", u[ID]))
                .collect(Collectors.toList());
    }

    static boolean marked(String email, String date) {
        return all("attendance").stream().anyMatch(a -> a[1].equals(email) && a[2].equals(date));
    }

    /** The days of leave that the user has applied for, both ends counted. */
    static long days(String userId) {
        return all("leave").stream().filter(l -> l[1].equals(userId))
                .mapToLong(l -> ChronoUnit.DAYS.between(LocalDate.parse(l[2]), LocalDate.parse(l[3])) + 1).sum();
    }

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    static String result(List<Map<String, Object>> list) {
        return list.isEmpty() ? json(row("message", "None found")) : json(row("result", list));
    }

    static String json(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(StubApi::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }
}
