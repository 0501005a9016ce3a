// Stand-in for the vendor's REST API (api.orders.example/api/... and the LAN order server): answers from a JSON data file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints WebApi calls. Paths and query names are matched without regard to case. Data file layout:
 * {"Users":[User..], "Customers":[{"Customer":{..},"Languages":[..],"Menus":[Menu per language..],
 * "Tables":[..],"Printers":[..]}]}. Users without a UserName are guests (empty credentials).
 */
final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** app.enums.LanguageCode: the numeric code of an ISO code is its position in this list. */
    private static final List<String> LANGUAGE2 = List.of(("AF AR AZ BE BG BS CA CS CY DA DE DV EL EN EO ES ET EU FA"
            + " FI FO FR GL GU HE HI HR HU HY ID IS IT JA KA KK KN KO KOK KY LT LV MI MK MN MR MS MT NB NL NS PA PL PS"
            + " PT QU RO RU SA SE SK SL SQ SR SV SW SYR TA TE TH TL TN TR TT TS UK UR UZ VI XH ZH ZU RW").split(" "));

    record Reply(int status, JsonElement body) { }

    private final JsonArray users;
    private final Map<Long, JsonObject> customers = new LinkedHashMap<>();
    private final Path recordsDir;

    private final List<JsonObject> devices = new ArrayList<>();
    private final Map<String, JsonObject> devicesByKey = new HashMap<>();
    final List<StoredRecord> orders = new ArrayList<>();
    final List<StoredRecord> onlineOrders = new ArrayList<>();
    final List<StoredRecord> guestCalls = new ArrayList<>();
    final List<StoredRecord> feedback = new ArrayList<>();

    Api(Path dataFile, Path recordsDir) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        this.users = data.getAsJsonArray("Users");
        for (JsonElement c : data.getAsJsonArray("Customers")) {
            JsonObject section = c.getAsJsonObject();
            customers.put(section.getAsJsonObject("Customer").get("CustomerID").getAsLong(), section);
        }
        this.recordsDir = recordsDir;
        Files.createDirectories(recordsDir);
    }

    /** query: names lower-cased, values decoded. */
    synchronized Reply handle(String method, String path, Map<String, String> query, String body) {
        String[] parts = path.toLowerCase(Locale.ROOT).split("/");
        if (parts.length != 4) return message(404, "no such endpoint");
        switch (method + " " + parts[2] + "/" + parts[3]) {
            case "GET userapi/get": return checkUser(query);
            case "POST loginapi/postlogin": return login(body);
            case "GET customerapi/getall": return inCustomer(query, s -> ok(s.get("Customer")));
            case "GET languageapi/getall": return inCustomer(query, s -> ok(s.get("Languages")));
            case "GET menuapi/getsummary": return inCustomer(query, this::menuSummary);
            case "GET menuapi/getall": return inCustomer(query, s -> menus(s, query));
            case "GET printerapi/getprinterall":
                return inCustomer(query, s -> ok(s.has("Printers") ? s.get("Printers") : new JsonArray()));
            case "POST deviceapi/postbymacaddress": return postDevice(body);
            case "GET licenceapi/getdevicelicence":
            case "POST licenceapi/postdevicelicence": return message(403, "no licence server here");
            case "GET tableapi/getbytableno": return inCustomer(query, s -> table(s, query.get("tableno")));
            case "POST orderapi/postorder": return store("orders", orders, body);
            case "POST onlineorderapi/post": return store("online-orders", onlineOrders, body);
            case "POST guestcallapi/post": return store("guest-calls", guestCalls, body);
            case "POST feedbackapi/post": return store("feedback", feedback, body);
            default: return message(404, "no such endpoint");
        }
    }

    // ---- users

    private Reply checkUser(Map<String, String> q) {
        JsonObject user = findUser(q.get("username"), q.get("password"));
        if (user == null || isBlank(str(user, "UserName"))) return message(401, "wrong user name or password");
        return message(200, null, user.get("UserID").getAsLong());
    }

    private Reply login(String body) {
        JsonObject sent = isBlank(body) ? new JsonObject() : parseObject(body);
        if (sent == null) return message(400, "body is not a JSON object");
        JsonObject user = findUser(str(sent, "UserName"), str(sent, "Password"));
        if (user == null) return message(401, "wrong user name or password");
        JsonObject reply = user.deepCopy();
        reply.remove("UserName");
        reply.remove("Password");
        if (sent.has("UserName")) reply.add("UserName", sent.get("UserName"));
        if (sent.has("Password")) reply.add("Password", sent.get("Password"));
        return ok(reply);
    }

    /** Empty name and password find the guest (a user without UserName); otherwise both must match. */
    private JsonObject findUser(String name, String password) {
        boolean guest = isBlank(name) && isBlank(password);
        if (!guest && (isBlank(name) || password == null)) return null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            String n = str(u, "UserName");
            if (guest ? isBlank(n) : name.equalsIgnoreCase(n) && password.equals(str(u, "Password"))) return u;
        }
        return null;
    }

    // ---- customer data

    private Reply inCustomer(Map<String, String> q, java.util.function.Function<JsonObject, Reply> then) {
        String id = q.containsKey("customerid") ? q.get("customerid") : q.get("customer");
        JsonObject section = null;
        try {
            section = customers.get(Long.parseLong(id == null ? "" : id.trim()));
        } catch (NumberFormatException ignored) { }
        return section == null ? message(404, "unknown customer " + id) : then.apply(section);
    }

    private Reply menuSummary(JsonObject section) {
        JsonArray out = new JsonArray();
        List<Long> seen = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("Menus")) {
            long id = e.getAsJsonObject().get("MenuID").getAsLong();
            if (seen.contains(id)) continue;
            seen.add(id);
            JsonObject m = defaultVariant(section, id).deepCopy();
            m.add("MenuGroup", new JsonArray());
            out.add(m);
        }
        return ok(out);
    }

    /** Without `language`: the menu in the default language, as one object. With it: a Menu[] in the order asked. */
    private Reply menus(JsonObject section, Map<String, String> q) {
        long menuId;
        try {
            menuId = Long.parseLong(String.valueOf(q.get("menuid")).trim());
        } catch (NumberFormatException e) {
            return message(404, "unknown menu " + q.get("menuid"));
        }
        JsonObject fallback = defaultVariant(section, menuId);
        if (fallback == null) return message(404, "unknown menu " + menuId);
        if (!q.containsKey("language")) return ok(fallback);
        JsonArray out = new JsonArray();
        for (String code : q.get("language").split("-")) {
            Integer wanted = languageCode(code);
            for (JsonObject m : variants(section, menuId)) {
                if (wanted != null && m.has("Language") && m.get("Language").getAsInt() == wanted && !out.contains(m)) {
                    out.add(m);
                }
            }
        }
        if (out.isEmpty()) out.add(fallback);
        return ok(out);
    }

    private List<JsonObject> variants(JsonObject section, long menuId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("Menus")) {
            if (e.getAsJsonObject().get("MenuID").getAsLong() == menuId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The variant in the customer's default language (Dafault true), else the first one; null if none. */
    private JsonObject defaultVariant(JsonObject section, long menuId) {
        List<JsonObject> all = variants(section, menuId);
        if (all.isEmpty()) return null;
        for (JsonElement l : section.getAsJsonArray("Languages")) {
            JsonObject lang = l.getAsJsonObject();
            if (!lang.has("Dafault") || !lang.get("Dafault").getAsBoolean()) continue;
            Integer code = languageCode(str(lang, "Code"));
            for (JsonObject m : all) {
                if (code != null && m.has("Language") && m.get("Language").getAsInt() == code) return m;
            }
        }
        return all.get(0);
    }

    /** "tr" / "TR" -> 71, unknown -> null. */
    static Integer languageCode(String code) {
        if (code == null) return null;
        int i = LANGUAGE2.indexOf(code.trim().toUpperCase(Locale.ROOT));
        return i < 0 ? null : i;
    }

    private Reply table(JsonObject section, String number) {
        if (section.has("Tables") && number != null) {
            for (JsonElement e : section.getAsJsonArray("Tables")) {
                if (sameNumber(str(e.getAsJsonObject(), "Number"), number)) return ok(e);
            }
        }
        return message(404, "unknown table " + number);
    }

    private static boolean sameNumber(String a, String b) {
        return a != null && a.trim().equalsIgnoreCase(b.trim());
    }

    // ---- posts

    /** Upsert by MacAddress (unless missing or the Android placeholder), else ImeiNumber, else SerialNumber. */
    private Reply postDevice(String body) {
        JsonObject sent = parseObject(body);
        if (sent == null) return message(400, "body is not a JSON object");
        String key = deviceKey(sent);
        JsonObject device = key == null ? null : devicesByKey.get(key);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("DeviceID", (long) devices.size() + 1);
            devices.add(device);
        }
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals("DeviceID")) device.add(e.getKey(), e.getValue());
        }
        if (key != null) devicesByKey.put(key, device);
        StoredRecord r = new StoredRecord(device.get("DeviceID").getAsLong(), "devices", now(), device);
        append("devices", r);
        return ok(device.deepCopy());
    }

    private static String deviceKey(JsonObject d) {
        String mac = str(d, "MacAddress");
        if (!isBlank(mac) && !mac.equals("02:00:00:00:00:00")) return "mac:" + mac.toUpperCase(Locale.ROOT);
        String imei = str(d, "ImeiNumber");
        if (!isBlank(imei)) return "imei:" + imei;
        String serial = str(d, "SerialNumber");
        if (!isBlank(serial) && !serial.equalsIgnoreCase("unknown")) return "serial:" + serial;
        return null;
    }

    private Reply store(String kind, List<StoredRecord> list, String body) {
        JsonObject sent = parseObject(body);
        if (sent == null) return message(400, "body is not a JSON object");
        StoredRecord r = new StoredRecord(list.size() + 1, kind, now(), sent);
        list.add(r);
        append(kind, r);
        return message(200, null, r.getId());
    }

    private void append(String kind, StoredRecord r) {
        try {
            Files.writeString(recordsDir.resolve(kind + ".jsonl"), GSON.toJson(r.toJson()) + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    synchronized List<JsonObject> devices() {
        List<JsonObject> out = new ArrayList<>();
        devices.forEach(d -> out.add(d.deepCopy()));
        return out;
    }

    // ---- helpers

    private static Reply ok(JsonElement body) { return new Reply(200, body); }

    private static Reply message(int status, String error) { return message(status, error, null); }

    /** model.ResponseObject: Result, ID, and `exception` on errors. */
    private static Reply message(int status, String error, Long id) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", error == null ? "OK" : "Error");
        if (id != null) o.addProperty("ID", id);
        if (error != null) o.addProperty("exception", error);
        return new Reply(status, o);
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null ? "" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) { return s == null || s.isBlank(); }

    private static String now() { return LocalDateTime.now().withNano(0).toString(); }
}
