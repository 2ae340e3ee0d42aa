// Stand-in for the app's backend: the in-memory store and the answer to every /WebServices/ call.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps users, likes, passes, blocks, messages, date requests, interests and uploaded files in
 * in-memory maps, and answers each Req with a JSON envelope whose error array holds code "0" with
 * the data, or "1" with a message or a map of per-field messages. Most handlers look users up
 * through user(), which treats a deactivated account as absent. Ids of users, photos, messages,
 * dates and interests all come from one counter whose first value is 1001. The deck, search and
 * available-dates handlers share privacyAllows, matches and origin: they find one distance origin
 * per request, then filter each candidate against it.
 */
final class Store {
    private static final Gson GSON = new Gson();
    /** Profile fields that sign-up and update_user_profile_data set, named as the app's Userdata reads them. */
    private static final List<String> PROFILE = List.of("name", "age", "gender", "orientation", "intention", "height",
            "ethnicity", "income", "religion", "location", "lat", "lng", "about_me", "relationship", "hair_color",
            "eye_color", "body_type", "occupation", "children", "smoke", "drinks", "drugs", "facebook", "twitter", "instagram");
    private static final List<String> SOCIAL = List.of("facebook", "twitter", "instagram");
    private static final List<String> ACCOUNT = List.of("id", "user_id", "Boops_id", "email", "online_status",
            "premium_end_date", "device_id", "is_iphone", "account_status", "account_verified", "signup_date",
            "deactivate_reason", "deactivated_date", "facebook_account", "coins");
    /** Filter field sent -> profile field matched (the app sends some keys misspelt). */
    private static final String[][] FILTERS = {{"intention", "intention"}, {"hair_color", "hair_color"},
            {"eye_color", "eye_color"}, {"body_type", "body_type"}, {"relationship", "relationship"},
            {"occupation", "occupation"}, {"income", "income"}, {"children", "children"}, {"religion", "religion"},
            {"smoke", "smoke"}, {"drinks", "drinks"}, {"drikns", "drinks"}, {"drugs", "drugs"},
            {"ethnicity", "ethnicity"}, {"ethncicy", "ethnicity"}};
    private static final Set<String> NO_FILTER = Set.of("", "---", "null", "any", "all", "everyone", "no preference");
    private static final List<String> INTEREST_NAMES = List.of("Music", "Movies", "Travel", "Cooking", "Sports",
            "Reading", "Photography", "Dancing", "Hiking", "Gaming", "Art", "Fitness");

    static final class User {
        final String id;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> privacy = new LinkedHashMap<>();
        final Map<String, String> push = new LinkedHashMap<>();
        final List<JsonObject> photos = new ArrayList<>();
        final Set<String> interests = new LinkedHashSet<>();
        String password = "", facebookId = "";
        boolean deactivated;

        User(String id) {
            this.id = id;
        }

