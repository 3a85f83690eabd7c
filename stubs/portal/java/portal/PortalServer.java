/*
 * Stand-in for the app's server (the portal behind ApiManager's baseURL, Form_base_URL and
 * ASK_QUERY_LIST). It is not the real portal: a small HTTP server on 127.0.0.1 that answers the
 * endpoints in shared/PORTAL-API.md from state it holds. The state is loaded from a plain JSON data
 * file (stubs/portal/portal-data.json) and changed by what the app posts; uploaded files are kept in
 * memory and served back at their files_url. Plain JDK com.sun.net.httpserver plus Gson 2.8.5.
 *
 * Strings "{base}" in the state stand for the URL the request came in on (http://<Host header>/),
 * so file URLs work on any port. Run: java portal.PortalServer [port [data-file]].
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortalServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/rc-main/track/api/", FORMS = "/project-details/api/", UPLOADS = "/uploads/";
    /** Form file names by form_id (index + 1); id 11 has no form. Paths are name + "_process.php". */
    private static final String[] FORM_NAMES = {"topic_consultation", "questionaire", "proposal_development",
            "thesis_writing", "data_analysis", "corrections_work", "editing_proofreading", "implementation",
            "plagiarism_check", "plagiarism_removal", null, "discussion_chapter", "review_paper_writing",
            "empirical_paper_development_with_data_analysis", "emp_paper_writing_result_shared",
            "technical_paper_development_implementation", "technical_paper_development_result_shared",
            "annotated_bibliography", "literature_review_chapter", "interpretation_data_analysis"};
    /** A 1x1 PNG, served for referenced .png files (the company logos). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject st;
    private int seq;

    /** A failed request: answered with this HTTP code and {status_code, message}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request parameter: a text value, or a file (file != null) with its bytes. */
    private static final class Part {
        final String key, value, file;
        final byte[] data;
        Part(String key, String value, String file, byte[] data) { this.key = key; this.value = value; this.file = file; this.data = data; }
    }

    /** The parameters of one request, query string first, then the body, in the order sent. */
    private static final class Req {
        final List<Part> parts = new ArrayList<>();
        String p(String key) {
            String v = null;
            for (Part x : parts) if (x.file == null && x.key.equals(key)) v = x.value;
            return v == null || v.equals("null") ? "" : v;
        }
        List<Part> files(String key) {
            List<Part> r = new ArrayList<>();
            for (Part x : parts) if (x.file != null && x.key.equals(key) && x.data.length + x.file.length() > 0) r.add(x);
            return r;
        }
    }

    private PortalServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "portal"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with the state of dataFile. */
    public static PortalServer start(int port, Path dataFile) {
        try {
            return new PortalServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** A copy of the current state, for tests to check what the app posted that no endpoint serves back. */
    public synchronized JsonObject state() { return st.deepCopy(); }

    /** Reloads the data file and forgets every upload and change made since the start. */
    public synchronized void reset() {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            st = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        seq = 5000;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts on args[0] (default 8080) with data file args[1]; runs until the JVM is stopped. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/portal/portal-data.json");
        PortalServer s = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.err.println("Portal stand-in (data " + data.toAbsolutePath() + "); use as the app's portal.url:");
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------------------------------
    // Transport
    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.:\\[\\]-]+")) host = "127.0.0.1:" + port();
        String base = "http://" + host + "/", path = ex.getRequestURI().getRawPath();
        try {
            Req r = new Req();
            urlencoded(ex.getRequestURI().getRawQuery(), r.parts);
            boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
            if (post) body(ex, r.parts);
            JsonObject out;
            synchronized (this) {
                if (path.startsWith(UPLOADS)) { file(ex, URLDecoder.decode(path.substring(UPLOADS.length()), "UTF-8")); return; }
                if (path.startsWith(API)) out = api(path.substring(API.length()), post, r);
                else if (path.startsWith(FORMS)) out = form(path.substring(FORMS.length()), post, r);
                else throw new Fail(404, "No such endpoint: " + path);
                send(ex, 200, out, base);
            }
        } catch (Fail f) {
            send(ex, f.code, status(f.code, f.getMessage()), base);
        } catch (Exception e) {
            send(ex, 500, status(500, "Server error: " + e), base);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body, String base) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** GET uploads/<n>_<name>: an uploaded file, or generated content for a file the state names. */
    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data = uploads.get(name);
        String type = URLConnection.guessContentTypeFromName(name), state = GSON.toJson(st), key = "uploads/" + name;
        if (data != null) {
            send(ex, 200, type == null ? "application/octet-stream" : type, data);
        } else if (state.contains(key + "\"") || state.contains(key + "\\\"")) {
            boolean png = name.toLowerCase(Locale.ROOT).endsWith(".png");
            send(ex, 200, png ? "image/png" : "text/plain; charset=utf-8",
                    png ? PNG : ("Stand-in portal file " + name + "\n").getBytes(StandardCharsets.UTF_8));
        } else {
            throw new Fail(404, "No such file: " + name);
        }
    }

    private static void body(HttpExchange ex, List<Part> parts) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("(?i)multipart/form-data.*;\\s*boundary=\"?([^\";]+)\"?").matcher(type);
        if (m.find()) multipart(buf.toByteArray(), m.group(1), parts);
        else urlencoded(new String(buf.toByteArray(), StandardCharsets.UTF_8), parts);
    }

    private static void urlencoded(String s, List<Part> parts) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            parts.add(new Part(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"), null, null));
        }
    }

    /** multipart/form-data as loopj sends it: one part per value, several parts may share a key. */
    private static void multipart(byte[] body, String boundary, List<Part> parts) {
        String s = new String(body, StandardCharsets.ISO_8859_1), d = "--" + boundary;
        for (int i = s.indexOf(d); i >= 0; ) {
            int start = i + d.length();
            if (s.startsWith("--", start)) break;
            int head = s.indexOf("\r\n\r\n", start), end = head < 0 ? -1 : s.indexOf("\r\n" + d, head + 4);
            if (end < 0) break;
            String headers = utf8(s.substring(start, head)), name = attr(headers, "name"), file = attr(headers, "filename");
            byte[] data = s.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                parts.add(file == null ? new Part(name, new String(data, StandardCharsets.UTF_8), null, null)
                        : new Part(name, null, file, data));
            }
            i = end + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------------------------------
    // Endpoints
    // ------------------------------------------------------------------------------------------

    private JsonObject api(String name, boolean post, Req r) {
        boolean wantsPost = name.matches("login|forgot-password|update-notification-status|submit-query|feedback-milestone"
                + "|submit-milestone-request-revision(-new)?|submit-attached-more-document");
        if (!wantsPost && !name.matches("get-all-dashboard-project|get-side-menu-data|get-notification|my-query-history"
                + "|ask-query-details|view-project-details|project-payment-history|milestone-approval-awaiting")) {
            throw new Fail(404, "No such endpoint: " + name);
        }
        if (wantsPost != post) throw new Fail(405, name + " expects " + (wantsPost ? "POST" : "GET"));
        switch (name) {
            case "login": return login(r);
            case "forgot-password": return forgotPassword(r);
            case "get-all-dashboard-project": return dashboard(r.p("userid"));
            case "get-side-menu-data": return sideMenu(r.p("userid"));
            case "get-notification": return notifications(r.p("userid"));
            case "update-notification-status": return readNotification(r);
            case "my-query-history": return queryHistory(r.p("userid"));
            case "ask-query-details": return askQuery(r.p("userid"), r.p("qid").isEmpty()
                    ? null : thread(r.p("userid"), r.p("project"), r.p("milestone"), r.p("qid"), false));
            case "submit-query": return submitQuery(r);
            case "view-project-details": return projectDetails(r.p("projectid"));
            case "project-payment-history": return payments(project(r.p("projectid")), new JsonObject());
            case "milestone-approval-awaiting": return obj("milestoneApprovalData", dashboard(r.p("userid")).get("milestoneApprovalData"));
            case "feedback-milestone": return feedback(r);
            case "submit-milestone-request-revision":
            case "submit-milestone-request-revision-new": return requestRevision(r);
            default: return attachDocuments(r);
        }
    }

    private JsonObject login(Req r) {
        String email = r.p("email").trim(), password = r.p("password");
        if (email.isEmpty() || password.isEmpty()) return status(400, "Please enter your email and password");
        JsonObject u = userByEmail(email);
        if (u == null || !s(u, "password").equals(password)) return status(401, "Invalid email or password");
        if (!r.p("device_token").isEmpty()) u.addProperty("device_token", r.p("device_token"));
        JsonObject out = status(202, "Login successful");
        out.add("userInfo", pick(u, "name", "student_email", "student_code", "official_email", "official_mobile",
                "official_landline", "user_id"));
        return out;
    }

    private JsonObject forgotPassword(Req r) {
        String email = r.p("email").trim();
        if (email.isEmpty()) return status(400, "Please enter your email address");
        if (userByEmail(email) == null) return status(404, "No account is registered with " + email);
        return status(202, "A link to reset your password has been sent to " + email);
    }

    private JsonObject dashboard(String uid) {
        JsonArray projects = new JsonArray(), waiting = new JsonArray();
        for (JsonObject p : projectsOf(uid)) {
            JsonObject o = pick(p, "deadline", "project_id", "project_title", "reference_id", "website_url", "company_logo",
                    "sale_consultant_name", "deadlineText", "word_count", "status", "created_date", "form_id", "project_status");
            JsonArray ms = new JsonArray();
            int n = 0;
            for (JsonObject m : list(p, "milestones")) {
                JsonObject a = approval(p, m, ++n);
                ms.add(a);
                if (s(m, "status").equals("5")) waiting.add(a.deepCopy());
            }
            o.add("milestoneData", ms);
            projects.add(o);
        }
        return obj("projectData", projects, "milestoneApprovalData", waiting);
    }

    private static JsonObject approval(JsonObject p, JsonObject m, int n) {
        List<JsonObject> done = list(m, "completedDetailsData");
        return obj("deadline", s(m, "segment_deadline"), "milestone_title", "Milestone " + n, "segment_id", s(m, "segment_id"),
                "segment_title", s(m, "segment_title"), "segment_desc", s(m, "segment_desc"), "project_title", s(p, "project_title"),
                "project_id", s(p, "project_id"), "reference_id", s(p, "reference_id"), "statusText", s(m, "milestone_status"),
                "status", s(m, "status"), "date-of_completion", done.isEmpty() ? "" : s(done.get(0), "date_of_completion"));
    }

    private JsonObject sideMenu(String uid) {
        JsonObject out = new JsonObject(), u = user(uid);
        if (u != null && u.has("consultant")) {
            out.add("counsultantInfo", pick(u.getAsJsonObject("consultant"), "consultant_name", "official_mobile",
                    "official_landline", "official_email"));
        }
        out.add("holidayData", arr(st, "holidays"));
        return out;
    }

    private JsonObject notifications(String uid) {
        JsonArray items = new JsonArray();
        int unread = 0;
        for (JsonObject n : list(st, "notifications")) {
            if (!s(n, "user_id").equals(uid)) continue;
            JsonObject o = pick(n, "noti_id", "status", "message", "date", "noti_type", "milestone_id", "noti_type_comment",
                    "related_query", "project_id", "reference_id", "show_date");
            o.addProperty("reference_id", s(project(s(n, "project_id")), "reference_id"));
            if (s(n, "status").equals("0")) unread++;
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalNotification", unread);
        out.add("notificationData", items);
        return out;
    }

    private JsonObject readNotification(Req r) {
        JsonObject n = find(arr(st, "notifications"), "noti_id", r.p("noti_id"));
        if (n == null) throw new Fail(404, "Notification not found");
        n.addProperty("status", "1");
        return obj("status_code", 202, "noti_id", s(n, "noti_id"), "status", "1");
    }

    private JsonObject queryHistory(String uid) {
        JsonArray items = new JsonArray();
        for (JsonObject t : list(st, "threads")) {
            if (!s(t, "user_id").equals(uid)) continue;
            JsonObject p = project(s(t, "project_id"));
            JsonObject m = find(arr(p, "milestones"), "segment_id", s(t, "milestone_id"));
            List<JsonObject> msgs = list(t, "messages");
            int unread = 0;
            for (JsonObject x : msgs) if (!s(x, "sender_id").equals(uid) && s(x, "read").equals("0")) unread++;
            items.add(obj("date", msgs.isEmpty() ? "" : s(msgs.get(msgs.size() - 1), "created_date"),
                    "milestone_id", s(t, "milestone_id"), "milestone_name", s(m, "segment_title"), "project_id", s(p, "project_id"),
                    "project_name", s(p, "project_title"), "query_type", s(find(arr(st, "query_types"), "id", s(t, "query_type")), "name"),
                    "related_query_id", s(t, "query_type"), "reference_id", s(p, "reference_id"), "unread_query", String.valueOf(unread)));
        }
        return obj("queryData", items);
    }

    /** The user's projects and milestones, the query types and, for a thread, its messages (marked read). */
    private JsonObject askQuery(String uid, JsonObject thread) {
        JsonArray projects = new JsonArray(), messages = new JsonArray();
        for (JsonObject p : projectsOf(uid)) {
            JsonArray ms = new JsonArray();
            for (JsonObject m : list(p, "milestones")) {
                ms.add(obj("id", s(m, "segment_id"), "writer_code", s(m, "writer_code"), "segment_title", s(m, "segment_title")));
            }
            projects.add(obj("id", s(p, "project_id"), "project_title", s(p, "project_title"), "milestoneData", ms));
        }
        if (thread != null) {
            for (JsonObject x : list(thread, "messages")) {
                x.addProperty("read", "1");
                messages.add(pick(x, "name", "send_user_type", "sender_id", "schedule_date", "comments", "created_date", "schedule_time"));
            }
        }
        return obj("projectData", projects, "queryType", arr(st, "query_types"), "messageData", messages);
    }

    /** The thread of (user, project, milestone id, query type); created when asked to. */
    private JsonObject thread(String uid, String pid, String milestone, String type, boolean create) {
        JsonObject p = project(pid), m = milestoneOf(p, milestone);
        if (p == null || m == null) return null;
        for (JsonObject t : list(st, "threads")) {
            if (s(t, "user_id").equals(uid) && s(t, "project_id").equals(pid) && s(t, "query_type").equals(type)
                    && s(t, "milestone_id").equals(s(m, "segment_id"))) return t;
        }
        if (!create) return null;
        JsonObject t = obj("thread_id", String.valueOf(++seq), "user_id", uid, "project_id", pid,
                "milestone_id", s(m, "segment_id"), "query_type", type, "messages", new JsonArray());
        arr(st, "threads").add(t);
        return t;
    }

    private JsonObject submitQuery(Req r) {
        String uid = r.p("userid"), pid = r.p("project_id"), type = r.p("related_query");
        JsonObject u = user(uid), p = project(pid);
        if (u == null) throw new Fail(403, "Unknown user");
        if (p == null || !s(p, "user_id").equals(uid)) throw new Fail(404, "Project not found");
        if (milestoneOf(p, r.p("milestone_id")) == null) throw new Fail(404, "Milestone not found in this project");
        // An empty related_query is a call request (Shedule_Call_Activity): it is filed under the query type for scheduling a call.
        if (type.isEmpty()) type = s(find(arr(st, "query_types"), "name", "Schedule a call with consultant"), "id");
        if (find(arr(st, "query_types"), "id", type) == null) throw new Fail(400, "Please select a query type");
        if (r.p("comments").trim().isEmpty()) throw new Fail(400, "Please enter message");
        JsonObject t = thread(uid, pid, r.p("milestone_id"), type, true);
        arr(t, "messages").add(obj("name", s(u, "name"), "send_user_type", "student", "sender_id", uid,
                "schedule_date", r.p("schedule_date"), "comments", r.p("comments"), "created_date", now("yyyy-MM-dd HH:mm:ss"),
                "schedule_time", r.p("schedule_time"), "read", "1"));
        JsonObject out = status(202, "Your query has been submitted");
        for (Map.Entry<String, JsonElement> e : askQuery(uid, t).entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    private JsonObject projectDetails(String pid) {
        JsonObject p = project(pid);
        if (p == null) throw new Fail(404, "Project not found");
        JsonObject info = pick(p, "project_title", "project_id", "reference_id", "academic_level", "payment_mode", "status",
                "p_created_date", "accepted_date");
        info.addProperty("p_created_date", s(p, "created_date"));
        JsonObject out = obj("projectInfo", info, "projectDetailsData", arr(p, "details"), "milestoneData", arr(p, "milestones"));
        return payments(p, out);
    }

    /** Adds paymentData, totalAmount and dueAmount (total less what was paid) to out. */
    private static JsonObject payments(JsonObject p, JsonObject out) {
        if (p == null) throw new Fail(404, "Project not found");
        double paid = 0, total = num(s(p, "total_amount"));
        for (JsonObject x : list(p, "payments")) paid += num(s(x, "payment_amount"));
        out.add("paymentData", arr(p, "payments"));
        out.addProperty("totalAmount", money(total));
        out.addProperty("dueAmount", money(Math.max(0, total - paid)));
        return out;
    }

    /** Approves the milestone of an assignment, or one of its revisions, with the student's ratings. */
    private JsonObject feedback(Req r) {
        JsonObject[] pm = ownMilestone(r.p("userid"), "assign_id", r.p("asign_id"));
        JsonObject m = pm[1];
        if (!s(m, "status").equals("5")) throw new Fail(409, "This milestone is not waiting for approval");
        String rid = r.p("revision_id");
        if (!rid.isEmpty()) {
            JsonObject rev = find(arr(m, "revisionDetailsData"), "revision_id", rid);
            if (rev == null) throw new Fail(404, "Revision not found");
            rev.addProperty("done_status", "1");
            rev.addProperty("approved", "1");
        }
        m.addProperty("status", "9");
        m.addProperty("segment_done", "1");
        m.addProperty("milestone_status", "Completed");
        m.addProperty("approved_date", now("dd MMM yyyy"));
        m.addProperty("approved_comments", r.p("st_approved_comments"));
        arr(st, "feedback").add(obj("user_id", r.p("userid"), "assign_id", s(m, "assign_id"), "revision_id", rid,
                "comments", r.p("st_approved_comments"), "rating1", r.p("rating1"), "rating2", r.p("rating2"),
                "rating3", r.p("rating3"), "rating4", r.p("rating4"), "rating5", r.p("rating5")));
        return status(202, "Thank you for your feedback");
    }

    /** Adds a revision request to the delivered milestone of an assignment (closing the revision it re-revises). */
    private JsonObject requestRevision(Req r) {
        JsonObject[] pm = ownMilestone(r.p("userid"), "assign_id", r.p("assigned_id"));
        JsonObject m = pm[1];
        if (!s(m, "status").equals("5")) throw new Fail(409, "This milestone is not waiting for approval");
        if (r.p("suitable_option").isEmpty()) throw new Fail(400, "Please select suitable option");
        if (r.p("deadline_revised_work").isEmpty()) throw new Fail(400, "Please enter revised work date");
        String old = r.p("revision_id");
        if (!old.isEmpty()) {
            JsonObject rev = find(arr(m, "revisionDetailsData"), "revision_id", old);
            if (rev == null) throw new Fail(404, "Revision not found");
            rev.addProperty("done_status", "1");
        }
        String choice = first(r, "discuss_consultant_about_work", "need_minor_adjustment[]", "major_issue_work", "need_additional_work");
        String when = (first(r, "schedule_date", "schedule_date_major_issue") + " " + first(r, "schedule_time", "schedule_time_major_issue")).trim();
        String text = first(r, "detailed_message", "detailed_message2", "detailed_message3", "detailed_message4");
        JsonArray files = new JsonArray();
        for (Part f : r.files("req_revision_file[]")) files.add(obj("files_url", store(f), "file_name", f.file));
        JsonObject rev = obj("revision_id", String.valueOf(++seq), "revision_status", "0", "done_status", "0", "approved", "0",
                "requested_date", now("dd MMM yyyy"), "getting_revised_work", r.p("deadline_revised_work"),
                "issues_in_work", r.p("suitable_option") + (choice.isEmpty() ? "" : ": " + choice),
                "suggestion_improvement", text + (when.isEmpty() ? "" : (text.isEmpty() ? "" : " ") + "(call on " + when + ")"),
                "revFilesData", files, "revCompletedDetails", new JsonArray());
        arr(m, "revisionDetailsData").add(rev);
        m.addProperty("status", "6");
        m.addProperty("milestone_status", "Revision InProcess");
        return status(202, "Your revision request has been submitted");
    }

    private JsonObject attachDocuments(Req r) {
        JsonObject m = ownMilestone(r.p("userid"), "segment_id", r.p("milestone_id"))[1];
        List<Part> files = r.files("milestone_add_more_file[]");
        if (files.isEmpty()) throw new Fail(400, "Please attach at least one document");
        JsonArray list = new JsonArray();
        for (Part f : files) list.add(obj("base_name", f.file, "files_url", store(f)));
        arr(m, "additionalFilesharedbyYou").add(obj("date_of_uploaded", now("dd MMM yyyy"),
                "comments", r.p("milestone_add_more_comments"), "uploadedFiles", list));
        return status(202, "Your documents have been uploaded");
    }

    /** One of the 19 forms: its fields become the project's projectDetailsData and the project leaves status "0". */
    private JsonObject form(String file, boolean post, Req r) {
        int id = 0;
        for (int i = 0; i < FORM_NAMES.length; i++) if (FORM_NAMES[i] != null && file.equals(FORM_NAMES[i] + "_process.php")) id = i + 1;
        if (id == 0) throw new Fail(404, "No such form: " + file);
        if (!post) throw new Fail(405, file + " expects POST");
        JsonObject p = project(r.p("service_id"));
        if (p == null) throw new Fail(404, "Project not found (service_id)");
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        for (Part x : r.parts) {
            String key = x.key.endsWith("[]") ? x.key.substring(0, x.key.length() - 2) : x.key;
            if (key.equals("service_id")) continue;
            if (x.file == null) {
                fields.put(key, new JsonPrimitive(x.value));
            } else if (x.data.length + x.file.length() > 0) {
                JsonElement e = fields.get(key);
                if (e == null || !e.isJsonArray()) fields.put(key, e = new JsonArray());
                e.getAsJsonArray().add(obj("files_url", store(x)));
            }
        }
        JsonArray details = new JsonArray();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            details.add(obj(e.getKey(), e.getValue().isJsonArray() ? e.getValue().toString() : e.getValue().getAsString()));
        }
        p.add("details", details);
        p.addProperty("project_status", "1");
        p.addProperty("submitted_form_id", String.valueOf(id));
        return status(202, "Thank you, your project details have been submitted");
    }

    // ------------------------------------------------------------------------------------------
    // State helpers
    // ------------------------------------------------------------------------------------------

    /** Keeps an uploaded file and answers its files_url, "{base}uploads/<n>_<name>". */
    private String store(Part f) {
        String name = f.file.substring(Math.max(f.file.lastIndexOf('/'), f.file.lastIndexOf('\\')) + 1)
                .replaceAll("[^A-Za-z0-9._-]", "-");
        String key = (++seq) + "_" + (name.isEmpty() ? "file" : name);
        uploads.put(key, f.data);
        return "{base}uploads/" + key;
    }

    private JsonObject user(String uid) { return find(arr(st, "users"), "user_id", uid); }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : list(st, "users")) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject project(String pid) { return find(arr(st, "projects"), "project_id", pid); }

    private List<JsonObject> projectsOf(String uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : list(st, "projects")) if (s(p, "user_id").equals(uid)) r.add(p);
        return r;
    }

    /** A milestone of p by segment_id. */
    private static JsonObject milestoneOf(JsonObject p, String id) {
        return p == null ? null : find(arr(p, "milestones"), "segment_id", id);
    }

    /** {project, milestone} whose milestone has key = value; the project must be the user's when a user is given. */
    private JsonObject[] ownMilestone(String uid, String key, String value) {
        for (JsonObject p : list(st, "projects")) {
            JsonObject m = find(arr(p, "milestones"), key, value);
            if (m == null) continue;
            if (!uid.isEmpty() && !s(p, "user_id").equals(uid)) throw new Fail(403, "This milestone belongs to another user");
            return new JsonObject[] {p, m};
        }
        throw new Fail(404, "Milestone not found");
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) if (!r.p(k).trim().isEmpty()) return r.p(k).trim();
        return "";
    }

    // ------------------------------------------------------------------------------------------
    // JSON helpers
    // ------------------------------------------------------------------------------------------

    private static JsonObject status(int code, String message) { return obj("status_code", code, "message", message); }

    /** An object from key, value pairs; values are strings, numbers or JSON elements. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    /** The given keys of o, in that order, each a non-null string. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (o == null) return new JsonArray();
        JsonArray a = o.getAsJsonArray(key);
        if (a == null) o.add(key, a = new JsonArray());
        return a;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr(o, key)) r.add(e.getAsJsonObject());
        return r;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private static String now(String pattern) { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()); }
}
