// Stand-in for the exam app's server: its in-memory state (seeded from seed.json next to this class) and small lookups.
package ezee.abhinav.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every row is a JsonObject of strings. Seeded rows use the key names of seed.json; uploaded rows
 * are kept as the app sent them, plus "ServerId". Dates are kept as yyyy-MM-dd. Callers (the
 * handlers of ExamServer, or tests) hold ExamServer's lock while they read or change the lists.
 */
public class ServerState {

    public final JsonObject app, places;
    public final List<JsonObject> users, assessorProfiles, ssc, jobRoles, qps, batches, candidates,
            practicalQuestions, annexureQuestions, mcqTests, requests;

    public final List<JsonObject> theoryAnswers = new ArrayList<>(), theoryImages = new ArrayList<>(),
            scoreReports = new ArrayList<>(), practicalMarks = new ArrayList<>(),
            practicalResults = new ArrayList<>(), annexureAnswers = new ArrayList<>(),
            assessorImages = new ArrayList<>(), batchPhotos = new ArrayList<>(),
            invoices = new ArrayList<>(), trackPoints = new ArrayList<>();

    private long nextId = 100000;

    private ServerState(JsonObject seed) {
        app = seed.getAsJsonObject("app");
        places = seed.getAsJsonObject("places");
        users = list(seed, "users");
        assessorProfiles = list(seed, "assessorProfiles");
        ssc = list(seed, "ssc");
        jobRoles = list(seed, "jobRoles");
        qps = list(seed, "qps");
        batches = list(seed, "batches");
        candidates = list(seed, "candidates");
        practicalQuestions = list(seed, "practicalQuestions");
        annexureQuestions = list(seed, "annexureQuestions");
        mcqTests = list(seed, "mcqTests");
        requests = list(seed, "requests");
        for (JsonObject r : requests) {
            for (String k : new String[]{"ExamDate", "ExpiryDate", "CreatedDate"}) {
                r.addProperty(k, iso(str(r, k)));
            }
        }
    }

    /** A fresh state from seed.json. */
    public static ServerState load() {
        try (InputStream in = ServerState.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path next to " + ServerState.class.getName());
            }
            return new ServerState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A new positive server id. Request codes use nextRequestCode instead. */
    public long newId() {
        return ++nextId;
    }

    /** One more than the highest request code so far. */
    public String nextRequestCode() {
        long max = 1000;
        for (JsonObject r : requests) {
            try {
                max = Math.max(max, Long.parseLong(str(r, "Id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Stores a copy of row in list with a ServerId and returns that id. With keys given, a row
     * holding the same values under those keys is replaced and keeps its ServerId.
     */
    public long upsert(List<JsonObject> list, JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        JsonObject old = keys.length == 0 ? null : find(list, pairs(row, keys));
        long id = old != null ? Long.parseLong(str(old, "ServerId")) : newId();
        copy.addProperty("ServerId", String.valueOf(id));
        if (old != null) {
            list.set(list.indexOf(old), copy);
        } else {
            list.add(copy);
        }
        return id;
    }

    private static String[] pairs(JsonObject row, String[] keys) {
        String[] kv = new String[keys.length * 2];
        for (int i = 0; i < keys.length; i++) {
            kv[2 * i] = keys[i];
            kv[2 * i + 1] = str(row, keys[i]);
        }
        return kv;
    }

    /** The rows whose values equal the given key/value pairs (compared trimmed, case-insensitive). */
    public static List<JsonObject> filter(List<JsonObject> list, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) {
                ok = str(o, kv[i]).trim().equalsIgnoreCase(kv[i + 1] == null ? "" : kv[i + 1].trim());
            }
            if (ok) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first row matching the pairs, or null. */
    public static JsonObject find(List<JsonObject> list, String... kv) {
        List<JsonObject> all = filter(list, kv);
        return all.isEmpty() ? null : all.get(0);
    }

    public JsonObject user(String mobile) {
        return find(users, "mobileNo", mobile);
    }

    public JsonObject request(String code) {
        return find(requests, "Id", code);
    }

    /** The name of a place id: kind is "states", "districts" or "talukas"; unknown ids give the id. */
    public String placeName(String kind, String id) {
        JsonObject names = places.getAsJsonObject(kind);
        return names != null && names.has(id) ? names.get(id).getAsString() : id;
    }

    /** The text under key, "" when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-empty value among the keys, matched ignoring case. */
    public static String any(JsonObject o, String... keys) {
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && !str(o, e.getKey()).isEmpty()) {
                    return str(o, e.getKey());
                }
            }
        }
        return "";
    }

    /**
     * A date the app or the seed gives, as yyyy-MM-dd; "" when it cannot be read. Accepts
     * yyyy-M-d and M/d/yyyy (either with a time after a space) and, in the seed, +N / -N days from today.
     */
    public static String iso(String text) {
        String t = text == null ? "" : text.trim();
        try {
            if (t.matches("[+-]\\d+")) {
                return LocalDate.now().plusDays(Long.parseLong(t.replace("+", ""))).toString();
            }
            String d = t.split(" ")[0];
            String[] p = d.split(d.contains("/") ? "/" : "-");
            if (d.contains("/")) {
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1])).toString();
            }
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A stored yyyy-MM-dd date the way the server sends dates: M/d/yyyy h:mm:ss a. */
    public static String dotNet(String isoDate) {
        if (isoDate == null || isoDate.isEmpty()) {
            return "";
        }
        return LocalDate.parse(isoDate).atStartOfDay()
                .format(DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.ENGLISH));
    }
}