        String field(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    static final class Msg {
        String id, from, to, type, date, status;
        JsonElement message;
    }

    /** A date request; status "0" pending, "1" confirmed, "2" cancelled (kept until deleted). */
    static final class DateReq {
        String id, from, to, placeName, placeAddress, dateTime, requestDate, updateData, updateBy, status, unread;
    }

    record Upload(String type, byte[] data) {}

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> likes = new HashMap<>(), passes = new HashMap<>();
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, DateReq> dates = new LinkedHashMap<>();
    private final Map<String, String> interestNames = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final JsonArray places;
    private final String uploadsUrl;
    private int nextId = 1000;

    Store(String uploadsUrl, JsonArray places) {
        this.uploadsUrl = uploadsUrl;
        this.places = places;
        INTEREST_NAMES.forEach(n -> interestNames.put(newId(), n));
    }

    // ---- envelope ----

    static JsonObject envelope(String code, JsonElement message, JsonElement data) {
        JsonObject err = new JsonObject();
        err.addProperty("errorCode", code);
        err.add("errorMessage", message);
        JsonArray errors = new JsonArray();
        errors.add(err);
        JsonObject out = new JsonObject();
        out.add("error", errors);
        out.add("data", data);
        return out;
    }

    static JsonObject ok(JsonElement data) {
        return envelope("0", new JsonPrimitive(""), data);
    }

    static JsonObject fail(String message) {
        return envelope("1", new JsonPrimitive(message), new JsonArray());
    }

    private static JsonObject messages(String code, String... keyValues) {
        JsonObject m = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) m.addProperty(keyValues[i], keyValues[i + 1]);
        return envelope(code, m, new JsonArray());
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** An active (not deactivated) user. */
    private User user(String id) {
        User u = users.get(id);
        return u == null || u.deactivated ? null : u;
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.field("email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private static Map<String, String> rel(Map<String, Map<String, String>> map, String id) {
        return map.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    private boolean liked(String from, String to) {
        return rel(likes, from).containsKey(to);
    }

    private boolean blocked(String a, String b) {
        return blocks.getOrDefault(a, Set.of()).contains(b) || blocks.getOrDefault(b, Set.of()).contains(a);
    }

    /** Whole years since a "yyyy-MM-dd" birth date, or -1. */
    private static int years(String birth) {
        try {
            return Period.between(LocalDate.parse(birth.trim()), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double age(User u) {
        int y = years(u.field("age"));
        return y < 0 ? Double.NaN : y;
    }

    private static String ageText(User u) {
        return years(u.field("age")) < 0 ? "" : String.valueOf(years(u.field("age")));
    }

    private static double num(String s) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(s == null ? "" : s);
        return m.find() ? Double.parseDouble(m.group()) : Double.NaN;
    }

    /** A height in cm; feet'inches text is converted. */
    private static double height(String s) {
        Matcher m = Pattern.compile("(\\d+)\\s*'\\s*(\\d+)?").matcher(s == null ? "" : s);
        return m.find() ? Integer.parseInt(m.group(1)) * 30.48 + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) * 2.54) : num(s);
    }

    private static boolean within(double v, double lo, double hi) {
        return Double.isNaN(v) || ((Double.isNaN(lo) || v >= lo) && (Double.isNaN(hi) || v <= hi));
    }

    private static double[] point(String lat, String lng) {
        double a = num(lat), b = num(lng);
        return Double.isNaN(a) || Double.isNaN(b) || (a == 0 && b == 0) ? null : new double[]{a, b};
    }

    /** Great-circle distance in metres (haversine). */
    static double haversine(double[] p, double[] q) {
        double dLat = Math.toRadians(q[0] - p[0]), dLng = Math.toRadians(q[1] - p[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A JSON array sent as text, or a comma-separated list. */
    private static List<String> list(String text) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) out.add(e.isJsonNull() ? "" : e.getAsString());
        } catch (RuntimeException e) {
            for (String s : text.split(",")) if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    private static String at(List<String> list, int i) {
        return i < list.size() ? list.get(i) : "";
    }

    private String save(String name, Req.Part part) {
        String file = name + (part.filename().contains(".") ? part.filename().substring(part.filename().lastIndexOf('.')) : ".jpg");
        uploads.put(file, new Upload(part.type().contains("/") ? part.type() : "image/jpeg", part.data()));
        return uploadsUrl + file;
    }

    /** An uploaded file by name; a "_thumb" name serves its full picture. */
    Upload upload(String name) {
        Upload u = uploads.get(name);
        return u != null ? u : uploads.get(name.replace("_thumb", ""));
    }

    // ---- JSON views of users ----

    /** Userdata as the app reads it; ageInYears swaps the birth date for whole years. */
    private JsonObject userdata(User u, boolean ageInYears) {
        JsonObject o = GSON.toJsonTree(u.fields).getAsJsonObject();
        if (ageInYears) o.addProperty("age", ageText(u));
        return o;
    }

    private String pic(User u, String key) {
        return u.photos.isEmpty() ? "" : u.photos.get(0).get(key).getAsString();
    }

    /** A short user row for lists (prospects, search, dates, interests). */
    private JsonObject row(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        for (String k : List.of("name", "gender", "location", "Boops_id", "online_status")) o.addProperty(k, u.field(k));
        o.addProperty("age", ageText(u));
        o.addProperty("profile_pic", pic(u, "profile_pic"));
        o.addProperty("thumb", pic(u, "thumb"));
        return o;
    }

    private JsonArray badges(User u) {
        JsonArray b = new JsonArray();
        if (u.photos.size() >= 5) b.add("photoholic");
        if (msgs.stream().anyMatch(m -> m.from.equals(u.id) && m.type.equals("gift"))) b.add("present_donor");
        if (users.values().stream().filter(o -> liked(o.id, u.id)).count() >= 3) b.add("star");
        if (users.values().stream().filter(o -> liked(o.id, u.id) && liked(u.id, o.id)).count() >= 3) b.add("dazzling");
        if (PROFILE.stream().filter(k -> !SOCIAL.contains(k)).noneMatch(k -> u.field(k).isEmpty() || u.field(k).equals("---"))) b.add("perfectness");
        return b;
    }

    /** model_dashboard.Data: userdata, profilePictures, userInterest, badges, gifts[0] (name -> count), privacy, push. */
    private JsonObject profile(User u, boolean ageInYears, boolean hideBadges) {
        JsonObject o = new JsonObject();
        o.add("userdata", userdata(u, ageInYears));
        JsonArray photos = new JsonArray();
        u.photos.forEach(photos::add);
        o.add("profilePictures", photos);
        JsonArray interests = new JsonArray();
        for (String id : u.interests) interests.add(interest(id, u));
        o.add("userInterest", interests);
        o.add("badges", hideBadges ? new JsonArray() : badges(u));
        JsonObject gifts = new JsonObject();
        for (Msg m : msgs) {
            if (m.to.equals(u.id) && m.type.equals("gift")) {
                String name = m.message.getAsString();
                gifts.addProperty(name, gifts.has(name) ? gifts.get(name).getAsInt() + 1 : 1);
            }
        }
        o.add("gifts", array(gifts));
        o.add("user_privacy", GSON.toJsonTree(u.privacy));
        o.add("user_pushnotification", GSON.toJsonTree(u.push));
        return o;
    }

    private JsonObject interest(String id, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("interest_id", id);
        o.addProperty("name", interestNames.get(id));
        if (u != null) o.addProperty("user_id", u.id);
        return o;
    }

    // ---- account ----

    JsonObject signup(Req r) {
        String email = r.field("email").trim(), fb = r.field("facebook_id").trim(), password = r.field("password");
        String emailError = "";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) emailError = "Please enter a valid email";
        else if (byEmail(email) != null) emailError = "Email already exists";
        else if (!fb.isEmpty() && users.values().stream().anyMatch(u -> u.facebookId.equals(fb))) emailError = "This Facebook account is already registered";
        else if (password.length() < 6) emailError = "Password must be at least 6 characters";
        else if (!password.equals(r.field("confirm_password"))) emailError = "Passwords do not match";
        String location = r.field("location").trim();
        String locationError = location.isEmpty() || location.startsWith("null") ? "Location is required" : "";
        if (!emailError.isEmpty() || !locationError.isEmpty()) return messages("1", "email", emailError, "location", locationError);

        User u = new User(newId());
        ACCOUNT.forEach(k -> u.fields.put(k, ""));
        PROFILE.forEach(k -> u.fields.put(k, r.field(k)));
        u.fields.put("id", u.id);
        u.fields.put("user_id", u.id);
        u.fields.put("email", email);
        u.fields.put("Boops_id", r.field("name").replaceAll("[^A-Za-z]", "").toLowerCase() + u.id);
        u.fields.put("online_status", "Offline");
        u.fields.put("device_id", r.field("device_id"));
        u.fields.put("account_status", "1");
        u.fields.put("account_verified", "0");
        u.fields.put("signup_date", now("yyyy-MM-dd"));
        u.fields.put("premium_end_date", now("yyyy-MM-dd")); // a new user's premium has ended on the day of sign-up
        u.fields.put("facebook_account", fb.isEmpty() ? "0" : "1");
        u.fields.put("coins", "0");
        u.password = password;
        u.facebookId = fb;
        for (String k : List.of("badge_status", "distance_status", "available_for_dates", "user_online_status")) u.privacy.put(k, "0");
        u.privacy.put("min_age", "18");
        u.privacy.put("max_age", "60");
        u.privacy.put("location_status", "Everywhere");
        u.privacy.put("allow_gender", "Everyone");
        for (String k : List.of("badges", "date_requests", "matches", "messages", "profile_likes")) u.push.put(k, "0");
        if (!r.field("image_url_android").isEmpty()) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.field("image_url_android")).getAsJsonObject().entrySet()) {
                    addPhoto(u, newId(), e.getValue().getAsString(), e.getValue().getAsString());
                }
            } catch (RuntimeException ignored) {
                // not a JSON object of picture URLs: the user starts without pictures
            }
        }
        users.put(u.id, u);
        return ok(array(userdata(u, false)));
    }

