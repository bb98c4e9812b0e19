// Stand-in for the exam app's server: every URLHelper endpoint (JSON, plus the SOAP score report) on URLHelper.BASE_URL, backed by ServerState.
package ezee.abhinav.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.other.URLHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import static ezee.abhinav.server.ServerState.any;
import static ezee.abhinav.server.ServerState.dotNet;
import static ezee.abhinav.server.ServerState.filter;
import static ezee.abhinav.server.ServerState.find;
import static ezee.abhinav.server.ServerState.iso;
import static ezee.abhinav.server.ServerState.str;

/**
 * Replies follow the app's conventions: {"&lt;Path&gt;Result":[rows]}, "Error" and "NoData" on
 * every row (null on success), one {"Error":null,"NoData":"107"} row instead of an empty array,
 * "Error":"105" when a request cannot be handled. Uploads answer one ack per row, echoing the
 * local id. Requests are handled one at a time under one lock.
 */
public final class ExamServer {

    private interface Handler {
        JsonElement handle(Map<String, String> q, JsonArray body) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String KEY = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String MCQ = "DownloadMCQQuesTestDetails";
    private static final String SOAP = "Service.asmx";
    private static final String[] MCQ_ENCRYPTED = {"correctAnswer", "question", "quesWithImage", "qType",
            "questionId", "qhint", "hType", "sNO", "answer1", "answer2", "answer3", "answer4", "aType", "bType",
            "cType", "dType", "pType", "optionE", "optionP", "examDuration", "markCorrA", "markPass",
            "markforNegative", "testID"};
    private static final int PHOTO_PAGE = 10;
    private static final Object LOCK = new Object();
    private static final Random RANDOM = new Random();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    private static HttpServer server;
    private static ExecutorService pool;
    private static String basePath;
    private static ServerState state;

    private ExamServer() {
    }

    /** Starts on the host and port of URLHelper.BASE_URL with a fresh state; does nothing if running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            URL base = new URL(URLHelper.BASE_URL);
            basePath = base.getPath();
            state = ServerState.load();
            server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            server.createContext(basePath, ExamServer::serve);
            pool = Executors.newFixedThreadPool(8);
            server.setExecutor(pool);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("ExamServer could not start on " + URLHelper.BASE_URL, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
    }

    /** The live state, for tests. Hold lock() while reading or changing it while the app may call. */
    public static ServerState state() {
        return state;
    }

    public static Object lock() {
        return LOCK;
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(basePath.length());
            byte[] in = readAll(ex.getRequestBody());
            if (path.equals(SOAP)) {
                soap(ex, in);
                return;
            }
            Handler h = HANDLERS.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", "No endpoint " + path);
                return;
            }
            JsonElement out;
            try {
                synchronized (LOCK) {
                    out = h.handle(query(ex.getRequestURI().getRawQuery()),
                            "POST".equals(ex.getRequestMethod()) ? body(in) : new JsonArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = rows(path.equals(MCQ) ? mcqStatus("105", null) : row("Error", "105"));
            }
            if (out.isJsonArray()) {
                if (out.getAsJsonArray().size() == 0) {
                    out.getAsJsonArray().add(path.equals(MCQ) ? mcqStatus(null, "107") : noData());
                }
                JsonObject wrapped = new JsonObject();
                wrapped.add(path + "Result", out);
                out = wrapped;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query parameters, names matched ignoring case; values arrive mostly unescaped, "+" stays "+". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                q.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8").trim();
        } catch (Exception e) {
            return s.trim();
        }
    }

    /** The POSTed JSON array, whatever the Content-Type; a single object counts as one row. */
    private static JsonArray body(byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonArray rows = new JsonArray();
        if (!text.isEmpty()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) {
                rows = e.getAsJsonArray();
            } else if (e.isJsonObject()) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** SOAP 1.1 TestAppUserScoreReport: stores the report's elements and answers "1". */
    private static void soap(HttpExchange ex, byte[] in) throws IOException {
        String op = "TestAppUserScoreReport", reply;
        int code = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            NodeList ops = f.newDocumentBuilder().parse(new ByteArrayInputStream(in)).getElementsByTagNameNS("*", op);
            if (ops.getLength() == 0) {
                throw new IllegalArgumentException("no " + op + " element in the request");
            }
            JsonObject report = new JsonObject();
            for (Node n = ops.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    report.addProperty(n.getLocalName(), n.getTextContent());
                }
            }
            synchronized (LOCK) {
                state.upsert(state.scoreReports, report);
            }
            reply = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>1</" + op + "Result></" + op + "Response>";
        } catch (Exception e) {
            code = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>";
        }
        send(ex, code, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>");
    }

    // ---------------------------------------------------------------- rows

    /** A row with Error and NoData null, then the given key/value pairs (which may override them). */
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        o.add("Error", JsonNull.INSTANCE);
        o.add("NoData", JsonNull.INSTANCE);
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject noData() {
        return row("NoData", "107");
    }

    /** A status row of the MCQ reply, whose bean reads the lower-case keys error and noData. */
    private static JsonObject mcqStatus(String error, String noData) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("noData", noData);
        return o;
    }

