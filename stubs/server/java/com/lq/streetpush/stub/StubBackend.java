/*
 * Stands in for the app's backend (test class path only). An in-process HTTP server on a free
 * 127.0.0.1 port that answers every path the app calls with the {"code","msg","data"} envelope
 * (code 1 = success, 0 = refused with a reason in msg), computed from the in-memory StubState.
 * Only the path counts, whatever host the app wrote. The token is taken from the "token" header,
 * the query or the form; parameters from the query and from urlencoded, multipart or JSON bodies.
 */
package com.lq.streetpush.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lq.streetpush.stub.StubState.MODEL_ACTIVITY;
import static com.lq.streetpush.stub.StubState.MODEL_STORY;
import static com.lq.streetpush.stub.StubState.NEWEST;
import static com.lq.streetpush.stub.StubState.filter;
import static com.lq.streetpush.stub.StubState.find;
import static com.lq.streetpush.stub.StubState.num;
import static com.lq.streetpush.stub.StubState.str;

public class StubBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final StubState state = new StubState();
    private final HttpServer server;
    private final ExecutorService executor;

    private StubBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        state.baseUrl = baseUrl();
    }

    /** Starts a fresh backend (state copied from the seed) on a free port; all its threads are daemons. */
    public static StubBackend start() {
        try {
            StubBackend backend = new StubBackend();
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(backend.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return backend;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub backend did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- read-only state for tests (copies; numbers that are whole come back as Integer) ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> one(JsonObject o) {
        return (Map<String, Object>) StubState.java(o);
    }

    /** Serves every list in pages of this many rows from now on (10 at the start). */
    public void pageSize(int rows) {
        synchronized (state) {
            state.pageSize = rows;
        }
    }

    public Map<String, Object> user(int id) {
        synchronized (state) {
            return one(find(state.users, id));
        }
    }

    public Map<String, Object> story(int id) {
        synchronized (state) {
            return one(find(state.stories, id));
        }
    }

    public Map<String, Object> activity(int id) {
        synchronized (state) {
            return one(find(state.activities, id));
        }
    }

    public List<Map<String, Object>> users() {
        synchronized (state) {
            return StubState.java(state.users);
        }
    }

    public List<Map<String, Object>> stories() {
        synchronized (state) {
            return StubState.java(state.stories);
        }
    }

    public List<Map<String, Object>> comments() {
        synchronized (state) {
            return StubState.java(state.comments);
        }
    }

    public List<Map<String, Object>> follows() {
        synchronized (state) {
            return StubState.java(state.follows);
        }
    }

    public List<Map<String, Object>> favorites() {
        synchronized (state) {
            return StubState.java(state.favorites);
        }
    }

    public List<Map<String, Object>> hits() {
        synchronized (state) {
            return StubState.java(state.hits);
        }
    }

    public List<Map<String, Object>> trips() {
        synchronized (state) {
            return StubState.java(state.trips);
        }
    }

    public List<Map<String, Object>> feedbacks() {
        synchronized (state) {
            return StubState.java(state.feedbacks);
        }
    }

    /** Bytes served under a relative path such as "uploads/seed/avatar1.png", or null. */
    public byte[] file(String path) {
        synchronized (state) {
            byte[] b = state.file(path);
            return b == null ? null : b.clone();
        }
    }

    /** The code last sent by api/sms/send for mobile and event and not yet used, or null. */
    public String smsCode(String mobile, String event) {
        synchronized (state) {
            return state.smsCodes.get(mobile + "|" + event);
        }
    }

    /** The newest token issued to the user, or null. */
    public String tokenOf(int userId) {
        synchronized (state) {
            return state.tokenOf(userId);
        }
    }

    /** Logs a user in as the app would and returns a new valid token. */
    public String login(int userId) {
        synchronized (state) {
            if (find(state.users, userId) == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            return state.newToken(userId);
        }
    }

    // ---- HTTP ----

    private static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final class Req {
        String method;
        String path;
        String headerToken;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String token() {
            return headerToken != null && !headerToken.isEmpty() ? headerToken : p("token");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (state) {
                if (r.path.startsWith("uploads/")) {
                    body = state.file(r.path);
                    type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".gif") ? "image/gif"
                            : r.path.endsWith(".webp") ? "image/webp" : "image/jpeg";
                    if (body == null) {
                        status = 404;
                        body = "not found".getBytes(StandardCharsets.UTF_8);
                        type = "text/plain; charset=utf-8";
                    }
                } else if (r.path.equals("h5/sign")) {
                    JsonObject a = find(state.activities, r.i("activity_id", 0));
                    type = "text/html; charset=utf-8";
                    body = ("<html><body><h3>" + (a == null ? "活动不存在" : str(a, "title") + " 签到页")
                            + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                } else if (r.path.equals("street/index.html")) {
                    type = "text/html; charset=utf-8";
                    try (InputStream in = StubBackend.class.getResourceAsStream("/stub/index.html")) {
                        body = in.readAllBytes();
                    }
                } else {
                    JsonObject answer = route(r);
                    if (answer == null) {
                        status = 404;
                        answer = fail("接口不存在: " + r.path);
                    }
                    body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        r.path = path;
        r.headerToken = ex.getRequestHeaders().getFirst("token");
        urlencoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (lower.startsWith("application/json")) {
            try {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (JsonSyntaxException ignored) {
                // not JSON after all: no body parameters
            }
        } else if (body.length > 0) {
            urlencoded(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void urlencoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            int dataStart = split + headerEnd.length;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            Matcher n = name.matcher(headers);
            if (n.find()) {
                Matcher f = filename.matcher(headers);
                if (f.find()) {
                    r.files.put(n.group(1), new Part(f.group(1), data));
                } else {
                    r.params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- envelope ----

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("time", StubState.now());
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return answer(1, msg, data);
    }

    private static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    private static JsonObject needLogin() {
        return fail("请先登录");
    }

    // ---- routing: one handler per path group ----

    private JsonObject route(Req r) {
        String[] seg = r.path.split("/");
        if (seg.length < 3 || !seg[0].equals("api")) {
            return null;
        }
        String action = seg[2];
        // api/story/detail/id/{id} and api/activity/detail/id/{id}: the id rides in the path.
        if (action.equals("detail") && seg.length >= 5 && seg[3].equals("id")) {
            r.params.put("id", seg[4]);
        }
        Integer me = state.userOf(r.token());
        switch (seg[1]) {
            case "story":
                return story(r, action, me);
            case "activity":
                return activity(r, action, me);
            case "user":
                return user(r, action, me);
            case "user_comment":
                return comment(r, action, me);
            case "user_follow":
                return follow(r, action, me);
            case "user_hits":
                return action.equals("change") ? hits(r, me) : null;
            case "sms":
                return sms(r, action);
            case "common":
                return common(r, action, me);
            case "tags":
                return action.equals("index") ? ok("成功", copies(state.tags)) : null;
            default:
                return null;
        }
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static int page(Req r) {
        return Math.max(1, r.i("page", 1));
    }

    /** Case-insensitive title match plus "any of the tags" (both optional). */
    private static List<JsonObject> search(List<JsonObject> list, Req r) {
        String title = r.p("title").toLowerCase(Locale.ROOT);
        Set<String> wanted = StubState.idSet(r.p("tag_ids"));
        return filter(list, o -> str(o, "title").toLowerCase(Locale.ROOT).contains(title)
                && StubState.hasAnyTag(o, wanted));
    }

    // story/index type: 1 cultural (the official account's), 2 commend (recommended first),
    // 3 newest, 4 popular (most liked), 5 search (title, tag_ids), 6 mine (every state, login).
    private JsonObject story(Req r, String action, Integer me) {
        switch (action) {
            case "index": {
                int type = r.i("type", 0);
                List<JsonObject> list;
                if (type == 6) {
                    if (me == null) {
                        return needLogin();
                    }
                    list = filter(state.stories, s -> num(s, "user_id") == me);
                    list.sort(NEWEST);
                } else {
                    list = state.published();
                    if (type == 1) {
                        list = filter(list, s -> num(s, "user_id") == StubState.OFFICIAL_USER);
                    } else if (type == 2) {
                        list.sort(Comparator.comparingInt((JsonObject s) -> -num(s, "is_recommend")));
                    } else if (type == 4) {
                        list.sort(Comparator.comparingInt(s -> -state.hitsCount(MODEL_STORY, num(s, "id"))));
                    } else if (type == 5) {
                        list = search(list, r);
                    } else if (type != 3) {
                        return fail("type 不正确");
                    }
                }
                return ok("成功", state.page(list, page(r), s -> state.storyView(s, me)));
            }
            case "detail": {
                JsonObject s = find(state.stories, r.i("id", 0));
                return s == null ? fail("故事不存在") : ok("成功", state.storyView(s, me));
            }
            case "favoriteIndex": {
                if (me == null) {
                    return needLogin();
                }
                List<JsonObject> mine = filter(state.favorites, f -> num(f, "user_id") == me);
                mine.sort(NEWEST);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject f : mine) {
                    JsonObject s = find(state.stories, num(f, "story_id"));
                    if (s != null) {
                        list.add(s);
                    }
                }
                return ok("成功", state.page(list, page(r), s -> state.storyView(s, me)));
            }
            case "favoriteChange": {
                if (me == null) {
                    return needLogin();
                }
                int id = r.i("story_id", 0);
                if (find(state.stories, id) == null) {
                    return fail("故事不存在");
                }
                JsonObject f = state.favorite(me, id);
                if (r.p("type").equals("1")) {
                    if (f == null) {
                        f = new JsonObject();
                        f.addProperty("id", state.newId(state.favorites));
                        f.addProperty("user_id", me);
                        f.addProperty("story_id", id);
                        f.addProperty("createtime", StubState.now());
                        state.favorites.add(f);
                    }
                    return ok("收藏成功", null);
                }
                state.favorites.remove(f);
                return ok("已取消收藏", null);
            }
            case "add":
            case "edit": {
                if (me == null) {
                    return needLogin();
                }
                JsonObject in;
                try {
                    in = JsonParser.parseString(r.p("content")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return fail("content 不是合法的 JSON");
                }
                String banner = str(in, "banner").trim();
                String title = str(in, "title").trim();
                JsonElement blocks = in.get("content");
                if (banner.isEmpty()) {
                    return fail("请上传封面图");
                }
                if (title.isEmpty()) {
                    return fail("请填写标题");
                }
                if (blocks == null || !blocks.isJsonArray() || blocks.getAsJsonArray().size() == 0) {
                    return fail("请输入内容");
                }
                JsonObject s;
                if (action.equals("edit")) {
                    s = find(state.stories, num(in, "id"));
                    if (s == null) {
                        return fail("故事不存在");
                    }
                    if (num(s, "user_id") != me) {
                        return fail("只能编辑自己的故事");
                    }
                } else {
                    s = new JsonObject();
                    s.addProperty("id", state.newId(state.stories));
                    s.addProperty("user_id", me);
                    s.addProperty("tag_ids", "");
                    s.addProperty("is_recommend", 0);
                    s.addProperty("state", 1);
                    s.addProperty("state_txt", "");
                    s.addProperty("createtime", StubState.now());
                    state.stories.add(s);
                }
                s.addProperty("title", title);
                s.addProperty("banner", banner);
                s.addProperty("content", blocks.toString());
                JsonObject data = new JsonObject();
                data.addProperty("id", num(s, "id"));
                return ok(action.equals("edit") ? "保存成功" : "发布成功", data);
            }
            case "delete": {
                if (me == null) {
                    return needLogin();
                }
                int id = r.i("id", 0);
                JsonObject s = find(state.stories, id);
                if (s == null) {
                    return fail("故事不存在");
                }
                if (num(s, "user_id") != me) {
                    return fail("只能删除自己的故事");
                }
                state.stories.remove(s);
                state.favorites.removeIf(f -> num(f, "story_id") == id);
                state.hits.removeIf(h -> num(h, "model_id") == MODEL_STORY && num(h, "hits_id") == id);
                state.comments.removeIf(c -> num(c, "model_id") == MODEL_STORY && num(c, "data_id") == id);
                return ok("删除成功", null);
            }
            default:
                return null;
        }
    }

    // activity/index type: 1 recommended only, 2 commend (recommended first), 3 near (by distance
    // from the caller: location_x = latitude, location_y = longitude, as the list screen sends them),
    // 4 recent (not ended, soonest start first), 5 popular (most liked), 6 search (title, tag_ids).
    private JsonObject activity(Req r, String action, Integer me) {
        switch (action) {
            case "index": {
                int type = r.i("type", 0);
                List<JsonObject> list = new ArrayList<>(state.activities);
                list.sort(NEWEST);
                if (type == 1) {
                    list = filter(list, a -> num(a, "is_recommend") == 1);
                } else if (type == 2) {
                    list.sort(Comparator.comparingInt((JsonObject a) -> -num(a, "is_recommend")));
                } else if (type == 3) {
                    try {
                        double lat = Double.parseDouble(r.p("location_x"));
                        double lng = Double.parseDouble(r.p("location_y"));
                        list.sort(Comparator.comparingDouble(a -> distance(lat, lng,
                                Double.parseDouble(str(a, "location_y")), Double.parseDouble(str(a, "location_x")))));
                    } catch (NumberFormatException e) {
                        // no usable position: the newest-first order stays
                    }
                } else if (type == 4) {
                    long now = StubState.now();
                    list = filter(list, a -> num(a, "end_time") >= now);
                    list.sort(Comparator.comparingInt(a -> num(a, "start_time")));
                } else if (type == 5) {
                    list.sort(Comparator.comparingInt(a -> -state.hitsCount(MODEL_ACTIVITY, num(a, "id"))));
                } else if (type == 6) {
                    list = search(list, r);
                } else {
                    return fail("type 不正确");
                }
                return ok("成功", state.page(list, page(r), a -> state.activityView(a, me)));
            }
            case "detail": {
                JsonObject a = find(state.activities, r.i("id", 0));
                return a == null ? fail("活动不存在") : ok("成功", state.activityDetail(a, me));
            }
            case "userActivityadd": {
                if (me == null) {
                    return needLogin();
                }
                int id = r.i("activity_id", 0);
                if (find(state.activities, id) == null) {
                    return fail("活动不存在");
                }
                // type_id: the reminders chosen, "1" sign-up reminder, "2" start reminder, comma-joined.
                String typeId = r.p("type_id");
                if (!typeId.matches("([12](,[12])*)?")) {
                    return fail("type_id 不正确");
                }
                if (!filter(state.trips, t -> num(t, "user_id") == me && num(t, "activity_id") == id).isEmpty()) {
                    return fail("已在行程中");
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", state.newId(state.trips));
                t.addProperty("user_id", me);
                t.addProperty("activity_id", id);
                t.addProperty("type_id", typeId);
                t.addProperty("createtime", StubState.now());
                state.trips.add(t);
                return ok("加入行程成功", null);
            }
            case "userActivityIndex": {
                if (me == null) {
                    return needLogin();
                }
                List<JsonObject> mine = filter(state.trips, t -> num(t, "user_id") == me);
                mine.sort(NEWEST);
                return ok("成功", state.page(mine, page(r), t -> state.tripView(t, me)));
            }
            case "userActivityDelete": {
                if (me == null) {
                    return needLogin();
                }
                // id is the activity's id (the trip list's delete button sends activity.id).
                int id = r.i("id", 0);
                boolean removed = state.trips.removeIf(t -> num(t, "user_id") == me && num(t, "activity_id") == id);
                return removed ? ok("删除成功", null) : fail("行程不存在");
            }
            default:
                return null;
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private JsonObject user(Req r, String action, Integer me) {
        switch (action) {
            case "profile": {
                if (me == null) {
                    return needLogin();
                }
                JsonObject u = find(state.users, me);
                if (!r.method.equals("POST")) {
                    return ok("成功", state.profile(u));
                }
                // Only the fields sent change.
                if (r.params.containsKey("nickname") && r.p("nickname").isEmpty()) {
                    return fail("昵称不能为空");
                }
                if (r.params.containsKey("gender") && !r.p("gender").matches("[01]")) {
                    return fail("性别不正确");
                }
                for (String key : new String[]{"avatar", "nickname", "age", "job", "city", "bio"}) {
                    if (r.params.containsKey(key)) {
                        u.addProperty(key, r.p(key));
                    }
                }
                if (r.params.containsKey("gender")) {
                    u.addProperty("gender", r.i("gender", 0));
                }
                return ok("修改成功", null);
            }
            case "third":
                return third(r, me);
            case "mobilelogin": {
                String mobile = r.p("mobile");
                if (!state.checkSms(mobile, "mobilelogin", r.p("captcha"))) {
                    return fail("验证码不正确");
                }
                JsonObject u = state.userByMobile(mobile);
                if (u == null) {
                    u = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                    u.addProperty("mobile", mobile);
                }
                return ok("登录成功", state.userinfo(u, state.newToken(num(u, "id"))));
            }
            case "resetpwd": {
                String mobile = r.p("mobile");
                JsonObject u = state.userByMobile(mobile);
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (r.p("newpassword").isEmpty()) {
                    return fail("请输入新密码");
                }
                if (!state.checkSms(mobile, "resetpwd", r.p("captcha"))) {
                    return fail("验证码不正确");
                }
                u.addProperty("password", r.p("newpassword"));
                return ok("密码设置成功", null);
            }
            case "changemobile": {
                if (me == null) {
                    return needLogin();
                }
                String mobile = r.p("mobile");
                JsonObject other = state.userByMobile(mobile);
                if (other != null && num(other, "id") != me) {
                    return fail("该手机号已被占用");
                }
                if (!state.checkSms(mobile, "changemobile", r.p("captcha"))) {
                    return fail("验证码不正确");
                }
                find(state.users, me).addProperty("mobile", mobile);
                return ok("手机号修改成功", null);
            }
            case "tags": {
                if (me == null) {
                    return needLogin();
                }
                List<String> ids = new ArrayList<>();
                for (String id : r.p("tag_ids").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject tag;
                    try {
                        tag = find(state.tags, Integer.parseInt(id.trim()));
                    } catch (NumberFormatException e) {
                        tag = null;
                    }
                    if (tag == null) {
                        return fail("标签不存在: " + id);
                    }
                    if (!ids.contains(id.trim())) {
                        ids.add(id.trim());
                    }
                }
                find(state.users, me).addProperty("tag_ids", String.join(",", ids));
                return ok("保存成功", null);
            }
            default:
                return null;
        }
    }

    private JsonObject newUser(String nickname) {
        JsonObject u = new JsonObject();
        int id = state.newId(state.users);
        u.addProperty("id", id);
        u.addProperty("username", "u" + id);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", "uploads/seed/avatar_default.png");
        u.addProperty("bio", "");
        u.addProperty("gender", 0);
        u.addProperty("age", "");
        u.addProperty("job", "");
        u.addProperty("city", "");
        u.addProperty("mobile", "");
        u.addProperty("password", "");
        u.add("third", new JsonArray());
        u.addProperty("tag_ids", "");
        state.users.add(u);
        return u;
    }

    /**
     * WeChat login or bind: form field "login" = {"platform","userInfo":{"avatarUrl","openId","unionId",
     * "nickName"}}. With a valid token the WeChat account is bound to that user; without one the
     * user bound to it logs in, or a new user is registered.
     */
    private JsonObject third(Req r, Integer me) {
        JsonObject info;
        try {
            info = JsonParser.parseString(r.p("login")).getAsJsonObject().getAsJsonObject("userInfo");
        } catch (RuntimeException e) {
            info = null;
        }
        String openId = str(info, "openId");
        if (openId.isEmpty()) {
            return fail("缺少微信授权信息");
        }
        JsonObject owner = null;
        for (JsonObject u : state.users) {
            for (JsonElement t : u.getAsJsonArray("third")) {
                if (str(t.getAsJsonObject(), "openid").equals(openId)) {
                    owner = u;
                }
            }
        }
        String nickname = str(info, "nickName").isEmpty() ? "微信用户" : str(info, "nickName");
        JsonObject u = me != null ? find(state.users, me) : owner;
        if (me != null && owner != null && owner != u) {
            return fail("该微信已绑定其他账号");
        }
        if (u == null) {
            u = newUser(nickname);
        }
        if (owner == null) {
            JsonObject t = new JsonObject();
            t.addProperty("platform", "wechat");
            t.addProperty("openid", openId);
            t.addProperty("unionid", str(info, "unionId"));
            t.addProperty("openname", nickname);
            u.getAsJsonArray("third").add(t);
        }
        String token = me != null ? r.token() : state.newToken(num(u, "id"));
        return ok(me != null ? "绑定成功" : "登录成功", state.userinfo(u, token));
    }

    // user_comment/index type: 1 the comments on one item (model_id, data_id); 2 with model_id 2:
    // other users' comments on my stories, with model_id 1: the comments I wrote; 3 replies to me
    // (re_user_id = me; model_id filters when given). Newest first.
    private JsonObject comment(Req r, String action, Integer me) {
        switch (action) {
            case "index": {
                int type = r.i("type", 0);
                int model = r.i("model_id", 0);
                List<JsonObject> list;
                if (type == 1) {
                    int dataId = r.i("data_id", 0);
                    if (state.item(model, dataId) == null) {
                        return fail("内容不存在");
                    }
                    list = filter(state.comments, c -> num(c, "model_id") == model && num(c, "data_id") == dataId);
                } else if (type == 2 || type == 3) {
                    if (me == null) {
                        return needLogin();
                    }
                    if (type == 3) {
                        list = filter(state.comments, c -> num(c, "re_user_id") == me
                                && (model == 0 || num(c, "model_id") == model));
                    } else if (model == MODEL_STORY) {
                        list = filter(state.comments, c -> num(c, "model_id") == MODEL_STORY && num(c, "user_id") != me
                                && num(state.item(MODEL_STORY, num(c, "data_id")), "user_id") == me);
                    } else {
                        list = filter(state.comments, c -> num(c, "user_id") == me);
                    }
                } else {
                    return fail("type 不正确");
                }
                list.sort(NEWEST);
                return ok("成功", state.page(list, page(r), state::commentView));
            }
            case "add": {
                if (me == null) {
                    return needLogin();
                }
                int model = r.i("model_id", 0);
                int dataId = r.i("data_id", 0);
                int reUser = r.i("re_user_id", 0);
                if (state.item(model, dataId) == null) {
                    return fail("内容不存在");
                }
                if (r.p("text").isEmpty()) {
                    return fail("评论内容不能为空");
                }
                if (reUser != 0 && find(state.users, reUser) == null) {
                    return fail("回复的用户不存在");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", state.newId(state.comments));
                c.addProperty("model_id", model);
                c.addProperty("data_id", dataId);
                c.addProperty("user_id", me);
                c.addProperty("re_user_id", reUser);
                c.addProperty("text", r.p("text"));
                c.addProperty("is_review", 0);
                c.addProperty("createtime", StubState.now());
                state.comments.add(c);
                return ok("评论成功", null);
            }
            case "review": {
                // Marks one comment read: type 1 a comment on my story, type 2 a reply to me.
                if (me == null) {
                    return needLogin();
                }
                JsonObject c = find(state.comments, r.i("id", 0));
                if (c == null) {
                    return fail("评论不存在");
                }
                boolean mine = r.p("type").equals("2") ? num(c, "re_user_id") == me
                        : num(state.item(num(c, "model_id"), num(c, "data_id")), "user_id") == me;
                if (!mine) {
                    return fail("无权操作");
                }
                c.addProperty("is_review", 1);
                return ok("成功", null);
            }
            default:
                return null;
        }
    }

    // user_follow/index type: 1 the users I follow, 2 my fans.
    private JsonObject follow(Req r, String action, Integer me) {
        if (me == null && (action.equals("change") || action.equals("index"))) {
            return needLogin();
        }
        switch (action) {
            case "change": {
                int id = r.i("id", 0);
                if (find(state.users, id) == null) {
                    return fail("用户不存在");
                }
                if (id == me) {
                    return fail("不能关注自己");
                }
                JsonObject f = state.follow(me, id);
                if (r.p("type").equals("1")) {
                    if (f == null) {
                        f = new JsonObject();
                        f.addProperty("id", state.newId(state.follows));
                        f.addProperty("user_id", me);
                        f.addProperty("follow_user_id", id);
                        f.addProperty("createtime", StubState.now());
                        state.follows.add(f);
                    }
                    return ok("关注成功", null);
                }
                state.follows.remove(f);
                return ok("已取消关注", null);
            }
            case "index": {
                String key = r.i("type", 1) == 2 ? "follow_user_id" : "user_id";
                List<JsonObject> list = filter(state.follows, f -> num(f, key) == me);
                list.sort(NEWEST);
                return ok("成功", state.page(list, page(r), state::followView));
            }
            default:
                return null;
        }
    }

    // user_hits/change: type_id 1 like / 0 unlike; model_id 1 activity / 2 story; hits_id.
    private JsonObject hits(Req r, Integer me) {
        if (me == null) {
            return needLogin();
        }
        int model = r.i("model_id", 0);
        int id = r.i("hits_id", 0);
        if (state.item(model, id) == null) {
            return fail("内容不存在");
        }
        List<JsonObject> mine = filter(state.hits, h -> num(h, "user_id") == me
                && num(h, "model_id") == model && num(h, "hits_id") == id);
        if (r.p("type_id").equals("1")) {
            if (mine.isEmpty()) {
                JsonObject h = new JsonObject();
                h.addProperty("id", state.newId(state.hits));
                h.addProperty("user_id", me);
                h.addProperty("model_id", model);
                h.addProperty("hits_id", id);
                h.addProperty("createtime", StubState.now());
                state.hits.add(h);
            }
            return ok("点赞成功", null);
        }
        state.hits.removeAll(mine);
        return ok("已取消点赞", null);
    }

    private JsonObject sms(Req r, String action) {
        String mobile = r.p("mobile");
        String event = r.p("event");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!StubState.SMS_EVENTS.contains(event)) {
            return fail("event 不正确");
        }
        switch (action) {
            case "send": {
                JsonObject owner = state.userByMobile(mobile);
                Integer me = state.userOf(r.token());
                if (event.equals("changemobile") && owner != null && !Integer.valueOf(num(owner, "id")).equals(me)) {
                    return fail("该手机号已被占用");
                }
                if (event.equals("resetpwd") && owner == null) {
                    return fail("该手机号未注册");
                }
                String code = String.format(Locale.ROOT, "%04d", state.random.nextInt(10000));
                state.smsCodes.put(mobile + "|" + event, code);
                // No text message goes to the phone. The code is only kept in smsCodes and printed
                // here, so a person reads it from the console and a test reads it through
                // smsCode(mobile, event).
                System.out.println("[StubBackend] SMS code for " + mobile + " (" + event + "): " + code);
                return ok("发送成功", null);
            }
            case "check":
                return state.checkSms(mobile, event, r.p("captcha")) ? ok("验证成功", null) : fail("验证码不正确");
            default:
                return null;
        }
    }

    private JsonObject common(Req r, String action, Integer me) {
        switch (action) {
            case "about":
                return ok("成功", state.about.deepCopy());
            case "userHomepage": {
                JsonObject u = find(state.users, r.i("user_id", 0));
                return u == null ? fail("用户不存在") : ok("成功", state.homepage(u, me));
            }
            case "upload": {
                if (me == null) {
                    return needLogin();
                }
                Part file = r.files.get("file");
                if (file == null || file.bytes.length == 0) {
                    return fail("请选择文件");
                }
                int dot = file.filename.lastIndexOf('.');
                String ext = dot < 0 ? ".jpg" : file.filename.substring(dot).toLowerCase(Locale.ROOT);
                String path = "uploads/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                        + "/" + (++state.uploads) + ext;
                state.files.put(path, file.bytes);
                JsonObject data = new JsonObject();
                data.addProperty("url", path);
                data.addProperty("fullurl", state.baseUrl + path);
                return ok("上传成功", data);
            }
            case "feedback": {
                if (me == null) {
                    return needLogin();
                }
                if (r.p("content").isEmpty()) {
                    return fail("请输入反馈内容");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", state.newId(state.feedbacks));
                f.addProperty("user_id", me);
                f.addProperty("content", r.p("content"));
                f.addProperty("createtime", StubState.now());
                state.feedbacks.add(f);
                return ok("感谢您的反馈", null);
            }
            default:
                return null;
        }
    }
}