    JsonObject login(Req r) {
        String fb = r.field("facebook_id").trim();
        User u;
        if (!fb.isEmpty()) {
            u = users.values().stream().filter(x -> x.facebookId.equals(fb)).findFirst().orElse(null);
            if (u == null) return fail("This Facebook account is not registered");
        } else {
            if (r.field("email").isBlank() || r.field("password").isEmpty()) return fail("Please enter email and password");
            u = byEmail(r.field("email").trim());
            if (u == null || !u.password.equals(r.field("password"))) return fail("Invalid email or password");
        }
        if (u.deactivated) {
            // The deactivation screen's promise: logging in within 15 days restores the account.
            if (LocalDate.now().isAfter(LocalDate.parse(u.field("deactivated_date")).plusDays(15))) return fail("This account has been deactivated");
            u.deactivated = false;
            u.fields.put("account_status", "1");
        }
        u.fields.put("online_status", "Online");
        return ok(array(userdata(u, false)));
    }

    JsonObject forgotPassword(Req r) {
        String email = r.field("email").trim();
        User u = byEmail(email);
        if (u == null || u.deactivated) return messages("1", "email", "No account found for " + email);
        JsonObject out = messages("0", "email", "A reset link was sent to " + email);
        out.add("data", array(row(u)));
        return out;
    }

