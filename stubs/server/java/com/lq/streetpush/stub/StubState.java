/*
 * Stands in for the app's backend (test class path only): the in-memory state of StubBackend.
 * A fresh copy is loaded from stub/seed.json on every start; every answer is a view computed from
 * these collections (counts and per-user flags are never stored, they are counted on demand).
 */
package com.lq.streetpush.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class StubState {
    /** Rows per page of every list. */
    int pageSize = 10;
    /** Stories of this account are the "cultural" list (type 1). */
    static final int OFFICIAL_USER = 1;
    static final int MODEL_ACTIVITY = 1;
    static final int MODEL_STORY = 2;
    private static final DateTimeFormatter TIME_TEXT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"));

    final JsonObject about;
    final List<JsonObject> tags, users, activities, stories, comments, follows, favorites, hits, trips;
    final List<JsonObject> feedbacks = new ArrayList<>();
    /** Served files by relative path ("uploads/..."): the uploads and the seed images drawn so far. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Seed images not drawn yet: path -> "#RRGGBB WxH"; each is drawn on its first request. */
    private final Map<String, String> images = new HashMap<>();
    int uploads;
    /** token -> user id; a user may hold several tokens. */
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** mobile + "|" + event -> the last code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<List<JsonObject>, Integer> lastIds = new HashMap<>();
    final Random random = new Random();
    String baseUrl = "";

    StubState() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(StubState.class.getResourceAsStream("/stub/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub/seed.json", e);
        }
        about = seed.getAsJsonObject("about");
        tags = list(seed, "tags");
        users = list(seed, "users");
        activities = list(seed, "activities");
        stories = list(seed, "stories");
        comments = list(seed, "comments");
        follows = list(seed, "follows");
        favorites = list(seed, "favorites");
        hits = list(seed, "hits");
        trips = list(seed, "trips");
        // The seed writes story content as an array for readability; the app gets it as a JSON string.
        for (JsonObject s : stories) {
            if (s.get("content").isJsonArray()) {
                s.addProperty("content", s.get("content").toString());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** The bytes served under a relative path, or null. */
    byte[] file(String path) {
        String spec = images.remove(path);
        if (spec != null) {
            String[] parts = spec.split("[ x]");
            files.put(path, png(Color.decode(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        }
        return files.get(path);
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static byte[] png(Color color, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String timeText(long seconds) {
        return seconds <= 0 ? "" : TIME_TEXT.format(Instant.ofEpochSecond(seconds));
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Newest first: by createtime, then by id. */
    static final Comparator<JsonObject> NEWEST = Comparator.<JsonObject>comparingInt(o -> num(o, "createtime"))
            .thenComparingInt(o -> num(o, "id")).reversed();

    int newId(List<JsonObject> list) {
        int id = lastIds.getOrDefault(list, 0);
        for (JsonObject o : list) {
            id = Math.max(id, num(o, "id"));
        }
        lastIds.put(list, id + 1);
        return id + 1;
    }

    Integer userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    String newToken(int userId) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(userId);
        tokens.put(token, userId);
        return token;
    }

    String tokenOf(int userId) {
        String last = null;
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == userId) {
                last = e.getKey();
            }
        }
        return last;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (!mobile.isEmpty() && str(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Checks the code last sent for mobile+event; a right code is used up. */
    boolean checkSms(String mobile, String event, String captcha) {
        String key = mobile + "|" + event;
        if (captcha.isEmpty() || !captcha.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    JsonObject item(int modelId, int dataId) {
        return modelId == MODEL_ACTIVITY ? find(activities, dataId)
                : modelId == MODEL_STORY ? find(stories, dataId) : null;
    }

    static Set<String> idSet(String commaJoined) {
        Set<String> out = new HashSet<>();
        for (String s : commaJoined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static boolean hasAnyTag(JsonObject o, Set<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String id : idSet(str(o, "tag_ids"))) {
            if (wanted.contains(id)) {
                return true;
            }
        }
        return false;
    }

    int hitsCount(int modelId, int id) {
        return filter(hits, h -> num(h, "model_id") == modelId && num(h, "hits_id") == id).size();
    }

    int commentCount(int modelId, int id) {
        return filter(comments, c -> num(c, "model_id") == modelId && num(c, "data_id") == id).size();
    }

    boolean isHit(Integer me, int modelId, int id) {
        return me != null && !filter(hits, h -> num(h, "user_id") == me
                && num(h, "model_id") == modelId && num(h, "hits_id") == id).isEmpty();
    }

    JsonObject favorite(int userId, int storyId) {
        for (JsonObject f : favorites) {
            if (num(f, "user_id") == userId && num(f, "story_id") == storyId) {
                return f;
            }
        }
        return null;
    }

    JsonObject follow(int userId, int followUserId) {
        for (JsonObject f : follows) {
            if (num(f, "user_id") == userId && num(f, "follow_user_id") == followUserId) {
                return f;
            }
        }
        return null;
    }

    // ---- views (the JSON the app reads; keys are the bean field names) ----

    JsonObject page(List<JsonObject> all, int page, Function<JsonObject, JsonObject> view) {
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.addProperty("per_page", pageSize);
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            data.add(view.apply(all.get(i)));
        }
        out.add("data", data);
        return out;
    }

    JsonElement brief(int userId) {
        JsonObject u = find(users, userId);
        if (u == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", userId);
        v.addProperty("username", str(u, "username"));
        v.addProperty("nickname", str(u, "nickname"));
        v.addProperty("avatar", str(u, "avatar"));
        return v;
    }

    JsonArray tagsOf(JsonObject o) {
        JsonArray out = new JsonArray();
        for (String id : str(o, "tag_ids").split(",")) {
            JsonObject tag = id.trim().isEmpty() ? null : find(tags, Integer.parseInt(id.trim()));
            if (tag != null) {
                out.add(tag.deepCopy());
            }
        }
        return out;
    }

    /** Profile of the user (api/user/profile): the password itself never leaves the server. */
    JsonObject profile(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.addProperty("user_id", num(u, "id"));
        v.addProperty("password", str(u, "password").isEmpty() ? "" : "******");
        JsonArray third = new JsonArray();
        for (JsonElement t : u.getAsJsonArray("third")) {
            JsonObject o = new JsonObject();
            o.addProperty("platform", str(t.getAsJsonObject(), "platform"));
            o.addProperty("openname", str(t.getAsJsonObject(), "openname"));
            third.add(o);
        }
        v.add("third", third);
        return v;
    }

    /** data of RegisterBean: userinfo with a token; the avatar is an absolute URL of this server. */
    JsonObject userinfo(JsonObject u, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("id", num(u, "id"));
        info.addProperty("user_id", num(u, "id"));
        info.addProperty("token", token);
        info.addProperty("username", str(u, "username"));
        info.addProperty("nickname", str(u, "nickname"));
        info.addProperty("avatar", baseUrl + str(u, "avatar"));
        info.addProperty("mobile", str(u, "mobile"));
        info.addProperty("gender", num(u, "gender"));
        info.addProperty("age", str(u, "age"));
        info.addProperty("job", str(u, "job"));
        info.addProperty("city", str(u, "city"));
        info.addProperty("bio", str(u, "bio"));
        JsonObject data = new JsonObject();
        data.add("userinfo", info);
        return data;
    }

    JsonObject storyView(JsonObject s, Integer me) {
        int id = num(s, "id");
        JsonObject v = s.deepCopy();
        v.addProperty("create_time_text", timeText(num(s, "createtime")));
        v.add("tags", tagsOf(s));
        v.addProperty("hits_count", hitsCount(MODEL_STORY, id));
        v.addProperty("comment_count", commentCount(MODEL_STORY, id));
        v.addProperty("favorite_count", filter(favorites, f -> num(f, "story_id") == id).size());
        v.addProperty("is_hits", isHit(me, MODEL_STORY, id) ? 1 : 0);
        v.addProperty("is_favorite", me != null && favorite(me, id) != null ? 1 : 0);
        v.addProperty("is_follow", me != null && follow(me, num(s, "user_id")) != null ? 1 : 0);
        v.add("user", brief(num(s, "user_id")));
        return v;
    }

    JsonObject activityView(JsonObject a, Integer me) {
        int id = num(a, "id");
        JsonObject v = a.deepCopy();
        v.addProperty("start_time_text", timeText(num(a, "start_time")));
        v.addProperty("end_time_text", timeText(num(a, "end_time")));
        v.addProperty("sign_up_end_time_text", timeText(num(a, "sign_up_end_time")));
        v.addProperty("sign_qrcode", baseUrl + str(a, "sign_qrcode"));
        v.addProperty("sigin_url", baseUrl + "h5/sign?activity_id=" + id);
        v.add("tags", tagsOf(a));
        v.addProperty("hits_count", hitsCount(MODEL_ACTIVITY, id));
        v.addProperty("comment_count", commentCount(MODEL_ACTIVITY, id));
        v.addProperty("is_hits", isHit(me, MODEL_ACTIVITY, id) ? 1 : 0);
        return v;
    }

    /** Activity detail with up to 4 other activities and 4 published stories sharing a tag. */
    JsonObject activityDetail(JsonObject a, Integer me) {
        JsonObject v = activityView(a, me);
        Set<String> wanted = idSet(str(a, "tag_ids"));
        JsonArray related = new JsonArray();
        for (JsonObject o : activities) {
            if (o != a && !wanted.isEmpty() && hasAnyTag(o, wanted) && related.size() < 4) {
                related.add(activityView(o, me));
            }
        }
        v.add("related_activity", related);
        JsonArray relatedStory = new JsonArray();
        for (JsonObject s : published()) {
            if (!wanted.isEmpty() && hasAnyTag(s, wanted) && relatedStory.size() < 4) {
                relatedStory.add(storyView(s, me));
            }
        }
        v.add("related_story", relatedStory);
        return v;
    }

    List<JsonObject> published() {
        List<JsonObject> out = filter(stories, s -> num(s, "state") == 1);
        out.sort(NEWEST);
        return out;
    }

    JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("create_time_text", timeText(num(c, "createtime")));
        v.add("user", brief(num(c, "user_id")));
        v.add("re_user", brief(num(c, "re_user_id")));
        JsonObject item = item(num(c, "model_id"), num(c, "data_id"));
        if (item == null) {
            v.add("data", JsonNull.INSTANCE);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("id", num(item, "id"));
            data.addProperty("title", str(item, "title"));
            v.add("data", data);
        }
        return v;
    }

    JsonObject followView(JsonObject f) {
        JsonObject v = f.deepCopy();
        v.add("user", brief(num(f, "user_id")));
        v.add("follow_user", brief(num(f, "follow_user_id")));
        return v;
    }

    /** A trip; is_delete is 1 once its activity has ended (or is gone). */
    JsonObject tripView(JsonObject t, Integer me) {
        JsonObject v = t.deepCopy();
        JsonObject a = find(activities, num(t, "activity_id"));
        v.addProperty("is_delete", a == null || num(a, "end_time") < now() ? 1 : 0);
        v.add("activity", a == null ? JsonNull.INSTANCE : activityView(a, me));
        return v;
    }

    JsonObject homepage(JsonObject u, Integer me) {
        int id = num(u, "id");
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("username", str(u, "username"));
        v.addProperty("nickname", str(u, "nickname"));
        v.addProperty("avatar", str(u, "avatar"));
        v.addProperty("bio", str(u, "bio"));
        v.addProperty("gender", num(u, "gender"));
        v.addProperty("is_follow", me != null && follow(me, id) != null ? 1 : 0);
        v.addProperty("fans_count", filter(follows, f -> num(f, "follow_user_id") == id).size());
        v.addProperty("follow_count", filter(follows, f -> num(f, "user_id") == id).size());
        JsonArray story = new JsonArray();
        for (JsonObject s : published()) {
            if (num(s, "user_id") == id) {
                story.add(storyView(s, me));
            }
        }
        v.addProperty("story_count", story.size());
        v.add("story", story);
        return v;
    }

    // ---- read-only copies for tests ----

    static Object java(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), java(x.getValue()));
            }
            return Collections.unmodifiableMap(m);
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(java(x));
            }
            return Collections.unmodifiableList(l);
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
        }
        return e.getAsString();
    }

    static List<Map<String, Object>> java(List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) java(o);
            out.add(m);
        }
        return Collections.unmodifiableList(out);
    }

    static final List<String> SMS_EVENTS = Arrays.asList("check", "changemobile", "mobilelogin", "resetpwd");
}
