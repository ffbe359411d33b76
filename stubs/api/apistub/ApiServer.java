/*
 * A stand-in for the app's API server, which cannot be had. It serves the same POST /api.php
 * calls the app makes (the "cmd" field picks the action), written from the app's own callers.
 * Users, messages and uploaded photos live in memory; countries, states and cities come from a
 * JSON file (system property "apistub.places", default stubs/api/places.json). It listens on
 * 127.0.0.1 only.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NEVER = "0000-00-00 00:00:00";

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Country> countries;
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Photo> photos = new HashMap<>();
    private int lastUserId;
    private int lastMessageId;
    private int lastPhotoId;

    // Places, as read from the JSON file.
    static class Country {
        String country_id, country_name, countycode, sortname;
        List<State> states = new ArrayList<>();
    }

    static class State {
        String state_id, state_name;
        List<City> cities = new ArrayList<>();
    }

    static class City {
        String city_id, city_name;
        transient State state;
        transient Country country;
    }

    static class User {
        String id, name, bloodGroup, phone, password, cityId, age, donateBefore, lastDonateDate;
        String photo = ""; // name under /photos/, or "" for none
    }

    static class Message {
        String id, from, to, text, readStatus, createdAt, updatedAt;
    }

    static class Photo {
        String contentType;
        byte[] bytes;
    }

    static class Upload {
        String fileName, contentType;
        byte[] bytes;
    }

    static class Request {
        final Map<String, String> fields = new HashMap<>();
        Upload photo;

        String require(String name) throws Refusal {
            String value = fields.get(name);
            if (value == null) {
                throw new Refusal("Missing field: " + name);
            }
            return value;
        }
    }

    static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String reason) {
            super(reason);
        }
    }

    static class Reply {
        final String message;
        final JsonElement response;

        Reply(String message, JsonElement response) {
            this.message = message;
            this.response = response;
        }
    }

    private ApiServer(int port) throws IOException {
        String path = System.getProperty("apistub.places", "stubs/api/places.json");
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            countries = gson.fromJson(in, new TypeToken<List<Country>>() { }.getType());
        }
        for (Country country : countries) {
            for (State state : country.states) {
                for (City city : state.cities) {
                    city.state = state;
                    city.country = country;
                    cities.put(city.city_id, city);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api.php", this::handleApi);
        http.createContext("/photos/", this::handlePhoto);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: ApiServer <port>");
            System.exit(2);
        }
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in listening on " + server.baseUrl() + "api.php");
    }

    // ---- HTTP plumbing ----

    private void handleApi(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject out = new JsonObject();
        try {
            Request req = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            Reply reply;
            synchronized (this) {
                reply = dispatch(req);
            }
            out.addProperty("status", 1);
            out.addProperty("message", reply.message);
            out.add("response", reply.response);
        } catch (Refusal r) {
            out.addProperty("status", 0);
            out.addProperty("message", r.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void handlePhoto(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/photos/".length());
        Photo photo;
        synchronized (this) {
            photo = photos.get(name);
        }
        if (!"GET".equals(ex.getRequestMethod()) || photo == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, photo.contentType, photo.bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request parse(String contentType, byte[] body) throws Refusal {
        Request req = new Request();
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            String boundary = param(contentType, "boundary");
            if (boundary == null) {
                throw new Refusal("Multipart body without a boundary");
            }
            parseMultipart(req, body, boundary);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                req.fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return req;
    }

    /** Reads a parameter such as boundary=... or name="..." from a header value. */
    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String value = piece.substring(name.length() + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static void parseMultipart(Request req, byte[] body, String boundary) throws Refusal {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            throw new Refusal("Malformed multipart body");
        }
        pos += first.length;
        // After each delimiter comes either "--" (the end) or CRLF and a part.
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;
            int end = indexOf(body, next, start);
            int headersEnd = indexOf(body, blank, start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                throw new Refusal("Malformed multipart body");
            }
            String name = null;
            String fileName = null;
            String partType = null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, end);
            if (fileName != null) {
                if ("photo".equals(name)) {
                    Upload upload = new Upload();
                    upload.fileName = fileName;
                    upload.contentType = partType;
                    upload.bytes = content;
                    req.photo = upload;
                }
            } else if (name != null) {
                req.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- actions ----

    private Reply dispatch(Request req) throws Refusal {
        String cmd = req.require("cmd");
        switch (cmd) {
            case "login": return login(req);
            case "adduser": return addUser(req);
            case "edit_profile": return editProfile(req);
            case "viewuser": return viewUser(req);
            case "donorlist": return donorList(req.require("from_user_id"), "");
            case "search_donor": return donorList(req.require("user_id"), req.require("keyword"));
            case "messagelist": return messageList(req);
            case "sendmessage": return sendMessage(req);
            case "receive_message": return receiveMessage(req);
            case "get_country": return getCountry();
            case "get_state": return getState(req);
            case "get_city": return getCity(req);
            case "citylist": return cityList(req);
            case "search_city": return searchCity(req);
            default: throw new Refusal("Unknown cmd: " + cmd);
        }
    }

    private Reply login(Request req) throws Refusal {
        String number = req.require("phone");
        String password = req.require("password");
        for (User user : users.values()) {
            if (numberOf(user.phone).equals(number) && user.password.equals(password)) {
                return new Reply("Login successful", wrap("user", userJson(user, true)));
            }
        }
        throw new Refusal("Wrong phone number or password");
    }

    private Reply addUser(Request req) throws Refusal {
        User user = new User();
        fillProfile(user, req);
        for (User other : users.values()) {
            if (numberOf(other.phone).equals(numberOf(user.phone))) {
                throw new Refusal("Phone number already registered");
            }
        }
        user.id = String.valueOf(++lastUserId);
        if (req.photo != null) {
            user.photo = storePhoto(req.photo);
        }
        users.put(user.id, user);
        return new Reply("User registered", wrap("user", userJson(user, false)));
    }

    private Reply editProfile(Request req) throws Refusal {
        User user = findUser(req.require("user_id"));
        String flag = req.require("flag");
        User edited = new User();
        fillProfile(edited, req);
        for (User other : users.values()) {
            if (other != user && numberOf(other.phone).equals(numberOf(edited.phone))) {
                throw new Refusal("Phone number already registered");
            }
        }
        user.name = edited.name;
        user.bloodGroup = edited.bloodGroup;
        user.phone = edited.phone;
        user.password = edited.password;
        user.cityId = edited.cityId;
        user.age = edited.age;
        user.donateBefore = edited.donateBefore;
        user.lastDonateDate = edited.lastDonateDate;
        if (req.photo != null) {
            user.photo = storePhoto(req.photo);
        } else if ("0".equals(flag)) {
            user.photo = "";
        }
        return new Reply("Profile updated", wrap("users", userJson(user, false)));
    }

    /** Reads the profile fields shared by adduser and edit_profile. */
    private void fillProfile(User user, Request req) throws Refusal {
        user.name = req.require("name");
        user.bloodGroup = req.require("blood_group");
        user.phone = req.require("phone");
        user.password = req.require("password");
        user.cityId = req.require("city_id");
        user.age = req.require("age");
        user.donateBefore = req.require("donate_before").toLowerCase(Locale.ROOT);
        String date = req.require("last_donate_date");
        if (!cities.containsKey(user.cityId)) {
            throw new Refusal("Unknown city: " + user.cityId);
        }
        if (!user.donateBefore.equals("yes") && !user.donateBefore.equals("no")) {
            throw new Refusal("donate_before must be Yes or No");
        }
        if (user.donateBefore.equals("no") || date.isEmpty()) {
            user.lastDonateDate = NEVER;
        } else {
            try {
                user.lastDonateDate = LocalDate.parse(date).atStartOfDay().format(STAMP);
            } catch (DateTimeParseException e) {
                throw new Refusal("last_donate_date must be yyyy-MM-dd");
            }
        }
    }

    private Reply viewUser(Request req) throws Refusal {
        User user = findUser(req.require("user_id"));
        return new Reply("User details", wrap("user", userJson(user, false)));
    }

    private Reply donorList(String userId, String keyword) throws Refusal {
        User caller = findUser(userId);
        String key = keyword.toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (User user : users.values()) {
            String cityName = cities.get(user.cityId).city_name;
            if (user.name.toLowerCase(Locale.ROOT).contains(key)
                    || user.bloodGroup.toLowerCase(Locale.ROOT).contains(key)
                    || cityName.toLowerCase(Locale.ROOT).contains(key)) {
                list.add(userJson(user, false));
            }
        }
        int unread = 0;
        for (Message m : messages) {
            if (m.to.equals(caller.id) && m.readStatus.equals("0")) {
                unread++;
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("count_unread", unread);
        response.add("donorlist", list);
        return new Reply("Donor list", response);
    }

    private Reply messageList(Request req) throws Refusal {
        User caller = findUser(req.require("from_user_id"));
        // Walk messages newest first, so each partner is listed at its latest exchange.
        List<String> recent = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String partner = m.from.equals(caller.id) ? m.to : m.to.equals(caller.id) ? m.from : null;
            if (partner != null && !recent.contains(partner)) {
                recent.add(partner);
            }
        }
        JsonArray recentUsers = new JsonArray();
        for (String id : recent) {
            recentUsers.add(shortUserJson(users.get(id)));
        }
        JsonArray allUsers = new JsonArray();
        for (User user : users.values()) {
            if (user != caller) {
                allUsers.add(shortUserJson(user));
            }
        }
        JsonObject response = new JsonObject();
        response.add("recent_users", recentUsers);
        response.add("all_users", allUsers);
        return new Reply("Message users", response);
    }

    private Reply sendMessage(Request req) throws Refusal {
        User from = findUser(req.require("from_user_id"));
        User to = findUser(req.require("to_user_id"));
        Message m = new Message();
        m.id = String.valueOf(++lastMessageId);
        m.from = from.id;
        m.to = to.id;
        m.text = req.require("message");
        m.readStatus = "0";
        m.createdAt = LocalDateTime.now().format(STAMP);
        m.updatedAt = m.createdAt;
        messages.add(m);
        return new Reply("Message sent", conversation(from, to, false));
    }

    private Reply receiveMessage(Request req) throws Refusal {
        User from = findUser(req.require("from_user_id"));
        User to = findUser(req.require("to_user_id"));
        return new Reply("Messages", conversation(from, to, true));
    }

    /** What "to" sent to "from" (receive_message) and what "from" sent to "to" (msg). */
    private JsonObject conversation(User from, User to, boolean markRead) {
        JsonArray received = new JsonArray();
        JsonArray sent = new JsonArray();
        for (Message m : messages) {
            if (m.from.equals(to.id) && m.to.equals(from.id)) {
                if (markRead && m.readStatus.equals("0")) {
                    m.readStatus = "1";
                    m.updatedAt = LocalDateTime.now().format(STAMP);
                }
                received.add(messageJson(m));
            } else if (m.from.equals(from.id) && m.to.equals(to.id)) {
                sent.add(messageJson(m));
            }
        }
        JsonObject response = new JsonObject();
        response.add("receive_message", received);
        response.add("msg", sent);
        return response;
    }

    private Reply getCountry() {
        JsonArray list = new JsonArray();
        for (Country c : countries) {
            JsonObject o = new JsonObject();
            o.addProperty("country_id", c.country_id);
            o.addProperty("country_name", c.country_name);
            o.addProperty("countycode", c.countycode);
            o.addProperty("sortname", c.sortname);
            list.add(o);
        }
        return new Reply("Country list", oneObjectArray("countrylist", list));
    }

    private Reply getState(Request req) throws Refusal {
        String countryId = req.require("country_id");
        JsonArray list = new JsonArray();
        for (Country c : countries) {
            if (c.country_id.equals(countryId)) {
                for (State s : c.states) {
                    JsonObject o = new JsonObject();
                    o.addProperty("state_id", s.state_id);
                    o.addProperty("state_name", s.state_name);
                    list.add(o);
                }
            }
        }
        return new Reply("State list", oneObjectArray("state", list));
    }

    private Reply getCity(Request req) throws Refusal {
        String stateId = req.require("state_id");
        JsonArray list = new JsonArray();
        for (City city : cities.values()) {
            if (city.state.state_id.equals(stateId)) {
                JsonObject o = new JsonObject();
                o.addProperty("city_id", city.city_id);
                o.addProperty("city_name", city.city_name);
                list.add(o);
            }
        }
        return new Reply("City list", oneObjectArray("city", list));
    }

    private Reply cityList(Request req) throws Refusal {
        String stateId = req.require("state_id");
        return citiesWhere(city -> city.state.state_id.equals(stateId));
    }

    private Reply searchCity(Request req) throws Refusal {
        String key = req.require("keyword").toLowerCase(Locale.ROOT);
        return citiesWhere(city -> city.city_name.toLowerCase(Locale.ROOT).contains(key));
    }

    private Reply citiesWhere(Predicate<City> wanted) {
        JsonArray list = new JsonArray();
        for (City city : cities.values()) {
            if (wanted.test(city)) {
                list.add(cityStats(city));
            }
        }
        return new Reply("City list", wrap("cities", list));
    }

    private JsonObject cityStats(City city) {
        int total = 0;
        int active = 0;
        LocalDateTime threeMonthsAgo = LocalDateTime.now().minusMonths(3);
        for (User user : users.values()) {
            if (user.cityId.equals(city.city_id)) {
                total++;
                if (user.lastDonateDate.equals(NEVER)
                        || LocalDateTime.parse(user.lastDonateDate, STAMP).isBefore(threeMonthsAgo)) {
                    active++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("city_id", city.city_id);
        o.addProperty("city_name", city.city_name);
        o.addProperty("state_name", city.state.state_name);
        o.addProperty("country_name", city.country.country_name);
        o.addProperty("photo", "");
        o.addProperty("total_donor", total);
        o.addProperty("active_donor", active);
        return o;
    }

    // ---- helpers ----

    private User findUser(String id) throws Refusal {
        User user = users.get(id);
        if (user == null) {
            throw new Refusal("Unknown user: " + id);
        }
        return user;
    }

    /** The number part of a stored "<code> <number>" phone. */
    private static String numberOf(String phone) {
        return phone.substring(phone.lastIndexOf(' ') + 1);
    }

    private String storePhoto(Upload upload) {
        String ext = "jpg";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && dot < upload.fileName.length() - 1) {
            ext = upload.fileName.substring(dot + 1).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        }
        Photo photo = new Photo();
        photo.bytes = upload.bytes;
        photo.contentType = upload.contentType == null || upload.contentType.endsWith("/*")
                ? imageType(ext) : upload.contentType;
        String name = (++lastPhotoId) + "." + ext;
        photos.put(name, photo);
        return name;
    }

    private static String imageType(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "jpg":
            case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    private String photoUrl(User user) {
        return user.photo.isEmpty() ? "" : baseUrl() + "photos/" + user.photo;
    }

    /** The user object; login replies name the place state_name/country_name, others city_state/city_country. */
    private JsonObject userJson(User user, boolean forLogin) {
        City city = cities.get(user.cityId);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("blood_group", user.bloodGroup);
        o.addProperty("phone", Base64.getEncoder().encodeToString(user.phone.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("photo", photoUrl(user));
        o.addProperty("age", user.age);
        o.addProperty("donate_before", user.donateBefore);
        o.addProperty("last_donate_date", user.lastDonateDate);
        o.addProperty("city_name", city.city_name);
        o.addProperty(forLogin ? "state_name" : "city_state", city.state.state_name);
        o.addProperty(forLogin ? "country_name" : "city_country", city.country.country_name);
        return o;
    }

    private JsonObject shortUserJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("photo", photoUrl(user));
        return o;
    }

    private static JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("message_id", m.id);
        o.addProperty("from_user_id", m.from);
        o.addProperty("to_user_id", m.to);
        o.addProperty("message", m.text);
        o.addProperty("read_status", m.readStatus);
        o.addProperty("createdat", m.createdAt);
        o.addProperty("updatedat", m.updatedAt);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray oneObjectArray(String key, JsonArray list) {
        JsonArray array = new JsonArray();
        array.add(wrap(key, list));
        return array;
    }
}