    JsonObject deviceId(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        u.fields.put("device_id", r.field("device_id"));
        u.fields.put("is_iphone", r.field("is_iphone"));
        return ok(array(row(u)));
    }

    JsonObject setOnline(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        String s = r.any("online_status", "status").toLowerCase();
        u.fields.put("online_status", s.equals("1") || s.equals("online") || s.equals("true") ? "Online" : "Offline");
        return getOnline(r);
    }

    JsonObject getOnline(Req r) {
        User u = user(r.field("user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", r.field("user_id"));
        o.addProperty("online_status", u == null || "1".equals(u.privacy.get("user_online_status")) ? "" : u.field("online_status"));
        JsonObject out = ok(array(o));
        return u == null ? envelope("1", new JsonPrimitive("User not found"), array(o)) : out;
    }

    JsonObject deactivate(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        u.deactivated = true;
        u.fields.put("account_status", "0");
        u.fields.put("online_status", "Offline");
        u.fields.put("deactivate_reason", r.field("reason"));
        u.fields.put("deactivated_date", now("yyyy-MM-dd"));
        return ok(new JsonArray());
    }

    JsonObject premiumDate(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("premium_end_date", u.field("premium_end_date"));
        return ok(array(o));
    }

    JsonObject updatePremiumDate(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        String end = r.any("premium_end_date", "end_date").trim();
        try {
            LocalDate.parse(end);
        } catch (RuntimeException e) {
            return fail("Invalid premium end date");
        }
        u.fields.put("premium_end_date", end);
        return premiumDate(r);
    }

    // ---- profile ----

    JsonObject userData(Req r) {
        User u = user(r.field("user_id"));
        return u == null ? fail("User not found") : ok(array(profile(u, false, false)));
    }

    JsonObject updateProfile(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        if (r.has("name") && r.field("name").isBlank()) return fail("Please enter name");
        for (String k : PROFILE) if (r.has(k)) u.fields.put(k, r.field(k).trim());
        JsonObject o = userdata(u, false);
        o.addProperty("badge_status", u.privacy.get("badge_status"));
        return ok(array(o));
    }

    JsonObject updateEmail(Req r) {
        User u = user(r.field("user_id"));
        String email = r.field("email").trim();
        if (u == null) return messages("1", "email", "User not found", "password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return messages("1", "email", "Please enter a valid email", "password", "");
        User other = byEmail(email);
        if (other != null && other != u) return messages("1", "email", "Email already exists", "password", "");
        if (!u.password.equals(r.field("password"))) return messages("1", "email", "", "password", "Incorrect password");
        u.fields.put("email", email);
        return messages("0", "email", "", "password", "");
    }

    JsonObject updatePassword(Req r) {
        User u = user(r.field("user_id"));
        String next = r.field("new_password");
        String old = u == null ? "User not found" : !u.password.equals(r.field("old_password")) ? "Old password is incorrect" : "";
        String nw = old.isEmpty() && next.length() < 6 ? "New password must be at least 6 characters" : "";
        String confirm = old.isEmpty() && nw.isEmpty() && !next.equals(r.field("confirm_password")) ? "Passwords do not match" : "";
        if (!old.isEmpty() || !nw.isEmpty() || !confirm.isEmpty()) {
            return messages("1", "old_password", old, "new_password", nw, "confirm_password", confirm);
        }
        u.password = next;
        return messages("0", "old_password", "Password changed successfully", "new_password", "", "confirm_password", "");
    }

    JsonObject updatePrivacy(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        for (String k : u.privacy.keySet()) if (r.has(k)) u.privacy.put(k, r.field(k));
        return ok(array(GSON.toJsonTree(u.privacy)));
    }

    JsonObject updatePush(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        for (String k : u.push.keySet()) if (r.has(k)) u.push.put(k, r.field(k));
        return ok(array(GSON.toJsonTree(u.push)));
    }

    // ---- photos ----

    private JsonObject addPhoto(User u, String id, String full, String thumb) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("user_id", u.id);
        p.addProperty("profile_pic", full);
        p.addProperty("thumb", thumb);
        p.addProperty("pic_order", String.valueOf(u.photos.size() + 1));
        u.photos.add(p);
        return p;
    }

    JsonObject uploadPhoto(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        if (r.files.isEmpty()) return fail("Please choose a picture");
        boolean hadBadge = u.photos.size() >= 5;
        String id = newId();
        String url = save("photo" + id, r.files.values().iterator().next());
        JsonObject p = addPhoto(u, id, url, url.replace("photo" + id, "photo" + id + "_thumb")).deepCopy();
        p.addProperty("badge_status", !hadBadge && u.photos.size() >= 5 ? "1" : "0");
        return ok(array(p));
    }

    JsonObject deletePhotos(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        List<String> gone = list(r.field("delete")), order = list(r.field("update"));
        u.photos.removeIf(p -> gone.contains(p.get("id").getAsString()));
        u.photos.sort(Comparator.comparingInt(p -> order.contains(p.get("id").getAsString()) ? order.indexOf(p.get("id").getAsString()) : order.size()));
        for (int i = 0; i < u.photos.size(); i++) u.photos.get(i).addProperty("pic_order", String.valueOf(i + 1));
        JsonArray out = new JsonArray();
        u.photos.forEach(out::add);
        return ok(out);
    }

    // ---- interests ----

    JsonObject interests(Req r) {
        JsonArray out = new JsonArray();
        interestNames.keySet().forEach(id -> out.add(interest(id, null)));
        return ok(out);
    }

    JsonObject addInterest(Req r) {
        User u = user(r.field("user_id"));
        String name = r.field("interest").trim();
        if (u == null) return fail("User not found");
        if (name.isEmpty()) return fail("Please enter an interest");
        String id = interestNames.entrySet().stream().filter(e -> e.getValue().equalsIgnoreCase(name)).map(Map.Entry::getKey).findFirst().orElse(null);
        if (id == null) interestNames.put(id = newId(), name);
        u.interests.add(id);
        return ok(array(interest(id, u)));
    }

    JsonObject deleteInterest(Req r) {
        User u = user(r.field("user_id"));
        if (u == null) return fail("User not found");
        return u.interests.remove(r.field("interest_id")) ? ok(new JsonArray()) : fail("Interest not found");
    }

    JsonObject usersByInterest(Req r) {
        JsonArray out = new JsonArray();
        users.values().stream().filter(u -> !u.deactivated && u.interests.contains(r.field("interest_id"))).forEach(u -> out.add(row(u)));
        return ok(out);
    }

    // ---- likes, passes, blocks, friends ----

    JsonObject like(Req r) {
        User from = user(r.field("from_user_id")), to = user(r.field("to_user_id"));
        if (from == null || to == null || from == to) return fail("User not found");
        if (blocked(from.id, to.id)) return fail("This user is not available");
        rel(likes, from.id).put(to.id, r.field("date"));
        rel(passes, from.id).remove(to.id);
        JsonObject o = new JsonObject();
        o.addProperty("from_user_id", from.id);
        o.addProperty("to_user_id", to.id);
        o.addProperty("date", r.field("date"));
        o.addProperty("is_match", liked(to.id, from.id) ? "1" : "0");
        return ok(array(o));
    }

    JsonObject pass(Req r) {
        User u = user(r.field("user_id")), other = user(r.field("passed_user_id"));
        if (u == null || other == null || u == other) return fail("User not found");
        rel(passes, u.id).put(other.id, r.field("date"));
        rel(likes, u.id).remove(other.id);
        return ok(new JsonArray());
    }

    JsonObject block(Req r) {
        User from = user(r.field("from_user_id")), to = users.get(r.field("to_user_id"));
        if (from == null || to == null || from == to) return fail("User not found");
        blocks.computeIfAbsent(from.id, k -> new LinkedHashSet<>()).add(to.id);
        return ok(new JsonArray());
    }

    JsonObject deleteFriend(Req r) {
        String me = r.field("user_id"), other = r.any("friend_id", "friend_user_id", "to_user_id");
        if (user(me) == null) return fail("User not found");
        boolean removed = rel(likes, me).remove(other) != null | rel(likes, other).remove(me) != null;
        return removed ? ok(new JsonArray()) : fail("Not a friend");
    }

    JsonObject deletePassed(Req r) {
        if (user(r.field("user_id")) == null) return fail("User not found");
        return rel(passes, r.field("user_id")).remove(r.field("passed_user_id")) != null ? ok(new JsonArray()) : fail("User was not passed");
    }

    private JsonObject dated(User u, String date) {
        JsonObject o = row(u);
        o.addProperty("date", date == null ? "" : date);
        return o;
    }

    JsonObject friendList(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        JsonArray friends = new JsonArray(), pending = new JsonArray(), request = new JsonArray(), blockedRows = new JsonArray();
        for (User o : users.values()) {
            if (o == me || o.deactivated || blocked(me.id, o.id)) continue;
            boolean iLike = liked(me.id, o.id), theyLike = liked(o.id, me.id);
            if (iLike && theyLike) friends.add(dated(o, rel(likes, me.id).get(o.id)));
            else if (iLike) pending.add(dated(o, rel(likes, me.id).get(o.id)));
            else if (theyLike && !rel(passes, me.id).containsKey(o.id)) request.add(dated(o, rel(likes, o.id).get(me.id)));
        }
        for (String id : blocks.getOrDefault(me.id, Set.of())) if (user(id) != null) blockedRows.add(row(user(id)));
        JsonObject data = new JsonObject();
        data.add("friends", friends);
        data.add("pending", pending);
        data.add("request", request);
        data.add("blocked", blockedRows);
        return ok(data);
    }

    JsonObject passedList(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        JsonArray out = new JsonArray();
        rel(passes, me.id).forEach((id, date) -> {
            if (user(id) != null && !blocked(me.id, id)) out.add(dated(user(id), date));
        });
        return ok(out);
    }

    // ---- deck, search and their filters ----

    /** Whether target's own privacy lets viewer see them (age range, gender, location reach). */
    private static boolean privacyAllows(User viewer, User target) {
        Map<String, String> pv = target.privacy;
        if (!within(age(viewer), num(pv.get("min_age")), num(pv.get("max_age")))) return false;
        String allow = pv.getOrDefault("allow_gender", "").toLowerCase();
        boolean women = allow.contains("women") || allow.contains("female"), men = allow.matches(".*\\b(men|male)\\b.*");
        if (!allow.matches(".*(every|both|all).*") && (women || men) && !(viewer.field("gender").equals("0") ? women : men)) return false;
        String reach = pv.getOrDefault("location_status", "").toLowerCase();
        String[] a = (viewer.field("location") + ",").split(","), b = (target.field("location") + ",").split(",");
        if (reach.contains("city") && !a[0].trim().equalsIgnoreCase(b[0].trim())) return false;
        return !reach.contains("country") || a.length < 2 || b.length < 2 || a[1].trim().equalsIgnoreCase(b[1].trim());
    }

    private boolean visible(User viewer, User target) {
        return target != viewer && !target.deactivated && !blocked(viewer.id, target.id) && privacyAllows(viewer, target);
    }

    private static String orientationKey(String s) {
        return s.trim().toLowerCase().replace("bixesual", "bisexual");
    }

    /** The filter fields the app sends: orientation list, age and height ranges, detail values, distance. */
    private boolean matches(Req r, double[] from, User t) {
        List<String> wanted = list(r.field("orientation"));
        if (!wanted.isEmpty()) {
            // A choice ("Straight Men") names a kind, matched with the first word of the profile's orientation, and a sex, matched with its gender.
            String kind = orientationKey(t.field("orientation")).split(" ")[0];
            String sex = t.field("gender").equals("0") ? " women" : " men";
            if (wanted.stream().map(Store::orientationKey).noneMatch(w -> w.startsWith(kind) && w.endsWith(sex))) return false;
        }
        if (!within(age(t), num(r.field("minimum_age")), num(r.field("maximum_age")))) return false;
        if (!within(height(t.field("height")), height(r.field("minimum_height")), height(r.field("maximum_height")))) return false;
        for (String[] f : FILTERS) {
            String want = r.field(f[0]).trim();
            if (NO_FILTER.contains(want.toLowerCase())) continue;
            if ((want.startsWith("[") ? list(want) : List.of(want)).stream().noneMatch(w -> w.equalsIgnoreCase(t.field(f[1]).trim()))) return false;
        }
        double km = num(r.field("distance"));
        if (!Double.isNaN(km)) {
            double[] to = point(t.field("lat"), t.field("lng"));
            if (from == null || to == null || haversine(from, to) > km * 1000) return false;
        }
        return true;
    }

    /** Where the distance filter measures from, found once a request: the point sent, else the place sent (the viewer's own when none); null when not found. */
    private double[] origin(Req r, User viewer) {
        double[] from = point(r.field("lat"), r.field("lng"));
        String place = r.field("location").trim();
        if (from == null && (place.isEmpty() || place.equalsIgnoreCase(viewer.field("location")))) from = point(viewer.field("lat"), viewer.field("lng"));
        // A place sent by name only is found where the store's users live, else among the places
        // it knows (by name, or a town its address names); a place not found matches no one.
        for (User u : users.values()) if (from == null && u.field("location").equalsIgnoreCase(place)) from = point(u.field("lat"), u.field("lng"));
        Pattern town = Pattern.compile("\\b" + Pattern.quote(place.split(",")[0].trim()) + "\\b", Pattern.CASE_INSENSITIVE);
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (from == null && !place.isEmpty() && (p.get("name").getAsString().equalsIgnoreCase(place) || town.matcher(p.get("address").getAsString()).find())) {
                from = point(p.get("latitude").getAsString(), p.get("longitude").getAsString());
            }
        }
        return from;
    }

