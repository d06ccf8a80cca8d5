/*
 * Stand-in for the FLSAA shop's HTTP API (the server behind es.velvitra.flsaa.Utils.Utils.BASE_URL_NO_API):
 * a replacement for the tests and the README's run command, which start it on 127.0.0.1 (a free port by
 * default) and point the app at it with the system property flsaa.server = url().
 *
 * It serves the paths Utils names (BASE_URL = <url>/api, images under <url>/storage/, plain HTML pages for
 * /tools, /ref/<number>, the payment page and the customer review page) with the JSON the app's callers read.
 * State lives in memory, seeded from stubs/server/shop-data.json; every answer is computed from that state and
 * the request. The payment page is a billing stand-in: it stays unpaid; only a test's own call to
 * reportPaymentSucceeded() turns the pending payment into an order.
 */
package es.velvitra.flsaa.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the shop API from one in-memory JSON state. Every request and every public test method
 * runs under this object's lock, so test calls and requests never interleave on that state.
 * Handlers either return a Reply or throw ApiError, which handle turns into a JSON error with that
 * HTTP code.
 */
public final class ShopServer {
    /**
     * Dates for invoice years, order times and the seed's relative dates use this zone, whatever
     * the host zone is.
     */
    private static final ZoneId MADRID = ZoneId.of("Europe/Madrid");
    /**
     * Needs at least 4 characters, with a digit, a lowercase letter, an uppercase letter and one
     * of the listed symbols, and no whitespace anywhere. For example "Abc1!" passes, while "abc1!"
     * fails because it has no uppercase letter.
     */
    private static final String PASSWORD_RULE =
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()_+=/|])(?=\\S+$).{4,}$";
    private static final String EMAIL_RULE = "^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$";
    /** User fields a profile update may not overwrite. */
    private static final Set<String> FIXED_USER_FIELDS = Set.of("_id", "reference", "password", "pin", "role",
            "role_ids", "sponsor", "favorite", "cart", "addresses", "clients", "relay_addresses", "commissions",
            "commissions_by_year", "photo", "nif_code", "need_nif", "name", "city", "token");
    /**
     * These fields are required by saveAddress and set to JSON null by addressJson when they are
     * empty.
     */
    private static final String[] ADDRESS_FIELDS = {"name", "street", "zip_code", "city_id", "phone_number", "email"};
    /**
     * Each day key is copied from a relay point onto the saved relay address.
     */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private final HttpServer http;
    /**
     * Runs the request threads. stop shuts it down after the HTTP server.
     */
    private final ExecutorService pool;
    /**
     * The whole shop state: users, products, categories, cities, orders, roles, shipping rates and
     * flags. reset replaces it, and prepare normalises it.
     */
    private JSONObject db;
    /**
     * Tokens never expire, and reset does not clear them. Every token that login, resetPassword or
     * tokenFor issued stays valid until the server stops.
     */
    private final Map<String, String> tokens = new HashMap<>();           // token -> user reference
    /**
     * Keys have the form users/<_id>-<seq>.png or .jpg. image serves a stored photo before any
     * drawn placeholder.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();          // storage path -> uploaded photo
    /**
     * Maps a payment id to its record. Insertion order lets reportPaymentSucceeded pick the most
     * recently opened unpaid payment of a user.
     */
    private final Map<String, JSONObject> payments = new LinkedHashMap<>();
    /**
     * Maps a review code to a snapshot of the seller name, lines, shipment and customer total, as
     * shown by the /review/ page.
     */
    private final Map<String, JSONObject> reviews = new HashMap<>();
    /**
     * paymentLink reads this map, so a payment uses the address of the user's last successful
     * checkout call.
     */
    private final Map<String, String> lastCheckout = new HashMap<>();     // reference -> address id, "" = none
    /**
     * route takes out an entry when it first uses it, so each canned answer serves exactly one
     * request.
     */
    private final Map<String, Reply> nextAnswers = new HashMap<>();  // api path start -> the one answer a test set
    /**
     * Unseeded, so PINs and tokens change from run to run. Tests read them through pinOf and
     * tokenFor rather than predicting them.
     */
    private final Random random = new Random();
    /**
     * One counter for every generated id: tokens, photo paths, address, order and payment ids,
     * review codes and invoice numbers. Each use pre-increments it, so the first value is 1001.
     */
    private int seq = 1000;

    /** Ends a request early with this HTTP code and {status: "error", message}. */
    private static final class ApiError extends RuntimeException {
        /**
         * Becomes the HTTP status of the reply in handle.
         */
        final int code;

        private static final long serialVersionUID = 1L;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A finished answer: status, Content-Type and raw body bytes. An empty body is sent without
     * content.
     */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** Where an address sits: the list holding it, its index, and the client it belongs to (null: the user's own). */
    private record Loc(JSONArray list, int index, String clientId) {
        /**
         * Reads the address from the live list, so edits and removals through Loc change the state
         * itself.
         */
        JSONObject addr() {
            return list.optJSONObject(index);
        }
    }

    /**
     * Collects query and body parameters into one map. Body keys overwrite query keys with the
     * same name, because the query is parsed first.
     */
    private static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final com.sun.net.httpserver.Headers h;

        Req(HttpExchange ex) throws Exception {
            path = ex.getRequestURI().getPath();
            h = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            // The body is read here, outside the server lock. A malformed JSON body throws, and
            // handle answers that with a 500.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JSONObject j = new JSONObject(body);
                // optString turns nested values into their text form, so every parameter is a
                // string.
                for (String k : keys(j)) p.put(k, j.optString(k));
            } else {
                form(body);
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                // A key with no "=" maps to "". URLDecoder also turns "+" into a space, which
                // uploadPhoto undoes for base64 data.
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /**
         * A missing parameter gives "" rather than null. Values are trimmed, except where a
         * handler reads p directly, as the password checks do.
         */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /**
         * A missing header gives "", the same as a missing parameter.
         */
        String header(String k) {
            String v = h.getFirst(k);
            return v == null ? "" : v.trim();
        }
    }

    // ------------------------------------------------------------------ lifecycle

    private ShopServer(JSONObject seed, int port) throws Exception {
        // prepare runs before the server starts, so no request can see the raw seed.
        db = seed;
        prepare();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Threads are daemons, so a test JVM can exit without calling stop.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "flsaa-shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from stubs/server/shop-data.json. */
    public static ShopServer start() {
        // Port 0 lets the OS choose the port, and url() reports the one actually bound.
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0: a free one). */
    public static ShopServer start(int port) {
        try {
            // Any failure to read, parse or prepare the seed surfaces as one IllegalStateException
            // that carries the cause.
            return new ShopServer(new JSONObject(Files.readString(seedFile())), port);
        } catch (Exception e) {
            throw new IllegalStateException("shop server could not start: " + e, e);
        }
    }

    /** The seed file: -Dflsaa.shopdata, else stubs/server/shop-data.json in the working directory or a parent. */
    static Path seedFile() {
        String prop = System.getProperty("flsaa.shopdata");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        // The search walks from the working directory up to the filesystem root, so runs started
        // from a subfolder still find the seed.
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/shop-data.json");
            if (Files.isRegularFile(f)) return f;
        }
        throw new IllegalStateException("stubs/server/shop-data.json not found from " + Paths.get("").toAbsolutePath());
    }

    /** The server address, e.g. http://127.0.0.1:PORT, for the system property flsaa.server. */
    public String url() {
        // Takes the port from the bound socket, so it is also correct when start chose a free
        // port.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the seed's state, for a test that needs it fresh. */
    public synchronized void reset() throws Exception {
        // Reloading the file matters because prepare rewrites the commissions and orders of the
        // state it is given. Tokens, uploads, payments, reviews and lastCheckout are not cleared
        // here.
        db = new JSONObject(Files.readString(seedFile()));
        nextAnswers.clear();
        prepare();
    }

    public void stop() {
        // A delay of 0 means exchanges still in progress are not waited for. shutdownNow then
        // interrupts the request threads.
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: java ... ShopServer [port]; prints its address. */
    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        // Joining the current thread never returns, which keeps the process alive while the daemon
        // threads serve.
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ calls a test may make

    public synchronized void setMaintenance(boolean on) {
        // The change takes effect on the next maintenance request.
        run(() -> db.put("maintenance", on));
    }

    public synchronized void setMinVersion(String version) {
        // checkVersion compares each app version against this value segment by segment.
        run(() -> db.put("min_version", version));
    }

    /** The next request under /api/ whose path starts with api gets this answer instead (an empty body: none), as a
     *  failing server or a broken connection gives one. */
    public synchronized void answerNext(String api, int code, String body) {
        // The reply is always typed as JSON. If several stored prefixes match one request, HashMap
        // iteration order decides which one answers. Canned answers override even public paths
        // such as login.
        nextAnswers.put(api, json(code, body));
    }

    /** Whether the answer answerNext set for api still waits for its request. */
    public synchronized boolean waiting(String api) {
        return nextAnswers.containsKey(api);
    }

    /**
     * Reports the user's latest pending payment as paid (the payment page never does): the paid cart becomes an
     * order, stock goes down, the cart is emptied. Returns the payment's success page address.
     */
    public synchronized String reportPaymentSucceeded(String reference) {
        // The payment's line copy and shipment were fixed when paymentLink ran, so cart changes
        // made after that are not charged. The whole current cart is still emptied.
        return call(() -> {
            JSONObject u = need(reference);
            String pid = null;
            for (Map.Entry<String, JSONObject> e : payments.entrySet()) {
                JSONObject p = e.getValue();
                // The loop does not stop at the first match, so the last unpaid payment in
                // insertion order wins, which is the newest one.
                if (p.optString("reference").equals(u.optString("reference")) && !p.optBoolean("paid")) pid = e.getKey();
            }
            if (pid == null) throw new IllegalStateException("no pending payment for " + reference);
            JSONObject pay = payments.get(pid);
            // The address is looked up again now. If it was deleted since, loc is null and the
            // order carries the user's own contact with an empty street.
            Loc loc = pay.optString("address_id").isEmpty() ? null : locate(u, pay.optString("address_id"));
            JSONObject lines = pay.getJSONObject("lines");
            // The shipment is a real number here, taken from the payment with a default of 0, so
            // makeOrder keeps it instead of applying the shipping rule.
            JSONObject order = makeOrder(u, loc == null ? null : loc.clientId(), loc == null ? null : loc.addr(), lines,
                    pay.optDouble("shipment", 0), ZonedDateTime.now(MADRID).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    String.format(Locale.ROOT, "FV%d-%05d", LocalDate.now(MADRID).getYear(), ++seq));
            db.getJSONArray("orders").put(order);
            for (String id : keys(lines)) {
                JSONObject p = product(id);
                // Stock is clamped at zero, so a product that sold out meanwhile goes to 0 and not
                // below.
                if (p != null) p.put("quantity", Math.max(0, p.optInt("quantity") - lines.optInt(id)));
            }
            u.put("cart", new JSONObject());
            pay.put("paid", true).put("order_id", order.getString("_id"));
            return url() + "/payment/success/" + pid;
        });
    }

    /** The user's current PIN (the one request-password issued), or null. */
    public synchronized String pinOf(String reference) {
        // The PIN is stored as JSON null after login or resetPassword uses it, and str reads that
        // as "", so a used PIN gives null.
        return call(() -> str(need(reference), "pin").isEmpty() ? null : str(need(reference), "pin"));
    }

    /** Signs the user in without a password and returns a fresh token (for a test that starts signed in). */
    public synchronized String tokenFor(String reference) {
        // Tokens issued earlier for the same user stay valid.
        return call(() -> newToken(need(reference)));
    }

    public synchronized int cartQuantity(String reference, String productId) {
        // A product that is not in the cart gives 0.
        return call(() -> need(reference).getJSONObject("cart").optInt(productId, 0));
    }

    /** The number of the user's own delivery addresses (relay-point addresses and clients' ones not counted). */
    public synchronized int addressCount(String reference) {
        return call(() -> need(reference).getJSONArray("addresses").length());
    }

    public synchronized int stockOf(String productId) {
        return call(() -> product(productId).optInt("quantity"));
    }

    /** The number of orders of the user, clients' orders included. */
    public synchronized int orderCount(String reference) {
        return call(() -> {
            int n = 0;
            // The client_id field is not checked, so orders placed for clients count as well.
            for (JSONObject o : list(db.getJSONArray("orders"))) if (o.optString("user").equals(need(reference).optString("reference"))) n++;
            return n;
        });
    }

    /** A field of the user as the profile answer shows it (e.g. "nif_code", "photo", "email"), "" when empty. */
    public synchronized String userField(String reference, String field) {
        // Reads through userJson, so removed fields such as password give "", and role and city
        // come as the text of their objects.
        return call(() -> str(userJson(need(reference)), field));
    }

    private interface Body<T> {
        T get() throws Exception;
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * Runtime exceptions, including ApiError, pass through unchanged. Checked exceptions are
     * wrapped in IllegalStateException, so test methods declare none.
     */
    private static <T> T call(Body<T> b) {
        try {
            return b.get();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void run(Action a) {
        call(() -> {
            a.run();
            return null;
        });
    }

    private JSONObject need(String reference) {
        // A malformed reference also counts as unknown, because user() rejects it.
        JSONObject u = user(reference);
        if (u == null) throw new IllegalArgumentException("unknown distributor " + reference);
        return u;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        // Every path ends with a Reply, so a response is always sent, even when routing throws.
        Reply r;
        try {
            Req q = new Req(ex);
            // The same lock as the synchronized test methods, so routing and test setup never run
            // at once.
            synchronized (this) {
                r = route(q);
            }
        } catch (ApiError e) {
            r = json(e.code, "{\"status\":\"error\",\"message\":" + JSONObject.quote(e.getMessage()) + "}");
        } catch (Exception e) {
            // The exception text goes into the message, which makes unexpected failures readable
            // from the client side.
            r = json(500, "{\"status\":\"error\",\"message\":" + JSONObject.quote("Error del servidor: " + e) + "}");
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        // A length of -1 tells HttpServer that no body follows. An answerNext with an empty body
        // therefore arrives as headers only.
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Reply json(int code, String body) {
        return new Reply(code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JSONObject o) {
        return json(200, o.toString());
    }

    /** A refusal the callers read from a 200 answer: {status: "error", message}. */
    private static Reply refuse(String message) throws Exception {
        // Status 200 with status "error" is how the app's callers read refusals. Use fail instead
        // when the HTTP code itself must signal the failure.
        return ok(o("status", "error", "message", message));
    }

    private static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    /**
     * Order matters: images, then pages, then canned answers, then paths open without a token,
     * then token-checked exact paths, then token-checked paths with an argument. Only the path is
     * matched; query parameters reach the handlers through Req.
     */
    private Reply route(Req q) throws Exception {
        String path = q.path;
        if (path.startsWith("/storage/")) return image(path.substring("/storage/".length()));
        if (!path.startsWith("/api/")) return page(path);
        String a = path.substring("/api/".length());
        // Returning straight away avoids changing the map while iterating it. Because this check
        // comes before auth, a canned answer needs no token.
        for (String api : nextAnswers.keySet()) if (a.startsWith(api)) return nextAnswers.remove(api);
        switch (a) {
            case "login": return login(q);
            case "request-password": return requestPin(q);
            case "reset-password": return resetPassword(q);
            case "maintenance": return maintenance();
            case "check-version": return checkVersion(q);
            default: break;
        }
        // Stays open without a token, so the app can ask whether a number exists before anyone
        // signs in.
        if (a.startsWith("check-distributor/")) return checkDistributor(a.substring("check-distributor/".length()));
        JSONObject u = auth(q);
        switch (a) {
            case "profile": return ok(o("status", "success", "user", userJson(u)));
            case "profile/photo": return uploadPhoto(u, q);
            case "profile/nif": return updateNif(u, q);
            case "profile/update": return updateProfile(u, q);
            case "sponsor": return sponsor(u);
            case "categories": return categories(u, q);
            case "cart": return cart(u);
            case "cart/set": return setCart(u, q);
            case "favorites": return favorites(u);
            case "favorites/set": return toggleFavorite(u, q);
            case "check-shipping": return checkShipping(u);
            // The exact path means no delivery address. "checkout/<id>" below passes the address
            // id.
            case "checkout": return checkoutReply(u, null);
            case "customer-review-link": return reviewLink(u, null);
            case "payment-link": return paymentLink(u);
            case "orders": return ok(o("status", "success", "orders", orders(u, false), "client_orders", orders(u, true)));
            case "addresses": return addresses(u);
            case "addresses/add": return saveAddress(u, q, null);
            case "relay-points": return relayPoints(q);
            case "relay-points/save": return saveRelayPoint(u, q);
            case "commissions": return commissions(u, q);
            default: break;
        }
        // after rejects an empty remainder, so a path like "products/" falls through to the 404.
        String arg;
        if ((arg = after(a, "products/")) != null) return products(u, arg);
        if ((arg = after(a, "checkout/")) != null) return checkoutReply(u, arg);
        if ((arg = after(a, "customer-review-link/")) != null) return reviewLink(u, arg);
        if ((arg = after(a, "addresses/edit/")) != null) return saveAddress(u, q, arg);
        if ((arg = after(a, "addresses/delete/")) != null) return deleteAddress(u, arg);
        if ((arg = after(a, "cities/")) != null) return cities(arg);
        throw fail(404, "Ruta desconocida: " + path);
    }

    private static String after(String s, String prefix) {
        // Example: after("cities/28001", "cities/") gives "28001", while after("cities/",
        // "cities/") gives null.
        return s.startsWith(prefix) && s.length() > prefix.length() ? s.substring(prefix.length()) : null;
    }

    // ------------------------------------------------------------------ accounts

    /** The user with this distributor number (12 digits, plain or in dashed groups of three), or null. */
    private JSONObject user(String reference) {
        // Accepts 12 digits with or without a dash between groups of three. Both sides are
        // compared as bare digits, so "123-456-789-012" and "123456789012" find the same user.
        if (reference == null || !reference.trim().matches("\\d{3}-?\\d{3}-?\\d{3}-?\\d{3}")) return null;
        String d = digits(reference);
        for (JSONObject u : list(db.optJSONArray("users"))) if (digits(u.optString("reference")).equals(d)) return u;
        return null;
    }

    private JSONObject auth(Req q) {
        String h = q.header("Authorization");
        // Only the exact "Bearer " prefix counts. A missing or unknown token gives 401.
        String ref = h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        if (ref == null) throw fail(401, "No ha iniciado sesión o la sesión ha caducado");
        return user(ref);
    }

    private String newToken(JSONObject u) {
        // The random part and the nano time make tokens hard to guess. The seq suffix keeps two
        // tokens from one instant distinct.
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime()) + (++seq);
        tokens.put(t, u.optString("reference"));
        return t;
    }

    private Reply checkDistributor(String reference) throws Exception {
        JSONObject u = user(reference);
        if (u == null) return refuse("El número de distribuidor no existe");
        // A user with no password, whether the field is missing, null or "", must first request a
        // PIN and set one.
        boolean fresh = str(u, "password").isEmpty();
        return ok(o("status", fresh ? "new_user" : "success",
                "message", fresh ? "Solicite un PIN para crear su contraseña" : "Introduzca su contraseña"));
    }

    private Reply login(Req q) throws Exception {
        JSONObject u = user(q.get("reference"));
        if (u == null) return refuse("El número de distribuidor no existe");
        // The password is taken raw, not trimmed, so surrounding spaces count. Spaces make
        // PASSWORD_RULE fail when a password is being set.
        String password = q.p.getOrDefault("password", "");
        if (str(u, "password").isEmpty()) {
            if (q.get("pin").isEmpty() || !q.get("pin").equals(str(u, "pin"))) return refuse("El PIN no es correcto");
            if (!password.matches(PASSWORD_RULE)) return refuse(passwordRuleMessage());
            // Clearing the PIN makes it single-use. After this, the user signs in through the
            // password branch.
            u.put("password", password).put("pin", JSONObject.NULL);
        } else if (!u.optString("password").equals(password)) {
            return refuse("La contraseña no es correcta");
        }
        return ok(o("status", "success", "token", newToken(u), "user", userJson(u)));
    }

    private Reply requestPin(Req q) throws Exception {
        JSONObject u = user(q.get("reference"));
        if (u == null) return refuse("El número de distribuidor no existe");
        // Zero-padded to six digits, so 42 becomes "000042". A new request replaces any earlier
        // PIN. Nothing is mailed, and tests read the PIN with pinOf.
        u.put("pin", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        String email = str(u, "email");
        String masked = email.length() > 3 ? email.substring(0, 2) + "***" + email.substring(email.indexOf('@')) : email;
        return ok(o("status", "success", "message", "Se ha enviado un PIN de seguridad a " + masked));
    }

    /**
     * The same PIN and password rules as a first login, but it also replaces an existing password.
     * The answer carries a new token.
     */
    private Reply resetPassword(Req q) throws Exception {
        JSONObject u = user(q.get("reference"));
        if (u == null) return refuse("El número de distribuidor no existe");
        if (q.get("pin").isEmpty() || !q.get("pin").equals(str(u, "pin"))) return refuse("El PIN no es correcto");
        String password = q.p.getOrDefault("password", "");
        if (!password.matches(PASSWORD_RULE)) return refuse(passwordRuleMessage());
        u.put("password", password).put("pin", JSONObject.NULL);
        return ok(o("status", "success", "message", "Contraseña guardada", "token", newToken(u), "user", userJson(u)));
    }

    private static String passwordRuleMessage() {
        return "La contraseña debe tener al menos 4 caracteres, una mayúscula, una minúscula, un número y un carácter especial";
    }

    private Reply maintenance() throws Exception {
        boolean on = db.optBoolean("maintenance");
        // The status is "success" only while maintenance is on, so callers take success to mean
        // that the shop is closed.
        return ok(o("status", on ? "success" : "error", "maintenance", on,
                "message", on ? db.optString("maintenance_message") : "La tienda funciona con normalidad"));
    }

    private Reply checkVersion(Req q) throws Exception {
        String version = q.header("version");
        if (version.isEmpty()) return refuse("Falta la versión de la aplicación");
        // A state without min_version compares against "0", so no app is asked to update.
        String min = db.optString("min_version", "0");
        // For example, app "1.2.9" against minimum "1.10" compares 2 with 10 in the second
        // segment, which gives update "1".
        boolean update = compareVersions(version, min) < 0;
        return ok(o("status", "success", "update", update ? "1" : "0", "version", version, "min_version", min,
                "message", update ? "Hay una versión nueva de la aplicación" : "Versión al día"));
    }

    /**
     * Compares segments as numbers, not text, with missing segments counted as 0, so "1.2" equals
     * "1.2.0" and "1.10" is above "1.9".
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String s) {
        // Keeps only the leading digits of a segment, so "3-beta" counts as 3, and "rc1" has none
        // and counts as 0.
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ------------------------------------------------------------------ profile

    private JSONObject role(JSONObject u) {
        // A user whose role slug is not among the roles fails the whole request with 500.
        for (JSONObject r : list(db.optJSONArray("roles"))) if (r.optString("slug").equals(u.optString("role"))) return r;
        throw fail(500, "Rol desconocido: " + u.optString("role"));
    }

    private static String name(JSONObject u) {
        // The trim removes the space when either name part is missing.
        return (str(u, "first_name") + " " + str(u, "last_name")).trim();
    }

    /** The user as the profile, login and reset answers give it: no secrets, role and city as objects. */
    private JSONObject userJson(JSONObject u) throws Exception {
        // Works on a copy, so removing and replacing keys never touches the stored user.
        JSONObject j = copy(u);
        for (String k : new String[]{"password", "pin", "addresses", "clients", "relay_addresses", "commissions_by_year"}) j.remove(k);
        JSONObject r = role(u);
        j.put("name", name(u));
        j.put("role", o("_id", r.optString("_id"), "slug", r.optString("slug"), "name", r.optString("name")));
        j.put("role_ids", new JSONArray().put(r.optString("_id")));
        j.put("need_nif", r.optBoolean("need_nif"));
        // A city id that is unknown or empty gives JSON null here, because no fallback name is
        // passed.
        j.put("city", cityJson(str(u, "city_id"), ""));
        // These keys are always present, with JSON null when unset, so readers can rely on the key
        // existing.
        for (String k : new String[]{"photo", "nif_code", "email", "phone_number", "street_address"}) if (!j.has(k)) j.put(k, JSONObject.NULL);
        return j;
    }

    private Reply sponsor(JSONObject u) throws Exception {
        // The sponsor field holds a reference, and user() resolves it. A missing or unknown
        // sponsor answers 200 with status error and an empty user.
        JSONObject s = user(str(u, "sponsor"));
        if (s == null) return ok(o("status", "error", "message", "No tiene patrocinador", "user", new JSONObject()));
        JSONObject j = userJson(s);
        for (String k : new String[]{"cart", "favorite", "nif_code", "need_nif", "sponsor"}) j.remove(k);
        return ok(o("status", "success", "user", j));
    }

    private Reply uploadPhoto(JSONObject u, Req q) throws Exception {
        byte[] img;
        try {
            // Form decoding turns "+" in base64 into spaces, so they are turned back. The MIME
            // decoder also skips line breaks. Undecodable input becomes empty and is refused just
            // below.
            img = Base64.getMimeDecoder().decode(q.get("image").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        // Checks the file signature: 0x89 'P' starts a PNG, and 0xFF 0xD8 starts a JPEG. The file
        // extension and the reply type follow from it.
        boolean png = img.length > 8 && (img[0] & 0xff) == 0x89 && img[1] == 'P';
        boolean jpeg = img.length > 8 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        if (!png && !jpeg) return refuse("La imagen no es válida");
        // The path is relative to /storage/, where image() serves the stored bytes.
        String path = "users/" + u.optString("_id") + "-" + (++seq) + (png ? ".png" : ".jpg");
        uploads.put(path, img);
        u.put("photo", path);
        return ok(o("status", "success", "message", "Foto guardada", "photo", path, "user", userJson(u)));
    }

    private Reply updateNif(JSONObject u, Req q) throws Exception {
        // Uppercased, with spaces, dots and dashes removed. "12.345.678-z" becomes "12345678Z" and
        // passes, while "ABCDEFGH" fails because it has no digit.
        String nif = q.get("nif_code").toUpperCase(Locale.ROOT).replaceAll("[\\s.-]", "");
        if (!nif.matches("[A-Z0-9]{8,15}") || !nif.matches(".*\\d.*")) {
            return refuse("El NIF no es válido: debe tener al menos 8 letras y cifras");
        }
        u.put("nif_code", nif);
        return ok(o("status", "success", "message", "NIF guardado", "user", userJson(u)));
    }

    private Reply updateProfile(JSONObject u, Req q) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        // Each field is checked only if the request sends it, so a partial update leaves the other
        // fields as they are.
        q.p.forEach((k, v) -> p.put(k, v.trim()));
        alias(p, "phone", "phone_number");
        alias(p, "street", "street_address");
        alias(p, "address", "street_address");
        // Splits at the first whitespace: "Ana María López" gives first_name "Ana" and last_name
        // "María López". An explicit first_name wins over name.
        if (p.containsKey("name") && !p.containsKey("first_name")) {
            String[] parts = p.get("name").split("\\s+", 2);
            p.put("first_name", parts[0]);
            p.put("last_name", parts.length > 1 ? parts[1] : "");
        }
        if (p.containsKey("first_name") && p.get("first_name").isEmpty()) return refuse("El nombre es obligatorio");
        if (p.containsKey("email") && !p.get("email").matches(EMAIL_RULE)) return refuse("El correo electrónico no es válido");
        if (!p.getOrDefault("city_id", "").isEmpty()) {
            JSONObject c = city(p.get("city_id"));
            if (c == null) return refuse("La ciudad no existe");
            // Without a zip_code in the request, the user's stored zip must match the new city.
            if (!c.optString("zip").equals(p.getOrDefault("zip_code", str(u, "zip_code")))) {
                return refuse("La ciudad no corresponde al código postal");
            }
        }
        // Every other key the request carries is stored on the user, as a string, including keys
        // the profile never shows.
        for (Map.Entry<String, String> e : p.entrySet()) if (!FIXED_USER_FIELDS.contains(e.getKey())) u.put(e.getKey(), e.getValue());
        return ok(o("status", "success", "message", "Datos guardados", "user", userJson(u)));
    }

    private static void alias(Map<String, String> p, String from, String to) {
        // The source key is always dropped. When both keys are sent, the target key's value wins.
        if (p.containsKey(from) && !p.containsKey(to)) p.put(to, p.get(from));
        p.remove(from);
    }

    // ------------------------------------------------------------------ shop

    private JSONObject product(String id) {
        for (JSONObject p : list(db.optJSONArray("products"))) if (p.optString("_id").equals(id)) return p;
        return null;
    }

    /** The product's price for a role slug (l1, l2, client) from its price_list, else its final_price. */
    private static double price(JSONObject p, String slug) {
        // For example, a user with role l2 pays the l2 entry of price_list, and without one the
        // product's final_price.
        for (JSONObject e : list(p.optJSONArray("price_list"))) if (e.optString("role").equals(slug)) return e.optDouble("price", 0);
        return p.optDouble("final_price", 0);
    }

    /** The product as the user sees it: final_price at the user's level, own share link, absolute video images. */
    private JSONObject productJson(JSONObject u, JSONObject p) throws Exception {
        JSONObject j = copy(p);
        j.put("final_price", price(p, u.optString("role")));
        // The share link uses the bare digits of the viewing user's reference, so each distributor
        // gets their own link to the /p/ page.
        j.put("share_link", url() + "/p/" + p.optString("reference") + "?ref=" + digits(u.optString("reference")));
        JSONArray links = j.optJSONArray("links");
        // An empty links array is removed rather than sent empty.
        if (links != null && links.length() == 0) j.remove("links");
        // Relative link images become absolute /storage/ URLs on this server, and full http
        // addresses are kept.
        for (JSONObject l : list(links)) if (!l.optString("image").startsWith("http")) l.put("image", url() + "/storage/" + l.optString("image"));
        return j;
    }

    private Reply categories(JSONObject u, Req q) throws Exception {
        boolean withProducts = q.get("with_products").equals("1");
        JSONArray data = new JSONArray();
        for (JSONObject c : list(db.optJSONArray("categories"))) {
            JSONObject j = copy(c);
            // Products are added only for with_products=1, priced for the calling user.
            if (withProducts) j.put("products", productsOf(u, c.optString("_id")));
            data.put(j);
        }
        return ok(o("status", "success", "data", data));
    }

    private JSONArray productsOf(JSONObject u, String categoryId) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject p : list(db.optJSONArray("products"))) if (p.optString("category").equals(categoryId)) a.put(productJson(u, p));
        return a;
    }

    private Reply products(JSONObject u, String categoryId) throws Exception {
        boolean known = false;
        for (JSONObject c : list(db.optJSONArray("categories"))) known |= c.optString("_id").equals(categoryId);
        // An unknown category is a 404. A known category without products answers success with an
        // empty list.
        if (!known) throw fail(404, "La categoría no existe");
        return ok(o("status", "success", "data", productsOf(u, categoryId)));
    }

    // ------------------------------------------------------------------ cart and favourites

    private Reply cart(JSONObject u) throws Exception {
        JSONArray lines = new JSONArray();
        JSONObject cart = u.getJSONObject("cart");
        for (String id : keys(cart)) {
            JSONObject p = product(id);
            // Unknown products and quantities of zero or less are left out, so the reply can be
            // empty even when the stored cart is not.
            if (p != null && cart.optInt(id) > 0) lines.put(o("product", productJson(u, p), "qty", cart.optInt(id)));
        }
        // An empty cart still answers 200. flag "empty" is how it differs from other errors.
        if (lines.length() == 0) return ok(o("status", "error", "flag", "empty", "message", "El carrito está vacío", "cart", lines));
        return ok(o("status", "success", "cart", lines));
    }

    private Reply setCart(JSONObject u, Req q) throws Exception {
        JSONObject p = product(q.get("product_id"));
        if (p == null) return refuse("El producto no existe");
        JSONObject cart = u.getJSONObject("cart");
        String id = p.optString("_id");
        // The request sets the absolute quantity, not a change to it. current is the quantity
        // already in the cart.
        int current = cart.optInt(id, 0), qty;
        try {
            qty = Integer.parseInt(q.get("qty"));
        } catch (NumberFormatException e) {
            qty = -1;
        }
        if (qty < 0) return refuse("Cantidad no válida");
        int stock = p.optInt("quantity"), limit = p.optInt("limit_qty", -1);
        // Stock and limit are checked only when the quantity goes up. With stock 3, lowering from
        // 5 to 4 is accepted, and raising from 2 to 4 is refused.
        if (qty > current && qty > stock) {
            // The refusal sends back the current quantity, so the app can put its counter back.
            return ok(o("status", "error", "qty", current, "message",
                    stock <= 0 ? "Producto agotado" : "Solo quedan " + stock + " unidades disponibles"));
        }
        // A limit_qty of -1, or none at all, means there is no per-order limit.
        if (qty > current && limit != -1 && qty > limit) {
            return ok(o("status", "error", "qty", current, "message", "Cantidad limitada a " + limit + " unidades por pedido"));
        }
        // Setting 0 deletes the line instead of storing a zero.
        if (qty == 0) cart.remove(id);
        else cart.put(id, qty);
        // The reply holds a copy of the cart, so later changes to the reply leave the cart alone.
        return ok(o("status", "success", "message", "Carrito actualizado", "product_id", id, "qty", qty, "cart", copy(cart)));
    }

    private Reply favorites(JSONObject u) throws Exception {
        JSONArray a = new JSONArray();
        // Keeps the stored order and skips ids whose product no longer exists.
        for (String id : strings(u.getJSONArray("favorite"))) {
            JSONObject p = product(id);
            if (p != null) a.put(productJson(u, p));
        }
        return ok(o("status", "success", "favorite", a));
    }

    private Reply toggleFavorite(JSONObject u, Req q) throws Exception {
        JSONObject p = product(q.get("product_id"));
        if (p == null) return ok(o("status", "error", "message", "El producto no existe", "favorite", u.getJSONArray("favorite")));
        List<String> favs = strings(u.getJSONArray("favorite"));
        // remove gives true when the id was there, so the same call un-favourites a present id and
        // adds a missing one at the end.
        boolean added = !favs.remove(p.optString("_id"));
        if (added) favs.add(p.optString("_id"));
        u.put("favorite", new JSONArray(favs));
        return ok(o("status", "success", "is_favorite", added, "favorite", new JSONArray(favs)));
    }

    // ------------------------------------------------------------------ checkout and payment

    private Reply checkShipping(JSONObject u) throws Exception {
        JSONObject cart = u.getJSONObject("cart");
        boolean noShipping = true, any = false;
        for (String id : keys(cart)) {
            JSONObject p = product(id);
            if (p == null || cart.optInt(id) <= 0) continue;
            any = true;
            // Any line above stock refuses the whole check, and the message names that product.
            if (cart.optInt(id) > p.optInt("quantity")) return refuse("No hay stock suficiente de " + p.optString("name"));
            // The flag stays true only if every counted line is no_shipping. One product that
            // ships makes the answer false.
            noShipping &= p.optBoolean("no_shipping");
        }
        if (!any) return refuse("El carrito está vacío");
        return ok(o("status", "success", "no-shipping", noShipping));
    }

    private Reply checkoutReply(JSONObject u, String addressId) throws Exception {
        JSONObject c = checkout(u, addressId);
        // Stored only after checkout succeeded, because checkout throws first. "" records that no
        // delivery address was chosen.
        lastCheckout.put(u.optString("reference"), addressId == null ? "" : addressId);
        return ok(c);
    }

    /** Lines, totals and shipping of the user's cart, sent to the address (null: no delivery). */
    private JSONObject checkout(JSONObject u, String addressId) throws Exception {
        JSONObject address = null;
        if (addressId != null) {
            // Searches the user's own, relay and client addresses. An unknown id is a 404 rather
            // than a refusal.
            Loc loc = locate(u, addressId);
            if (loc == null) throw fail(404, "La dirección no existe");
            address = loc.addr();
        }
        JSONObject cart = u.getJSONObject("cart");
        JSONArray list = new JSONArray();
        double total = 0, cc = 0, customer = 0;
        String slug = u.optString("role");
        for (String id : keys(cart)) {
            JSONObject p = product(id);
            int qty = cart.optInt(id);
            if (p == null || qty <= 0) continue;
            // unit is the user's role price and client is the customer price. Both multiply the
            // same quantity, so one line can feed the seller total and the customer total.
            double unit = price(p, slug), points = p.optDouble("points", 0), client = price(p, "client");
            list.put(o("product", productJson(u, p), "product_id", id, "product_image", p.optString("image"),
                    "product_name", p.optString("name"), "product_ref", p.optString("reference"), "quantity", qty,
                    "product_price", unit, "product_cc", points, "product_total", r2(unit * qty),
                    "product_cc_total", r3(points * qty), "customer_price", r2(client * qty)));
            // Sums run unrounded and are rounded only when the reply is built. A unit of 12.5 with
            // qty 3 gives product_total 37.5.
            total += unit * qty;
            cc += points * qty;
            customer += client * qty;
        }
        // A cart whose lines are all unknown or zero counts as empty, and the reply is a 422.
        if (list.length() == 0) throw fail(422, "El carrito está vacío");
        // Without an address the shipment is 0, and the totals are the goods alone.
        double shipment = address == null ? 0 : shipping(total, address);
        JSONObject res = o("status", "success", "checkout_list", list, "subtotal", r2(total), "shipment", shipment,
                "total", r2(total + shipment), "total_cc", r3(cc), "customer_total", r2(customer + shipment));
        if (address != null) res.put("shippingAddress", addressJson(address));
        return res;
    }

    private double shipping(double subtotal, JSONObject address) {
        JSONObject s = db.optJSONObject("shipping");
        // Addresses abroad always pay the flat abroad rate, even above the free threshold.
        if (!inCountry(address)) return s.optDouble("abroad", 0);
        // With no free_from the threshold is Double.MAX_VALUE, so shipping is never free. With
        // free_from 50, a subtotal of 60 ships free.
        if (subtotal >= s.optDouble("free_from", Double.MAX_VALUE)) return 0;
        return address.optBoolean("relay") ? s.optDouble("relay", 0) : s.optDouble("home", 0);
    }

    private Reply reviewLink(JSONObject u, String addressId) throws Exception {
        // A cart with no keys gives a blocked, empty link instead of an error.
        if (u.getJSONObject("cart").length() == 0) return ok(o("status", "success", "total", "0.00", "block", true, "link", ""));
        // An unknown address id is dropped silently here, and the review then shows no shipment.
        JSONObject c = checkout(u, locate(u, addressId) == null ? null : addressId);
        String code = "r" + (++seq) + Integer.toHexString(random.nextInt(0xffff));
        // A snapshot: later cart changes do not alter a review page that was already issued.
        reviews.put(code, o("seller", name(u), "lines", c.getJSONArray("checkout_list"), "shipment", c.optDouble("shipment"),
                "total", c.optDouble("customer_total")));
        // The total is the customer total, client prices plus shipment, formatted as text with two
        // decimals.
        return ok(o("status", "success", "total", f2(c.optDouble("customer_total")), "block", false, "link", url() + "/review/" + code));
    }

    /** Opens a payment for the cart as last reviewed at checkout; the page it links to stays unpaid. */
    private Reply paymentLink(JSONObject u) throws Exception {
        String addressId = lastCheckout.getOrDefault(u.optString("reference"), "");
        // If the address remembered from checkout was deleted since, checkout throws and the
        // payment link fails with 404.
        JSONObject c = checkout(u, addressId.isEmpty() ? null : addressId);
        String pid = "pay-" + (++seq);
        // The cart is copied, so the payment keeps the lines it was opened for. The page never
        // marks it paid; only reportPaymentSucceeded does.
        payments.put(pid, o("reference", u.optString("reference"), "address_id", addressId, "lines", copy(u.getJSONObject("cart")),
                "shipment", c.optDouble("shipment"), "total", c.optDouble("total"), "paid", false));
        return ok(o("status", "success", "message", url() + "/payment/" + pid, "payment_id", pid));
    }

    // ------------------------------------------------------------------ orders

    /** An order of the paid lines (product id -> quantity) at the user's prices; shipment NaN: by the shipping rule. */
    private JSONObject makeOrder(JSONObject u, String clientId, JSONObject address, JSONObject lines, double shipment,
                                 String createdAt, String invoice) throws Exception {
        JSONArray details = new JSONArray();
        double total = 0, points = 0;
        for (String id : keys(lines)) {
            JSONObject p = product(id);
            int qty = lines.optInt(id);
            if (p == null || qty <= 0) continue;
            // The unit is rounded to cents before the line total, so line totals match the prices
            // shown.
            double unit = r2(price(p, u.optString("role")));
            // Prices with VAT are split at 21%. A unit of 12.10 gives price 10.00 and price_tax
            // 2.10.
            double net = p.optBoolean("with_tva") ? r2(unit / 1.21) : unit;
            details.put(o("product_id", id, "product_name", p.optString("name"), "product_reference", p.optString("reference"),
                    "quantity", qty, "price", net, "price_tax", r2(unit - net), "price_cargo", 0,
                    "price_point", p.optDouble("points", 0), "total", r2(unit * qty)));
            total += unit * qty;
            points += p.optDouble("points", 0) * qty;
        }
        // Seed orders without a shipment pass NaN and get the normal shipping rule on their goods
        // total. An order without an address ships free.
        if (Double.isNaN(shipment)) shipment = address == null ? 0 : shipping(total, address);
        return o("_id", "o-" + (++seq), "user", u.optString("reference"), "client_id", clientId, "invoice_number", invoice,
                "created_at", createdAt, "shipment", shipment, "total", r2(total + shipment), "points", r3(points),
                "details", details, "address", orderAddress(u, address));
    }

    /** The address as kept on an order: city as text; a relay point keeps its own name in shipping_name. */
    private JSONObject orderAddress(JSONObject u, JSONObject a) throws Exception {
        if (a == null) {
            return o("name", name(u), "street", "", "city", "", "zip_code", "", "phone_number", u.opt("phone_number"),
                    "email", u.opt("email"));
        }
        JSONObject j = addressJson(a);
        JSONObject r = o("name", j.opt("name"), "street", j.opt("street"), "city", j.isNull("city") ? "" : j.optString("city"),
                "zip_code", j.opt("zip_code"), "phone_number", j.opt("phone_number"), "email", j.opt("email"));
        // For a relay point, name becomes the person who collects the order, and the point's own
        // name moves to shipping_name.
        if (a.optBoolean("relay")) r.put("shipping_name", a.optString("name")).put("name", a.optString("user_name"));
        return r;
    }

    /** The user's own orders (clients = false) or clients' orders, newest first, grouped by day (yyyy-MM-dd). */
    private JSONObject orders(JSONObject u, boolean clients) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : list(db.getJSONArray("orders"))) {
            // An order with no client_id is the user's own. The clients flag picks one group or
            // the other.
            if (o.optString("user").equals(u.optString("reference")) && str(o, "client_id").isEmpty() != clients) mine.add(o);
        }
        // created_at is "yyyy-MM-dd HH:mm:ss", so text order is time order, and reversing it puts
        // the newest first.
        mine.sort(Comparator.comparing((JSONObject o) -> o.optString("created_at")).reversed());
        JSONObject days = new JSONObject();
        for (JSONObject o : mine) {
            JSONObject j = copy(o);
            JSONObject client = client(u, str(o, "client_id"));
            // Orders without a known client carry the text "false" as client_name, not a boolean.
            j.put("client_name", client == null ? "false" : client.optString("client_name"));
            // The first ten characters are the date, so all orders of one day share one array,
            // newest first within it.
            String day = o.optString("created_at").substring(0, 10);
            if (!days.has(day)) days.put(day, new JSONArray());
            days.getJSONArray(day).put(j);
        }
        return days;
    }

    // ------------------------------------------------------------------ addresses, cities, relay points

    private JSONObject city(String id) {
        for (JSONObject c : list(db.optJSONArray("cities"))) if (c.optString("_id").equals(id)) return c;
        return null;
    }

    private Object cityJson(String id, String fallbackName) throws Exception {
        JSONObject c = city(id);
        if (c != null) return o("_id", c.optString("_id"), "name", c.optString("name"));
        // An unknown city with a fallback name, as relay addresses have, gives an object whose _id
        // is null when the id is empty. Without a name it gives JSON null.
        return fallbackName.isEmpty() ? JSONObject.NULL : o("_id", id.isEmpty() ? JSONObject.NULL : id, "name", fallbackName);
    }

    private JSONObject client(JSONObject u, String clientId) {
        for (JSONObject c : list(u.optJSONArray("clients"))) if (c.optString("client_id").equals(clientId)) return c;
        return null;
    }

    /** Finds an address of the user: own ones, relay-point ones, then the clients' ones. */
    private Loc locate(JSONObject u, String id) {
        for (String key : new String[]{"addresses", "relay_addresses"}) {
            JSONArray a = u.optJSONArray(key);
            // The first match wins, and the client id stays null for the user's own and relay
            // addresses.
            for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i).optString("_id").equals(id)) return new Loc(a, i, null);
        }
        for (JSONObject c : list(u.optJSONArray("clients"))) {
            JSONArray a = c.optJSONArray("addresses");
            for (int i = 0; a != null && i < a.length(); i++) {
                // The Loc keeps the client's own live list, so edits and deletions act on that
                // client's addresses.
                if (a.optJSONObject(i).optString("_id").equals(id)) return new Loc(a, i, c.optString("client_id"));
            }
        }
        return null;
    }

    private static boolean inCountry(JSONObject a) {
        // The check ignores case and "+", so "es", "34" and "+34" all count as Spain, and so does
        // an empty code.
        String cc = str(a, "country_code").toUpperCase(Locale.ROOT).replace("+", "");
        return cc.isEmpty() || cc.equals("ES") || cc.equals("34");
    }

    /** The address as the app reads it: missing fields as null, city as its name, in_country. */
    private JSONObject addressJson(JSONObject a) throws Exception {
        JSONObject j = copy(a);
        // Empty required fields become JSON null on the copy. The stored address keeps its values.
        for (String f : ADDRESS_FIELDS) if (str(a, f).isEmpty()) j.put(f, JSONObject.NULL);
        Object city = cityJson(str(a, "city_id"), str(a, "city_name"));
        // city becomes the plain name, or JSON null, in place of the id object.
        j.put("city", city instanceof JSONObject ? ((JSONObject) city).opt("name") : city);
        j.remove("city_name");
        j.put("in_country", inCountry(a));
        // Addresses saved without a country count as Spain, matching inCountry.
        if (!j.has("country_code")) j.put("country_code", "ES");
        return j;
    }

    private Reply addresses(JSONObject u) throws Exception {
        JSONArray mine = new JSONArray(), clients = new JSONArray();
        // Relay-point addresses are not listed here. They are reached by id through locate.
        for (JSONObject a : list(u.getJSONArray("addresses"))) mine.put(addressJson(a));
        for (JSONObject c : list(u.optJSONArray("clients"))) {
            JSONArray list = new JSONArray();
            for (JSONObject a : list(c.optJSONArray("addresses"))) list.put(addressJson(a));
            clients.put(o("client_id", c.optString("client_id"), "client_name", c.optString("client_name"), "addresses", list));
        }
        return ok(o("status", "success", "my_addresses", mine, "clients", clients));
    }

    /** Adds (editId null) or edits an address of the user or, with client_id, of one of the user's clients. */
    private Reply saveAddress(JSONObject u, Req q, String editId) throws Exception {
        JSONArray target;
        JSONObject address = null;
        if (editId != null) {
            Loc loc = locate(u, editId);
            // Relay addresses cannot be edited here; saveRelayPoint rewrites them instead. An edit
            // stays in the list where the address was found, and client_id is then ignored.
            if (loc == null || loc.addr().optBoolean("relay")) throw fail(404, "La dirección no existe");
            target = loc.list();
            address = loc.addr();
        } else if (!q.get("client_id").isEmpty()) {
            JSONObject c = client(u, q.get("client_id"));
            if (c == null) throw fail(404, "El cliente no existe");
            target = c.getJSONArray("addresses");
        } else {
            target = u.getJSONArray("addresses");
        }
        List<String> missing = new ArrayList<>();
        for (String f : ADDRESS_FIELDS) if (q.get(f).isEmpty()) missing.add(f);
        // Every field that is missing is listed in one message, in the order of ADDRESS_FIELDS.
        if (!missing.isEmpty()) return refuse("Faltan campos obligatorios: " + String.join(", ", missing));
        if (!q.get("email").matches(EMAIL_RULE)) return refuse("El correo electrónico no es válido");
        JSONObject c = city(q.get("city_id"));
        if (c == null) return refuse("La ciudad no existe");
        // The city must belong to the zip sent, for example a city whose zip is 28001 together
        // with zip_code 28001.
        if (!c.optString("zip").equals(q.get("zip_code"))) return refuse("La ciudad no corresponde al código postal");
        String id = address == null ? "" : address.optString("_id");
        for (JSONObject other : list(target)) {
            // Names must be unique within the target list, ignoring case and surrounding spaces.
            // The address being edited is skipped by its id.
            if (!other.optString("_id").equals(id) && other.optString("name").trim().equalsIgnoreCase(q.get("name"))) {
                throw fail(422, "address-name-exist");
            }
        }
        // The new address is appended only after every check passed, so a refused request leaves
        // the list unchanged.
        if (address == null) {
            address = o("_id", "a-" + (++seq));
            target.put(address);
        }
        for (String f : ADDRESS_FIELDS) address.put(f, q.get(f));
        address.put("additional_street", q.get("additional_street"));
        address.put("country_code", q.get("country_code").isEmpty() ? "ES" : q.get("country_code"));
        return ok(o("status", "success", "message", "Dirección guardada", "address", addressJson(address)));
    }

    private Reply deleteAddress(JSONObject u, String id) throws Exception {
        Loc loc = locate(u, id);
        if (loc == null) throw fail(404, "La dirección no existe");
        // Removes from the live list, so relay and client addresses can be deleted too.
        loc.list().remove(loc.index());
        return ok(o("status", "success", "message", "Dirección eliminada"));
    }

    private Reply cities(String zip) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject c : list(db.optJSONArray("cities"))) {
            // Several cities can share one zip, and each one is listed.
            if (c.optString("zip").equals(zip.trim())) a.put(o("_id", c.optString("_id"), "name", c.optString("name")));
        }
        if (a.length() == 0) return ok(o("status", "error", "message", "Código postal desconocido", "cities", a));
        return ok(o("status", "success", "cities", a));
    }

    /** Relay points within `distance` km of the address, located by its zip code (and city_id among that zip's cities). */
    private Reply relayPoints(Req q) throws Exception {
        double max;
        try {
            max = Double.parseDouble(q.get("distance"));
        } catch (NumberFormatException e) {
            max = 0;
        }
        // A missing, non-numeric, zero or negative distance answers with status error and no
        // points.
        if (max <= 0) return ok(o("status", "error", "message", "Elija una distancia", "points", new JSONArray()));
        JSONObject from = null;
        for (JSONObject c : list(db.optJSONArray("cities"))) {
            boolean zip = c.optString("zip").equals(q.get("zip_code"));
            // The first city with the zip is kept, unless a later one with that zip matches
            // city_id. If none matches, the zip's first city is the origin.
            if (zip && (from == null || c.optString("_id").equals(q.get("city_id")))) from = c;
        }
        // With no city for the zip, city_id alone locates the origin.
        if (from == null) from = city(q.get("city_id"));
        if (from == null) return ok(o("status", "error", "message", "No se puede localizar la dirección", "points", new JSONArray()));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject rp : list(db.optJSONArray("relay_points"))) {
            double d = km(from.optDouble("lat"), from.optDouble("lng"), rp.optDouble("lat"), rp.optDouble("lng"));
            // Each point is measured from the origin city's coordinates, not from a street
            // address.
            if (d <= max) found.add(copy(rp).put("distance_km", d));
        }
        found.sort(Comparator.comparingDouble((JSONObject p) -> p.optDouble("distance_km")));
        JSONArray points = new JSONArray();
        for (JSONObject p : found) {
            // aDistancia is text with two decimals, and the points are sorted nearest first.
            p.put("aDistancia", String.format(Locale.ROOT, "%.2f", p.optDouble("distance_km")));
            p.remove("distance_km");
            points.put(p);
        }
        return ok(o("status", "success", "points", points));
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6371 km. One degree of latitude gives
     * about 111.19 km.
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Keeps a chosen relay point as a delivery address of the user and returns its address_id. */
    private Reply saveRelayPoint(JSONObject u, Req q) throws Exception {
        JSONObject rp = null;
        for (JSONObject p : list(db.optJSONArray("relay_points"))) {
            if (p.optString("aCodigoPuntoEntrega").equals(q.get("aCodigoPuntoEntrega"))) rp = p;
        }
        if (rp == null) return refuse("El punto de recogida no existe");
        if (q.get("name").isEmpty()) return refuse("Falta el nombre de quien recoge el pedido");
        if (!u.has("relay_addresses")) u.put("relay_addresses", new JSONArray());
        JSONObject address = null;
        for (JSONObject a : list(u.getJSONArray("relay_addresses"))) {
            // Saving the same point for the same collecting person reuses that address, so its
            // address_id stays the same.
            if (a.optString("reference").equals(rp.optString("aCodigoPuntoEntrega")) && a.optString("user_name").equals(q.get("name"))) address = a;
        }
        if (address == null) {
            address = o("_id", "a-" + (++seq), "relay", true);
            u.getJSONArray("relay_addresses").put(address);
        }
        // Fields are rewritten from the relay point on each save. city_id is empty and city_name
        // carries the town, which addressJson turns into the city name.
        address.put("name", rp.optString("aNombre")).put("street", rp.optString("aDireccion"))
                .put("zip_code", rp.optString("aCodPostal")).put("city_name", rp.optString("aPoblacion"))
                .put("city_id", "").put("reference", rp.optString("aCodigoPuntoEntrega"))
                .put("carrier", rp.optString("aIdTransporte")).put("user_name", q.get("name"))
                .put("phone_number", q.get("phone_number").equals("null") ? "" : q.get("phone_number"))
                .put("email", q.get("email").equals("null") ? "" : q.get("email")).put("country_code", "ES");
        // Copies each day's opening hours. A day the point lacks is left off, because
        // JSONObject.put with a null value removes the key.
        for (String day : DAYS) address.put(day, rp.opt(day));
        return ok(o("status", "success", "message", "Punto de recogida guardado", "address_id", address.optString("_id"),
                "address", addressJson(address)));
    }

    // ------------------------------------------------------------------ commissions

    private Reply commissions(JSONObject u, Req q) throws Exception {
        // Compares bare digits, so a dashed or plain form of the caller's own number passes. Any
        // other number is a 403.
        if (!digits(q.get("number")).equals(digits(u.optString("reference")))) {
            throw fail(403, "Solo puede consultar sus propias comisiones");
        }
        int year;
        try {
            year = Integer.parseInt(q.get("year"));
        } catch (NumberFormatException e) {
            return refuse("Año no válido");
        }
        // A year without data gives an empty result that still reports success.
        JSONObject months = u.getJSONObject("commissions_by_year").optJSONObject(String.valueOf(year));
        JSONObject result = new JSONObject();
        // Months are sorted as text, so keys like "02" come before "10".
        for (String m : months == null ? new TreeSet<String>() : new TreeSet<>(keys(months))) {
            JSONObject c = months.getJSONObject(m);
            double total = 0;
            // Figures the month lacks count as 0 in the total. CC_Perso 10.5 with the others
            // missing gives CC_Total "10.500".
            for (String k : new String[]{"CC_Perso", "CC_PC", "CC_Actif", "CC_Hmgr"}) total += c.optDouble(k, 0);
            // A figure the month lacks comes empty, as the app expects ("--")
            result.put(m, o("total_amount", f2(c.optDouble("total_amount", 0)), "CC_Perso", cc(c, "CC_Perso"),
                    "CC_PC", cc(c, "CC_PC"), "CC_Actif", cc(c, "CC_Actif"),
                    "CC_Hmgr", cc(c, "CC_Hmgr"), "CC_Total", f3(total)));
        }
        return ok(o("status", "success", "year", year, "result", result));
    }

    // ------------------------------------------------------------------ pages and images

    private Reply page(String path) throws Exception {
        String arg;
        if (path.equals("/")) return html(200, "FLSAA", "<h1>FLSAA</h1><p>Tienda de distribuidores: "
                + db.getJSONArray("products").length() + " productos en " + db.getJSONArray("categories").length() + " categorías.</p>");
        // Each tool links to its file under /storage/, which image() serves as a placeholder.
        if (path.equals("/tools") || path.equals("/tools/")) {
            StringBuilder b = new StringBuilder("<h1>Herramientas</h1><ul>");
            for (JSONObject t : list(db.optJSONArray("tools"))) {
                b.append("<li><a href=\"/storage/").append(esc(t.optString("file"))).append("\">").append(esc(t.optString("name"))).append("</a></li>");
            }
            return html(200, "Herramientas", b.append("</ul>").toString());
        }
        if ((arg = after(path, "/ref/")) != null) {
            JSONObject s = user(arg);
            // Any reference that user() accepts opens the page, including dashed forms.
            if (s == null) return html(404, "Enlace no válido", "<h1>Enlace de patrocinio no válido</h1>");
            return html(200, "Únete a FLSAA", "<h1>Únete a FLSAA</h1><p>Tu patrocinador: " + esc(name(s)) + " ("
                    + esc(s.optString("reference")) + ")</p><form><input name=\"email\" placeholder=\"Correo\"><button>Registrarme</button></form>");
        }
        // This check must come before the /payment/ prefix, which would otherwise take
        // "success/<id>" as a payment id. Unpaid or unknown payments are a 404 here.
        if ((arg = after(path, "/payment/success/")) != null) {
            JSONObject p = payments.get(arg);
            if (p == null || !p.optBoolean("paid")) return html(404, "Pago", "<h1>Pago no encontrado</h1>");
            return html(200, "Pago realizado", "<h1>Pago realizado</h1><p>Pedido " + esc(p.optString("order_id")) + ": "
                    + f2(p.optDouble("total")) + " €</p>");
        }
        if ((arg = after(path, "/payment/")) != null) {
            JSONObject p = payments.get(arg);
            if (p == null) return html(404, "Pago", "<h1>Pago no encontrado</h1>");
            // The page only shows the amount and status. Nothing here can change the payment.
            return html(200, "Pago", "<h1>Pasarela de pago</h1><p>Importe: " + f2(p.optDouble("total")) + " €</p><p>Estado: "
                    + (p.optBoolean("paid") ? "pagado" : "pendiente de pago") + "</p>");
        }
        if ((arg = after(path, "/review/")) != null) {
            JSONObject r = reviews.get(arg);
            if (r == null) return html(404, "Pedido", "<h1>Pedido no encontrado</h1>");
            StringBuilder b = new StringBuilder("<h1>Pedido preparado por " + esc(r.optString("seller")) + "</h1><ul>");
            for (JSONObject l : list(r.optJSONArray("lines"))) {
                b.append("<li>").append(l.optInt("quantity")).append(" × ").append(esc(l.optString("product_name")))
                        .append(": ").append(f2(l.optDouble("customer_price"))).append(" €</li>");
            }
            return html(200, "Pedido", b.append("</ul><p>Envío: ").append(f2(r.optDouble("shipment"))).append(" €</p><p>Total: ")
                    .append(f2(r.optDouble("total"))).append(" €</p>").toString());
        }
        // An unknown product reference falls through to the 404 page.
        if ((arg = after(path, "/p/")) != null) {
            for (JSONObject p : list(db.optJSONArray("products"))) {
                if (p.optString("reference").equals(arg)) {
                    return html(200, p.optString("name"), "<h1>" + esc(p.optString("name")) + "</h1><img src=\"/storage/"
                            + esc(p.optString("image")) + "\"><p>" + esc(p.optString("description")) + "</p>");
                }
            }
        }
        return html(404, "No encontrado", "<h1>Página no encontrada</h1>");
    }

    private static Reply html(int code, String title, String body) {
        // The title is escaped here, but the body goes in as given, so callers escape every value
        // they put into it.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Reply(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        // "&" is replaced first, so the entities added after it are not escaped twice.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An uploaded photo as it was sent, else for an image the state names a small PNG drawn from the path (stripes in a
     *  colour of its own); any other path is not found. */
    private Reply image(String path) throws Exception {
        byte[] up = uploads.get(path);
        // The type comes from the first byte, since an upload is only kept when it is PNG or JPEG.
        if (up != null) return new Reply(200, (up[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", up);
        if (!named(path)) return json(404, "{\"status\":\"error\",\"message\":\"Imagen no encontrada\"}");
        // The colour comes from the path's hash, so each path always gets the same picture.
        int rgb = path.hashCode() & 0xffffff;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Diagonal stripes 8 pixels wide alternate between the path's colour and a light grey.
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, ((x + y) / 8) % 2 == 0 ? rgb : 0xf4f4f4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** Whether the state names this image: a product's, a video link's, a category's, a tool's or a user's photo. */
    private boolean named(String path) throws Exception {
        // An image is known only if some state entry names exactly this relative path, so any
        // other path gets a JSON 404.
        for (JSONObject p : list(db.getJSONArray("products"))) {
            if (path.equals(str(p, "image"))) return true;
            for (JSONObject l : list(p.optJSONArray("links"))) if (path.equals(str(l, "image"))) return true;
        }
        for (JSONObject c : list(db.getJSONArray("categories"))) if (path.equals(str(c, "icon"))) return true;
        for (JSONObject t : list(db.optJSONArray("tools"))) if (path.equals(str(t, "file"))) return true;
        for (JSONObject u : list(db.getJSONArray("users"))) if (path.equals(str(u, "photo"))) return true;
        return false;
    }

    // ------------------------------------------------------------------ seed

    /** Fills defaults and turns the seed's relative dates (years_ago, days_ago) into real ones. */
    private void prepare() throws Exception {
        // Relative dates are resolved against today in Madrid, so seeded orders and commission
        // years move with the current date on each start or reset.
        LocalDate today = LocalDate.now(MADRID);
        for (JSONObject u : list(db.getJSONArray("users"))) {
            // Users get empty favourites, cart, addresses and clients when absent, so handlers can
            // call getJSONObject and getJSONArray on them without checking.
            if (!u.has("favorite")) u.put("favorite", new JSONArray());
            if (!u.has("cart")) u.put("cart", new JSONObject());
            if (!u.has("addresses")) u.put("addresses", new JSONArray());
            if (!u.has("clients")) u.put("clients", new JSONArray());
            JSONObject byYear = new JSONObject();
            for (JSONObject c : list(u.optJSONArray("commissions"))) {
                // A years_ago of 0 keys the current year, and 1 keys the previous one.
                byYear.put(String.valueOf(today.getYear() - c.optInt("years_ago")), c.getJSONObject("months"));
            }
            // The seed's commissions list is removed. That is why prepare needs a freshly read
            // seed and why reset reloads the file first.
            u.remove("commissions");
            u.put("commissions_by_year", byYear);
        }
        JSONArray orders = new JSONArray();
        for (JSONObject s : list(db.optJSONArray("orders"))) {
            // Seed orders name their user by reference. An unknown user makes need throw, and the
            // server does not start.
            JSONObject u = need(s.getString("user"));
            Loc loc = locate(u, s.optString("address_id"));
            // Seed orders are rebuilt through makeOrder, so their prices, totals and addresses
            // follow the current products and addresses.
            orders.put(makeOrder(u, str(s, "client_id").isEmpty() ? null : s.getString("client_id"), loc == null ? null : loc.addr(),
                    s.getJSONObject("lines"), s.optDouble("shipment", Double.NaN), today.minusDays(s.optInt("days_ago")) + " " + s.optString("time", "12:00:00"),
                    s.optString("invoice_number")));
        }
        db.put("orders", orders);
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A JSON object from key, value pairs; a null value becomes JSON null. */
    private static JSONObject o(Object... kv) throws Exception {
        JSONObject j = new JSONObject();
        // Null values are stored as JSON null, because JSONObject.put with null would drop the
        // key.
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        return j;
    }

    private static JSONObject copy(JSONObject j) throws Exception {
        // A deep copy made by writing out and parsing back, so nested objects and arrays are not
        // shared with the state.
        return new JSONObject(j.toString());
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        // Entries that are not objects are skipped, and a null array gives an empty list.
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private static List<String> strings(JSONArray a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optString(i));
        return l;
    }

    private static List<String> keys(JSONObject j) {
        List<String> l = new ArrayList<>();
        // Collects the keys into a new list before any caller works with them.
        j.keys().forEachRemaining(l::add);
        return l;
    }

    /** The field as text, "" when missing or JSON null. */
    private static String str(JSONObject j, String k) {
        // Treats a null object, a missing key and JSON null all as "".
        return j == null || j.isNull(k) ? "" : j.optString(k);
    }

    private static String digits(String s) {
        // Removes every non-digit, so "123-456-789-012" gives "123456789012". null gives "".
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static double r2(double v) {
        // Rounds to cents: 37.456 becomes 3745.6, which rounds to 3746 and gives 37.46.
        return Math.round(v * 100) / 100.0;
    }

    private static double r3(double v) {
        // Rounds to thousandths, as points need: 1.23456 gives 1.235.
        return Math.round(v * 1000) / 1000.0;
    }

    private static String f2(double v) {
        // Locale.ROOT keeps a dot as the decimal separator, whatever the default locale is.
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String f3(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }

    private static String cc(JSONObject month, String figure) {
        // isNull is true for a missing key as well as for JSON null, so both give "", which the
        // app shows as "--".
        return month.isNull(figure) ? "" : f3(month.optDouble(figure, 0));
    }
}
