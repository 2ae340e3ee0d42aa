// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 answering /WebServices/<path> and /uploads/<name>.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.Map.entry;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Function<Req, JsonObject>> routes;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + port() + "/uploads/", loadPlaces());
        routes = Map.ofEntries(
                entry("insert_signup_data", store::signup),
                entry("insert_login_data", store::login),
                entry("insert_forgot_password_data", store::forgotPassword),
                entry("update_user_device_id_data", store::deviceId),
                entry("insert_online_status_data", store::setOnline),
                entry("get_user_online_status_data", store::getOnline),
                entry("get_user_data", store::userData),
                entry("get_new_dashboard_data", store::dashboard),
                entry("get_search_user_data", store::search),
                entry("insert_like_user_data", store::like),
                entry("insert_passed_user_data", store::pass),
                entry("insert_block_user_data", store::block),
                entry("delete_friend_data", store::deleteFriend),
                entry("delete_passed_user_data", store::deletePassed),
                entry("get_friend_list", store::friendList),
                entry("get_passed_user_data", store::passedList),
                entry("get_interests_data", store::interests),
                entry("insert_user_interest_data", store::addInterest),
                entry("delete_user_interest_data", store::deleteInterest),
                entry("get_users_by_interest", store::usersByInterest),
                entry("insert_photo_data", store::uploadPhoto),
                entry("delete_multiple_photo_data", store::deletePhotos),
                entry("update_user_profile_data", store::updateProfile),
                entry("update_user_email_data", store::updateEmail),
                entry("update_user_password_data", store::updatePassword),
                entry("update_user_privacy_data", store::updatePrivacy),
                entry("update_user_push_notification_data", store::updatePush),
                entry("insert_deactivate_account_data", store::deactivate),
                entry("get_user_premium_date_data", store::premiumDate),
                entry("update_user_premium_end_date_data", store::updatePremiumDate),
                entry("insert_send_multimedia_data", store::sendMessage),
                entry("get_conversation_data", store::conversation),
                entry("get_chatting_user_list", store::chatList),
                entry("get_available_dates_data", store::availableDates),
                entry("get_user_dates_data", store::userDates),
                entry("insert_send_date_request_data", store::sendDateRequest),
                entry("insert_confirm_date_request_data", store::confirmDate),
                entry("insert_cancel_date_data", store::cancelDate),
                entry("delete_date_request_data", store::deleteDate),
                entry("get_nearby_places_data", store::nearbyPlaces));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting "boops.server". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/WebServices/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** places.json as a class-path resource beside this class, else from stubs/server under the working directory. */
    private static JsonArray loadPlaces() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("places.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("places");
        }
        Path file = Path.of("stubs", "server", "places.json");
        return Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("places") : new JsonArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Store.Upload u;
                synchronized (store) {
                    u = store.upload(path.substring("/uploads/".length()));
                }
                if (u == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.type(), u.data());
                }
                return;
            }
            Function<Req, JsonObject> route = path.startsWith("/WebServices/") ? routes.get(path.substring("/WebServices/".length())) : null;
            if (route == null) {
                send(ex, 404, "application/json", Store.fail("Unknown call " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex);
            JsonObject out;
            synchronized (store) {
                out = route.apply(req);
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", Store.fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client's pooled socket could meet the server's idle close.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), req);
        } else {
            form(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void form(String text, Req req) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
            if (!key.isEmpty()) req.fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    /** Splits a multipart/form-data body on its boundary; parts with a filename become files, the rest fields. */
    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = NAME.matcher(head), file = FILENAME.matcher(head), type = PART_TYPE.matcher(head);
                if (name.find()) {
                    String key = name.group(1).trim();
                    if (file.find()) {
                        req.files.put(key, new Req.Part(file.group(1), type.find() ? type.group(1) : "", data));
                    } else {
                        req.fields.put(key, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