    JsonObject dashboard(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        JsonArray out = new JsonArray();
        double[] from = origin(r, me);
        for (User t : users.values()) {
            if (visible(me, t) && !liked(me.id, t.id) && !rel(passes, me.id).containsKey(t.id) && matches(r, from, t)) {
                out.add(profile(t, true, "1".equals(t.privacy.get("badge_status"))));
            }
        }
        return out.isEmpty() ? fail("no any user found") : ok(out);
    }

    JsonObject search(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        String q = r.field("boops_id").trim().toLowerCase();
        JsonArray out = new JsonArray();
        double[] from = origin(r, me);
        for (User t : users.values()) {
            if (!q.isEmpty() && t.field("Boops_id").toLowerCase().contains(q) && visible(me, t) && matches(r, from, t)) out.add(row(t));
        }
        return ok(out);
    }

    // ---- messages ----

    private JsonObject msgJson(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("from_user_id", m.from);
        o.addProperty("to_user_id", m.to);
        o.add("message", m.message);
        o.addProperty("date", m.date);
        o.addProperty("status", m.status);
        o.addProperty("type", m.type);
        return o;
    }

    private static final List<String> CONTACT = List.of("first_name", "last_name", "mobile_number", "home_number",
            "work_email", "home_email", "address", "zipcode", "city");