    private static JsonArray rows(JsonObject... all) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all) {
            a.add(o);
        }
        return a;
    }

    /** A copy of a stored row with Error and NoData added. */
    private static JsonObject rowOf(JsonObject src) {
        JsonObject o = row();
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject first(JsonArray body) {
        return body.size() > 0 ? body.get(0).getAsJsonObject() : new JsonObject();
    }

    private static String[] keys(String... k) {
        return k;
    }

    /**
     * Stores every POSTed row (replacing one with the same values under keys) and answers one ack
     * each: localKey echoes the row's local "Id", serverKey holds the stored row's id, echo keys
     * are copied. Nothing sent gives one "no data" ack with those keys at "0".
     */
    private static JsonArray upload(JsonArray body, List<JsonObject> list, String[] keys,
                                    String localKey, String serverKey, String... echo) {
        JsonArray acks = new JsonArray();
        for (JsonElement e : body) {
            JsonObject r = e.getAsJsonObject(), a = row();
            if (localKey != null) {
                a.addProperty(localKey, str(r, "Id").isEmpty() ? str(r, "LocalId") : str(r, "Id"));
            }
            a.addProperty(serverKey, String.valueOf(state.upsert(list, r, keys)));
            for (String k : echo) {
                a.addProperty(k, str(r, k));
            }
            acks.add(a);
        }
        if (acks.size() == 0) {
            JsonObject a = noData();
            for (String k : echo) {
                a.addProperty(k, "0");
            }
            if (localKey != null) {
                a.addProperty(localKey, "0");
            }
            a.addProperty(serverKey, "0");
            acks.add(a);
        }
        return acks;
    }

    private static boolean older(String version, String than) {
        try {
            String[] a = version.trim().split("\\."), b = than.trim().split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x < y;
                }
            }
        } catch (RuntimeException ignored) {
            // an unreadable version is treated as current
        }
        return false;
    }

    /** A request code with its QP configuration and batch (shared by the request-code downloads). */
    private static JsonObject requestRow(JsonObject r) {
        JsonObject qp = find(state.qps, "QP_Id", str(r, "QP_Id"));
        JsonObject batch = find(state.batches, "BatchCode", str(r, "BatchId"));
        JsonObject job = find(state.jobRoles, "Id", str(r, "JobRole"));
        JsonObject ssc = find(state.ssc, "Id", str(r, "SSC"));
        JsonObject o = row("ServerId", str(r, "Id"), "SCC_Id", str(r, "SSC"), "SCCName", str(ssc, "Details"),
                "JobRole_Id", str(r, "JobRole"), "JobName", str(job, "Details"),
                "QP_Id", str(r, "QP_Id"), "QPName", str(qp, "Details"), "Test_Id", str(qp, "Test_Id"),
                "Batch_Id", str(r, "BatchId"), "CenterCode", str(batch, "CenterCode"),
                "CenterAddress", str(batch, "CenterAddress"), "Assessor_Mobile", str(r, "Conducting_Mobile"),
                "ExamDate", dotNet(str(r, "ExamDate")), "CreatedBy", str(r, "CreatedBy"),
                "CreatedDate", dotNet(str(r, "CreatedDate")));
        for (String flag : keys("TheoryStartPhotoflag", "TheoryEndPhotoFlag", "PractStartPhotoflag", "PractEndPhotoflag", "VideoFlag")) {
            o.addProperty(flag, str(qp, flag).isEmpty() ? "0" : str(qp, flag));
        }
        return o;
    }

    private static JsonArray candidates(String qp, String batch, String assessor) {
        JsonObject req = find(state.requests, "QP_Id", qp, "BatchId", batch);
        JsonArray out = new JsonArray();
        for (JsonObject c : filter(state.candidates, "QPCode", qp, "BatchCode", batch)) {
            JsonObject o = rowOf(c);
            o.addProperty("AssessorMobileNo", assessor != null ? assessor : str(req, "Conducting_Mobile"));
            o.addProperty("ExamDate", dotNet(str(req, "ExamDate")));
            out.add(o);
        }
        return out;
    }

    private static String aadhar(String examineeId) {
        return str(find(state.candidates, "ServerId", examineeId), "AadharCardNo");
    }

    /** Results have been uploaded for the request code. */
    private static boolean done(JsonObject req) {
        String code = str(req, "Id");
        return find(state.theoryAnswers, "RequestId", code) != null
                || find(state.practicalResults, "RequestCode", code) != null;
    }

    private static String fullName(String mobile) {
        JsonObject u = state.user(mobile);
        return u != null ? (str(u, "firstName") + " " + str(u, "lastName")).trim()
                : str(find(state.assessorProfiles, "MobileNo", mobile), "name");
    }

    /** A new OTP for the mobile (printed: there is no SMS), or "already verified". */
    private static JsonObject otp(JsonObject r) {
        String mobile = any(r, "MobileNumber", "mobileNo");
        JsonObject u = state.user(mobile);
        if (u == null) {
            return row("NoData", "107", "LocalId", str(r, "Id"), "ServerId", "0", "status", "0", "OTP", "");
        }
        if ("1".equals(str(u, "Verified"))) {
            return row("LocalId", str(r, "Id"), "ServerId", str(u, "ServerId"), "status", "5", "OTP", "0");
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        u.addProperty("OTP", code);
        System.out.println("ExamServer: OTP for " + mobile + " is " + code);
        return row("LocalId", str(r, "Id"), "ServerId", String.valueOf(state.newId()), "status", "1", "OTP", code);
    }

    private static void on(String path, Handler h) {
        HANDLERS.put(path, h);
    }

    // ---------------------------------------------------------------- endpoints

    static {
        // Account, registration, OTP, login, update checks
        on("UploadAppUpdate", (q, b) -> {
            String v = str(first(b), "AppVersion");
            return rows(row("status", older(v, str(state.app, "minimum")) ? "1" : older(v, str(state.app, "current")) ? "2" : "3"));
        });
        on("CheckUpdates", (q, b) -> {
            String v = q.get("appVersion");
            boolean update = v != null && older(v, str(state.app, "current"));
            JsonObject o = new JsonObject();
            o.addProperty("Message", update ? "Update available" : "No update available");
            o.addProperty("StatusCode", update ? "200" : "204");
            JsonObject r = new JsonObject();
            r.addProperty("priority", older(v, str(state.app, "minimum")) ? "high" : str(state.app, "priority"));
            r.addProperty("whatsnew", str(state.app, "whatsnew"));
            o.add("response", update ? r : JsonNull.INSTANCE);
            return o;
        });
        on("AllEzeeTestRegistration", (q, b) -> {
            JsonArray acks = new JsonArray();
            for (JsonElement e : b) {
                JsonObject r = e.getAsJsonObject();
                String mobile = str(r, "mobileNo");
                JsonObject u = state.user(mobile);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("mobileNo", mobile);
                    u.addProperty("ServerId", String.valueOf(state.newId()));
                    u.addProperty("Password", String.format("%06d", RANDOM.nextInt(1000000)));
                    u.addProperty("Verified", "0");
                    state.users.add(u);
                    System.out.println("ExamServer: registered " + mobile + ", password " + str(u, "Password"));
                }
                for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                    if (!Arrays.asList("Id", "mobileNo", "ServerId", "Password", "Verified", "OTP", "Token").contains(f.getKey())) {
                        u.add(f.getKey(), f.getValue()); // the profile as sent: names, place ids, RoleID, ...
                    }
                }
                acks.add(row("LocalId", str(r, "Id"), "ServerId", str(u, "ServerId")));
            }
            return acks;
        });
        on("UploadHiddenRegDetails", (q, b) -> {
            JsonObject r = first(b), u = state.user(str(r, "mobileNo"));
            if (u == null) {
                return rows(noData());
            }
            u.addProperty("FirebaseRegId", str(r, "FirebaseRegId"));
            if (str(u, "Token").isEmpty()) {
                u.addProperty("Token", UUID.randomUUID().toString());
            }
            return rows(row("U_Id", str(u, "ServerId"), "Token", str(u, "Token")));
        });
        on("AllEzeeTestInsertOTP", (q, b) -> rows(otp(first(b))));
        on("ResendAppOtp", (q, b) -> rows(otp(first(b))));
        on("CheckEzeeExamOtp", (q, b) -> {
            JsonObject r = first(b), u = state.user(any(r, "mobileNo", "MobileNumber"));
            boolean ok = u != null && !str(u, "OTP").isEmpty() && str(u, "OTP").equals(str(r, "OTP").trim());
            if (ok) {
                u.addProperty("Verified", "1");
                u.remove("OTP");
            }
            return rows(row("NoData", u == null ? "107" : null, "Id", u == null ? "0" : str(u, "ServerId"), "status", ok ? "1" : "0"));
        });
        on("UploadTabDetailsNew1", (q, b) -> {
            JsonObject r = first(b), u = state.user(str(r, "mobileNo"));
            if (u == null) {
                return rows(row("status", "USER NOT REGISTER!"));
            }
            if (!str(u, "Password").equals(str(r, "Password"))) {
                return rows(row("status", "Password Is Incorrect!!!"));
            }
            JsonObject o = row("status", "1");
            // RoleID is not read by LogInService today (a logged-in user is taken for an assessor)
            for (String k : keys("firstName", "lastName", "mobileNo", "eMailId", "address", "State", "District", "Taluka", "ServerId", "RoleID")) {
                o.addProperty(k, str(u, k));
            }
            return rows(o);
        });
        on("ChangePassword", (q, b) -> {
            // Body (the ChangePassword screen is missing): [{"mobileNo","OldPassword","NewPassword"}]
            JsonObject r = first(b), u = state.user(any(r, "mobileNo", "MobileNo", "Mobile"));
            String newPass = any(r, "NewPassword", "NewPass");
            if (u == null || newPass.isEmpty() || !str(u, "Password").equals(any(r, "OldPassword", "OldPass"))) {
                return rows(row("status", "107"));
            }
            u.addProperty("Password", newPass);
            return rows(row("status", "104"));
        });
        on("DownloadContactNo", (q, b) -> {
            JsonObject p = find(state.assessorProfiles, "MobileNo", q.get("MobileNo"));
            return rows(p != null && "1".equals(str(p, "ActiveStatus")) ? row() : noData());
        });
        on("SendPassword", (q, b) -> {
            JsonObject u = state.user(q.get("Mobile"));
            if (u == null) {
                return rows(noData());
            }
            System.out.println("ExamServer: password of " + q.get("Mobile") + " is " + str(u, "Password"));
            return rows(row("status", "106", "Password", str(u, "Password")));
        });

        // Master data
        on("DownloadSSC", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : state.ssc) {
                out.add(row("Id", str(s, "Id"), "Details", str(s, "Details")));
            }
            return out;
        });
        on("DownloadJobRole", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject j : filter(state.jobRoles, "SSC", q.get("SSC"))) {
                out.add(row("Id", str(j, "Id"), "Details", str(j, "Details")));
            }
            return out;
        });
        on("DownloadQPMaster", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : filter(state.qps, "SSC", q.get("SSC"), "JobRole", q.get("JobRole"))) {
                out.add(row("QP_Id", str(p, "QP_Id"), "Details", str(p, "Details")));
            }
            return out;
        });
        on("DownloadBatchCode", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : filter(state.batches, "State", q.get("State"), "District", q.get("District"),
                    "Taluka", q.get("Taluka"), "QP_Id", q.get("QP_Id"))) {
                String centre = q.get("CenterCode");
                if (centre == null || centre.isEmpty() || centre.equals("0") || centre.equals(str(t, "CenterCode"))) {
                    out.add(row("BatchCode", str(t, "BatchCode")));
                }
            }
            return out;
        });
        on("DownloadCenterCode", (q, b) -> {
            Map<String, JsonObject> centres = new LinkedHashMap<>();
            for (JsonObject t : filter(state.batches, "State", q.get("state"), "District", q.get("district"), "Taluka", q.get("taluka"))) {
                centres.put(str(t, "CenterCode"), row("CenterCode", str(t, "CenterCode")));
            }
            return rows(centres.values().toArray(new JsonObject[0]));
        });
        on("DownloadExamDate", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : filter(state.requests, "Conducting_Mobile", q.get("Mobile"))) {
                out.add(row("ExamDate", dotNet(str(r, "ExamDate")), "Id", str(r, "Id")));
            }
            return out;
        });

        // A request code's exam data
        on("DownloadRegstration_IdNew", (q, b) -> {
            JsonObject r = state.request(q.get("Request_Id"));
            // only the assessor the code is assigned to (the conducting mobile) may download it
            return rows(r != null && str(r, "Conducting_Mobile").equals(q.get("Mobile")) ? requestRow(r) : noData());
        });
        on("DownloadRegstration", (q, b) -> {
            JsonObject r = state.request(q.get("Request_Id"));
            return rows(r != null ? requestRow(r) : noData());
        });
        on("DownloadRequestCode", (q, b) -> {
            JsonObject r = state.request(q.get("Request_Id"));
            return rows(r != null ? requestRow(r) : noData());
        });
        on("DownloadConductExam", (q, b) -> candidates(q.get("QPCode"), q.get("BatchCode"), q.get("AssessorMobileNo")));
        on("DownloadStudentList", (q, b) -> candidates(q.get("QpCode"), q.get("BatchCode"), null));
        on("DownloadPracticalQuesDetails1", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : filter(state.practicalQuestions, "QPId", q.get("QPId"))) {
                out.add(rowOf(p));
            }
            return out;
        });
        on("DownloadQPidAnnexture_Details", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : filter(state.annexureQuestions, "QPid", q.get("QPid"))) {
                out.add(rowOf(p));
            }
            return out;
        });
        on(MCQ, (q, b) -> {
            // Gson maps the reply onto the MCQ bean: its field names are the keys, and the
            // question columns travel encrypted with the app's own scheme.
            JsonArray out = new JsonArray();
            JsonObject test = find(state.mcqTests, "testID", q.get("TestID"));
            if (test != null) {
                for (JsonElement e : test.getAsJsonArray("questions")) {
                    JsonObject o = mcqStatus(null, null);
                    for (Map.Entry<String, JsonElement> t : test.entrySet()) {
                        if (t.getValue().isJsonPrimitive()) {
                            o.add(t.getKey(), t.getValue());
                        }
                    }
                    for (Map.Entry<String, JsonElement> t : e.getAsJsonObject().entrySet()) {
                        o.add(t.getKey(), t.getValue());
                    }
                    for (String k : MCQ_ENCRYPTED) {
                        o.addProperty(k, EncryptDecrypt.Encrypt(str(o, k), KEY));
                    }
                    out.add(o);
                }
            }
            return out;
        });
        on("DownloadPractical", (q, b) -> {
            Map<String, JsonObject> byExaminee = new LinkedHashMap<>();
            for (JsonObject r : filter(state.practicalResults, "BatchCode", q.get("BatchId"), "QPCode", q.get("QPId"))) {
                String id = str(r, "Examee_Id");
                byExaminee.put(id, row("ServerId", id, "EndPhoto", str(r, "EndPhoto"),
                        "AadharCardNo", str(r, "AadharNo").isEmpty() ? aadhar(id) : str(r, "AadharNo")));
            }
            return rows(byExaminee.values().toArray(new JsonObject[0]));
        });
        on("DownloadTestRecord", (q, b) -> {
            Map<String, JsonObject> byExaminee = new LinkedHashMap<>();
            for (JsonObject a : filter(state.theoryAnswers, "RequestId", q.get("Request_Id"), "TestId", q.get("TestId"))) {
                // The end photo is the examinee's last uploaded type-4 image: the answers carry none.
                String id = str(a, "ExameeId"), photo = "";
                for (JsonObject i : filter(state.theoryImages, "RequestedCode", q.get("Request_Id"), "ExamineId", id, "ImageType", "4")) {
                    photo = str(i, "Image");
                }
                byExaminee.put(id, row("ServerId", id, "EndPhoto", photo, "AadharCardNo", aadhar(id)));
            }
            return rows(byExaminee.values().toArray(new JsonObject[0]));
        });

        // Uploads
        on("UploadRequestGeneration", (q, b) -> {
            JsonArray acks = new JsonArray();
            for (JsonElement e : b) {
                JsonObject r = e.getAsJsonObject(), req = state.request(str(r, "UpdateId")); // "0": a new code
                if (req == null) {
                    req = new JsonObject();
                    req.addProperty("Id", state.nextRequestCode());
                    req.addProperty("CreatedBy", str(r, "createdby"));
                    req.addProperty("CreatedDate", LocalDate.now().toString());
                    req.addProperty("Conducting_Mobile", str(r, "Assesors_Mobile"));
                    state.requests.add(req);
                }
                String[] map = {"SSC", "SSC", "JobRole", "JobRole", "QP_Id", "QPName", "BatchId", "BatchId",
                        "State", "State", "District", "District", "Taluka", "Taluka", "Assessor_Mobile", "Assesors_Mobile"};
                for (int i = 0; i < map.length; i += 2) {
                    req.addProperty(map[i], str(r, map[i + 1]));
                }
                req.addProperty("ExamDate", iso(str(r, "ExamDate")));
                req.addProperty("ExpiryDate", iso(str(r, "ExpiryDate")));
                acks.add(row("LocalId", str(r, "Id"), "ServerId", str(req, "Id")));
            }
            return acks;
        });
        on("UpdateRequestCode", (q, b) -> {
            JsonArray acks = new JsonArray();
            for (JsonElement e : b) {
                JsonObject r = e.getAsJsonObject(), req = state.request(str(r, "requestCode"));
                if (req == null) {
                    acks.add(row("NoData", "107", "LocalId", str(r, "Id"), "ServerId", "0"));
                    continue;
                }
                String[] map = {"Conducting_Mobile", "Assessor_Mobile", "Taluka", "Taluka", "District", "District",
                        "BatchId", "BatchId", "ModifiedBy", "ModifiedBy"};
                for (int i = 0; i < map.length; i += 2) {
                    if (!str(r, map[i + 1]).isEmpty()) {
                        req.addProperty(map[i], str(r, map[i + 1]));
                    }
                }
                for (String d : keys("ExamDate", "ExpiryDate")) {
                    if (!iso(str(r, d)).isEmpty()) {
                        req.addProperty(d, iso(str(r, d)));
                    }
                }
                acks.add(row("LocalId", str(r, "Id"), "ServerId", str(req, "Id")));
            }
            return acks;
        });
        on("QuestionWiseResultNew", (q, b) -> upload(b, state.theoryAnswers,
                keys("RequestId", "TestId", "ExameeId", "QuesId"), "LocalId", "ServerId"));
        on("UploadStudentImage", (q, b) -> upload(b, state.theoryImages, keys(), "Local_Id", "Server_Id"));
        on("TestAppUserScoreReport", (q, b) -> upload(b, state.scoreReports, keys(), "LocalId", "ServerId"));
        on("UploadParcticalQuestionResult", (q, b) -> upload(b, state.practicalMarks,
                keys("RequestId", "ExameeId", "PractQuesId"), "LocalId", "ServerId", "ExameeId", "PractQuesId"));
        on("PracticalResultNew", (q, b) -> upload(b, state.practicalResults,
                keys("RequestCode", "Examee_Id"), "LocalId", "ServerId"));
        on("ParcticalQuestionResultNew1", (q, b) -> {
            // Re-sent marks carry no RequestId: they replace the stored marks with their server
            // id, or of the same examinee and question, or are filed under the examinee's request code.
            JsonArray rows = new JsonArray();
            for (JsonElement e : b) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                JsonObject old = find(state.practicalMarks, "ServerId", str(r, "serverid"));
                if (old == null) {
                    old = find(state.practicalMarks, "ExameeId", str(r, "ExameeId"), "PractQuesId", str(r, "PractQuesId"));
                }
                JsonObject c = find(state.candidates, "ServerId", str(r, "ExameeId"));
                r.remove("serverid");
                r.addProperty("RequestId", old != null ? str(old, "RequestId")
                        : str(find(state.requests, "QP_Id", str(c, "QPCode"), "BatchId", str(c, "BatchCode")), "Id"));
                rows.add(r);
            }
            return upload(rows, state.practicalMarks, keys("RequestId", "ExameeId", "PractQuesId"),
                    "LocalId", "ServerId", "ExameeId", "PractQuesId");
        });
        on("UploadAnnextureAnswerDetailsData", (q, b) -> upload(b, state.annexureAnswers,
                keys("Request_Id", "Ques_Id"), "LocalId", "ServerId"));
        on("UploadAssessorImg", (q, b) -> upload(b, state.assessorImages,
                keys("Request_Id", "Mobile_No"), null, "ServerId", "Request_Id"));
        on("UploadNewBatchPhoto", (q, b) -> upload(b, state.batchPhotos, keys(), "LocalId", "ServerId"));
        on("UploadExpencePara", (q, b) -> {
            // Server_id "0" is a new invoice, another id edits that one; approval stays server-side.
            JsonArray rows = new JsonArray();
            for (JsonElement e : b) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                JsonObject old = find(state.invoices, "ServerId", str(r, "Server_id"));
                r.addProperty("ServerId", str(r, "Server_id"));
                r.addProperty("Approved", old == null ? "0" : str(old, "Approved"));
                rows.add(r);
            }
            return upload(rows, state.invoices, keys("ServerId"), "Id", "ServerId");
        });
        on("UploadTrackingdata", (q, b) -> upload(b, state.trackPoints, keys(), "Id", "ServerId"));
        on("UploadRecord", (q, b) -> {
            JsonObject r = first(b).deepCopy();
            if (str(r, "MobileNo").isEmpty()) {
                return rows(noData());
            }
            r.addProperty("ActiveStatus", "1");
            state.upsert(state.assessorProfiles, r, "MobileNo");
            return rows(row("ActiveStatus", "1"));
        });

        // Reports
        on("ExamDateWiseCount", (q, b) -> {
            List<JsonObject> day = filter(state.requests, "ExamDate", iso(q.get("ExamDate")));
            int done = 0;
            for (JsonObject r : day) {
                done += done(r) ? 1 : 0;
            }
            return rows(row("Schedule", "" + day.size(), "Done", "" + done, "Pending", "" + (day.size() - done)));
        });
        on("DateWiseAllDetails", (q, b) -> {
            JsonArray out = new JsonArray();
            String type = q.get("Type");
            for (JsonObject r : filter(state.requests, "ExamDate", iso(q.get("ExamDate")))) {
                if (("2".equals(type) && !done(r)) || ("0".equals(type) && done(r))) {
                    continue;
                }
                String mobile = str(r, "Conducting_Mobile");
                out.add(row("Assessor_Mobile", mobile, "State", str(r, "State"), "District", str(r, "District"),
                        "Taluka", str(r, "Taluka"), "FullName", fullName(mobile), "Batch_Id", str(r, "BatchId"),
                        "RequestCode", str(r, "Id")));
            }
            return out;
        });
        on("DownloadRequestId", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : filter(state.requests, "CreatedBy", q.get("CreatedBy"), "CreatedDate", iso(q.get("CreatedDate")))) {
                JsonObject o = requestRow(r);
                String[] more = {"Id", str(r, "Id"), "Assessor_Mobile", str(r, "Assessor_Mobile"),
                        "Conducting_Mobile", str(r, "Conducting_Mobile"), "Expiry_Date", dotNet(str(r, "ExpiryDate")),
                        "SCC_Name", str(o, "SCCName"), "JobRole_Name", str(o, "JobName"), "QP_Name", str(o, "QPName"),
                        "State", str(r, "State"), "District", str(r, "District"), "Taluka", str(r, "Taluka"),
                        "StateName", state.placeName("states", str(r, "State")),
                        "DistrictName", state.placeName("districts", str(r, "District")),
                        "TalukaName", state.placeName("talukas", str(r, "Taluka"))};
                for (int i = 0; i < more.length; i += 2) {
                    o.addProperty(more[i], more[i + 1]);
                }
                out.add(o);
            }
            return out;
        });
        on("DownloadExpencePara", (q, b) -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : filter(state.invoices, "login_no", q.get("Mobile"))) {
                out.add(row("Id", str(i, "ServerId"), "Approved", str(i, "Approved")));
            }
            return out;
        });
        on("DownloadBatchPhoto", (q, b) -> {
            // Photos of the request code after MaxId, oldest first, one page at a time; the app
            // asks again with the last ServerId until "no data".
            String maxId = q.get("MaxId");
            long max = maxId == null || maxId.isEmpty() ? 0 : Long.parseLong(maxId);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject p : filter(state.batchPhotos, "RequestCode", q.get("Request_Id"))) {
                if (Long.parseLong(str(p, "ServerId")) > max && page.size() < PHOTO_PAGE) {
                    page.add(row("Attachment", str(p, "Photo"), "ServerId", str(p, "ServerId"), "ImageType", str(p, "ImageType")));
                }
            }
            return rows(page.toArray(new JsonObject[0]));
        });
    }
}