    JsonObject sendMessage(Req r) {
        User from = user(r.field("from_user_id")), to = user(r.field("to_user_id"));
        if (from == null || to == null || from == to) return fail("User not found");
        if (blocked(from.id, to.id)) return fail("You can't message this user");
        Msg m = new Msg();
        m.id = newId();
        m.from = from.id;
        m.to = to.id;
        m.type = r.field("type");
        m.date = r.field("date").isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : r.field("date");
        m.status = "1";
        boolean firstGift = msgs.stream().noneMatch(x -> x.from.equals(from.id) && x.type.equals("gift"));
        List<String> parts = list(r.field("message"));
        Req.Part image = r.files.get("image");
        JsonObject obj = new JsonObject();
        obj.addProperty("id", m.id);
        switch (m.type) {
            case "text", "gift" -> {
                if (r.field("message").isEmpty()) return fail("Message is empty");
                m.message = new JsonPrimitive(r.field("message"));
            }
            case "image" -> {
                Req.Part file = r.files.get("message");
                if (file == null) return fail("No image was sent");
                m.message = new JsonPrimitive(save("img" + m.id, file));
            }
            case "location" -> {
                obj.addProperty("name", r.field("name").isEmpty() ? at(parts, 0) : r.field("name"));
                obj.addProperty("address", at(parts, 1));
                obj.addProperty("latitude", at(parts, 2));
                obj.addProperty("longitude", at(parts, 3));
                obj.addProperty("location_image", image == null ? "" : save("loc" + m.id, image));
                m.message = obj;
            }
            case "contact" -> {
                for (int i = 0; i < CONTACT.size(); i++) obj.addProperty(CONTACT.get(i), at(parts, i));
                obj.addProperty("contact_image", image == null ? "" : save("contact" + m.id, image));
                m.message = obj;
            }
            default -> {
                return fail("Unknown message type");
            }
        }
        msgs.add(m);
        JsonObject out = msgJson(m);
        if (m.type.equals("gift")) out.addProperty("badge_status", firstGift ? "1" : "0");
        return ok(array(out));
    }

    /** The conversation between from_id and to_id; messages to from_id are marked read (status "0"). */
    JsonObject conversation(Req r) {
        User me = user(r.field("from_id")), other = users.get(r.field("to_id"));
        if (me == null || other == null) return fail("User not found");
        JsonArray out = new JsonArray();
        for (Msg m : msgs) {
            boolean toMe = m.from.equals(other.id) && m.to.equals(me.id);
            if (toMe) m.status = "0";
            if (toMe || (m.from.equals(me.id) && m.to.equals(other.id))) out.add(msgJson(m));
        }
        return ok(out);
    }

    JsonObject chatList(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        Map<String, Msg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Msg m : msgs) {
            String other = m.from.equals(me.id) ? m.to : m.to.equals(me.id) ? m.from : null;
            if (other == null || user(other) == null || blocked(me.id, other)) continue;
            last.remove(other);
            last.put(other, m);
            if (m.to.equals(me.id) && m.status.equals("1")) unread.merge(other, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        List<String> order = new ArrayList<>(last.keySet());
        for (int i = order.size() - 1; i >= 0; i--) {
            User o = user(order.get(i));
            Msg m = last.get(o.id);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", o.id);
            row.addProperty("name", o.field("name"));
            row.addProperty("thumb", pic(o, "thumb"));
            row.addProperty("gender", o.field("gender"));
            row.addProperty("message", m.type.equals("text") ? m.message.getAsString() : m.type.substring(0, 1).toUpperCase() + m.type.substring(1));
            row.addProperty("from_user_id", m.from);
            row.addProperty("unread", String.valueOf(unread.getOrDefault(o.id, 0)));
            row.addProperty("date", m.date);
            out.add(row);
        }
        return ok(out);
    }

    // ---- dates ----

    private static JsonObject dateJson(DateReq d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("from_user_id", d.from);
        o.addProperty("to_user_id", d.to);
        o.addProperty("update_by_user_id", d.updateBy);
        o.addProperty("date_status", d.status);
        o.addProperty("place_name", d.placeName);
        o.addProperty("place_address", d.placeAddress);
        o.addProperty("date_time", d.dateTime);
        o.addProperty("request_date", d.requestDate);
        o.addProperty("unread_status", d.unread);
        o.addProperty("update_data", d.updateData);
        return o;
    }

    private DateReq dateBetween(String a, String b) {
        return dates.values().stream().filter(d -> (d.from.equals(a) && d.to.equals(b)) || (d.from.equals(b) && d.to.equals(a))).findFirst().orElse(null);
    }

    JsonObject availableDates(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        JsonArray out = new JsonArray();
        double[] from = origin(r, me);
        for (User t : users.values()) {
            if (visible(me, t) && !"1".equals(t.privacy.get("available_for_dates")) && dateBetween(me.id, t.id) == null && matches(r, from, t)) {
                out.add(row(t));
            }
        }
        return ok(out);
    }

    /** My pending and confirmed (or cancelled) dates; user_id and the profile fields are the other person's. */
    JsonObject userDates(Req r) {
        User me = user(r.field("user_id"));
        if (me == null) return fail("User not found");
        JsonArray pending = new JsonArray(), confirm = new JsonArray();
        for (DateReq d : dates.values()) {
            User other = user(d.from.equals(me.id) ? d.to : d.to.equals(me.id) ? d.from : null);
            if (other == null) continue;
            JsonObject o = dateJson(d);
            row(other).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            (d.status.equals("0") ? pending : confirm).add(o);
            if (!me.id.equals(d.updateBy)) d.unread = "0";
        }
        JsonObject data = new JsonObject();
        data.add("pending_dates", pending);
        data.add("confirm_dates", confirm);
        return ok(data);
    }

    /** A new request (id ""), or a change of place/time by either side, which makes it pending again for the other. */
    JsonObject sendDateRequest(Req r) {
        User from = user(r.field("from_user_id")), to = user(r.field("to_user_id"));
        if (from == null || to == null || from == to) return fail("User not found");
        if (blocked(from.id, to.id)) return fail("This user is not available");
        DateReq d;
        if (r.field("id").isEmpty()) {
            if (dateBetween(from.id, to.id) != null) return fail("You already have a date with this user");
            d = new DateReq();
            d.id = newId();
            d.requestDate = now("yyyy-MM-dd HH:mm:ss");
            d.updateData = r.field("update_data");
            dates.put(d.id, d);
        } else {
            d = dates.get(r.field("id"));
            if (d == null || d != dateBetween(from.id, to.id)) return fail("Date request not found");
            d.updateData = r.field("update_data");
        }
        d.from = from.id;
        d.to = to.id;
        d.placeName = r.field("place_name");
        d.placeAddress = r.field("place_address");
        d.dateTime = r.field("date_time");
        d.updateBy = from.id;
        d.status = "0";
        d.unread = "1";
        return ok(array(dateJson(d)));
    }

    JsonObject confirmDate(Req r) {
        DateReq d = dates.get(r.field("id"));
        if (d == null || !d.status.equals("0")) return fail("Date request not found");
        d.status = "1";
        d.unread = "1";
        return ok(array(dateJson(d)));
    }

    JsonObject cancelDate(Req r) {
        DateReq d = dates.get(r.field("id"));
        if (d == null || !d.status.equals("1")) return fail("Date not found");
        d.status = "2";
        d.updateData = r.field("update_data").isEmpty() ? "4" : r.field("update_data");
        d.updateBy = r.field("user_id");
        d.unread = "1";
        return ok(array(dateJson(d)));
    }

    JsonObject deleteDate(Req r) {
        DateReq d = dates.remove(r.field("id"));
        return d == null ? fail("Date request not found") : ok(array(dateJson(d)));
    }

    // ---- nearby places (ShareLocationActivity) ----

    JsonObject nearbyPlaces(Req r) {
        double[] here = point(r.field("lat"), r.field("lng"));
        if (here == null) return fail("Location is required");
        String q = r.field("query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("name").getAsString(), address = p.get("address").getAsString();
            if (!q.isEmpty() && !(name + " " + address).toLowerCase().contains(q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("address", address);
            o.addProperty("latitude", p.get("latitude").getAsString());
            o.addProperty("longitude", p.get("longitude").getAsString());
            o.addProperty("distance", String.valueOf(Math.round(haversine(here, new double[]{p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()}))));
            found.add(o);
        }
        found.sort(Comparator.comparingLong(o -> Long.parseLong(o.get("distance").getAsString())));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return ok(out);
    }
}
