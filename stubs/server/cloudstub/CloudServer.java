/*
 * Stand-in for the asset-management cloud service that the app signs in to and syncs with (the
 * real service is not here). A JDK-only HTTP server on 127.0.0.1 that keeps its state in memory:
 * one account (email and password from the command line), one client, the records the app posts
 * (per collection, with change times and tombstones of deleted rows) and the files it uploads.
 * Every reply is HTTP 200 with the service's envelope {"status":"SUCCESS"|"ERROR","response":...}.
 * The app reaches it when the system property assetmgr.server holds its address (see
 * AssetMgrClient.serverUrl): the host of each url becomes the first path segment, as in
 * /api.vendor.example/signin, /geoip.vendor.example/api/ or /media.example/{uid}/media/{file}.
 *
 * Start: java stubs/server/cloudstub/CloudServer.java [port] [email] [password]
 */
package cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudServer {
    static final String CLIENT_UID = "c-0001";
    static final int CLIENT_ID = 1;
    static final int USER_ID = 1;

    /** Collections by their path under clients/{uid}/, with the column prefix of their records. */
    private static final String[][] COLLECTIONS = {
        {"assets", "pelvazo"}, {"assets/media", "asmda"}, {"assets/events", "soldevia"},
        {"assets/history", "syaud"}, {"categories", "ascat"}, {"locations", "asloc"},
        {"statuses", "assta"}, {"maintenance", "asmtl"}, {"lists", "aslst"}, {"lists/items", "aslsi"},
        {"audits", "asauh"}, {"audits/items", "asaud"}, {"notifications", "synot"},
        {"personnel", "asprs"}, {"customers", "ascus"}, {"suppliers", "asvnd"}};

    /** The rows of one collection; a deleted row leaves a tombstone with its delete time. */
    static final class Table {
        final String prefix;
        final Map<Integer, Map<String, Object>> rows = new TreeMap<>();
        final Map<Integer, Map<String, Object>> tombstones = new TreeMap<>();
        final Map<Integer, Long> changed = new HashMap<>();
        int nextId = 1;

        Table(String prefix) {
            this.prefix = prefix;
        }
    }

    private final HttpServer http;
    private final String email;
    private String password;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> firebaseTokens = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Object>> fieldPrefs = new HashMap<>();
    /** The client's general preferences (AppPrefs GEN_PREFS): the page size the paged lists read, the settings' switches, the currency format. */
    private final Map<String, Object> generalPrefs = map("pref_page_size", 20, "check_photos_key", "N", "check_screens_key", "N",
            "check_latex_key", "N", "check_assigned_key", "N", "check_unassigned_key", "N", "check_continuously_key", "N",
            "check_auto_close_key", "N", "check_notifications_key", "N", "check_sounds_key", "N", "check_vibrate_key", "N",
            "pref_currency_symbol_key", "$", "pref_currency_format_key", "#,##0.00");
    private final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String isAdmin = "Y";
    private Map<String, Object> permissions = map("has_confirmed_email", "Y", "should_change_password", "N");
    /** The latest app version sent at sign-in (versionCode/versionName); the app's own by default, so no update prompt. */
    private String latestAppVersion = "1/1.0";

    private CloudServer(int port, String email, String password) throws IOException {
        this.email = email;
        this.password = password;
        for (String[] c : COLLECTIONS) {
            tables.put(c[0], new Table(c[1]));
        }
        fieldPrefs.put("asset", new ArrayList<>());
        fieldPrefs.put("maintenance", new ArrayList<>());
        fieldPrefs.put("key", new ArrayList<>()); // the asset's key fields, offered first by the bulk edit
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static CloudServer start(int port, String email, String password) throws IOException {
        CloudServer server = new CloudServer(port, email, password);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The account's role: an administrator, or a user with the given permission flags (JSON). */
    public synchronized void setUser(boolean admin, String permissions) {
        isAdmin = admin ? "Y" : "N";
        this.permissions = object(parse(permissions));
    }

    /** The latest app version the client's preferences send, e.g. "2/1.1" to have the app prompt for an update. */
    public synchronized void setLatestAppVersion(String version) {
        latestAppVersion = version;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "user@example.com", args.length > 2 ? args[2] : "password");
        System.out.println("Listening on http://127.0.0.1:" + server.port()
                + " (run the app with -Dassetmgr.server=http://127.0.0.1:" + server.port() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        List<String> path = new ArrayList<>(List.of(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/")));
        Map<String, String> in = new HashMap<>();
        Map<String, byte[]> uploads = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), in);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (text.startsWith("--")) {
            multipart(text, in, uploads);
        } else {
            form(new String(body, StandardCharsets.UTF_8), in);
        }
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int code = 200;
        synchronized (this) {
            if (path.get(0).equals("products.example")) {
                Map<String, Object> product = product(path.get(path.size() - 1));
                reply = product == null ? new byte[0] : json(product).getBytes(StandardCharsets.UTF_8);
                code = product == null ? 404 : 200;
            } else if (path.get(0).equals("media.example") || path.get(0).equals("cloud.example")) {
                reply = files.get(path.get(path.size() - 1));
                type = URLConnection.guessContentTypeFromName(path.get(path.size() - 1));
                if (reply == null) {
                    reply = new byte[0];
                    code = 404;
                }
            } else if (path.get(0).equals("www.vendor.example") || path.get(0).equals("app.vendor.example")) {
                reply = page(path, String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"))).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Map<String, Object> envelope;
                try {
                    envelope = route(path, in, uploads, exchange.getRemoteAddress().getAddress().getHostAddress());
                } catch (RuntimeException e) {
                    envelope = error("Malformed request: " + e);
                }
                reply = json(envelope).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The web pages: the help page, and a web-app page listing the collection it names (customer/list) to a signed-in cookie. */
    private String page(List<String> p, String cookie) {
        String name = p.size() > 1 ? p.get(1) + "s" : "";
        if (p.get(0).startsWith("www.") || !tables.containsKey(name)) {
            return "<html><body><h1>Asset Manager</h1><p>" + String.join("/", p.subList(1, p.size())) + "</p></body></html>";
        }
        if (!tokens.contains(cookie.replaceAll(".*autht=([^;]*).*", "$1"))) {
            return "<html><body><p>Please sign in.</p></body></html>";
        }
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> row : tables.get(name).rows.values()) {
            rows.append("<li>").append(json(row)).append("</li>");
        }
        return "<html><body><h1>" + name + "</h1><ul>" + rows + "</ul></body></html>";
    }

    private Map<String, Object> route(List<String> p, Map<String, String> in, Map<String, byte[]> uploads, String remote) {
        if (p.get(0).startsWith("geoip.")) {
            return ok(map("ip", remote, "timezone", TimeZone.getDefault().getID(), "date", dates.format(System.currentTimeMillis())));
        }
        if (p.size() == 2 && p.get(1).equals("signin")) {
            if (!email.equalsIgnoreCase(in.get("emad")) || !password.equals(in.get("pass"))) {
                return error("Invalid email address or password.");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return ok(map("token", token, "tokenExpd", dates.format(System.currentTimeMillis() + 30L * 86400000L),
                    "client", client(), "clientPrefs", clientPrefs(), "user", user()));
        }
        if (p.size() == 2 && p.get(1).equals("passwordforgot")) {
            return email.equalsIgnoreCase(in.get("emad")) ? ok("A password reset link has been sent to " + email + ".")
                    : error("No account uses that email address.");
        }
        if (p.size() < 6 || !p.subList(1, 4).equals(List.of("assetmgr", "v1", "clients"))) {
            return error("Unknown request: " + String.join("/", p));
        }
        if (!CLIENT_UID.equals(p.get(4))) {
            return error("Unknown client.");
        }
        if (!tokens.contains(in.get("auth_token"))) {
            return error("Your session has expired. Please sign in again.");
        }
        files.putAll(uploads);
        List<String> rest = p.subList(5, p.size());
        switch (String.join("/", rest)) {
            case "changepass":
                if (!password.equals(in.get("crpass"))) {
                    return error("The current password is not correct.");
                }
                if (in.getOrDefault("npass", "").isEmpty() || !in.get("npass").equals(in.get("cpass"))) {
                    return error("The new passwords do not match.");
                }
                password = in.get("npass");
                permissions.put("should_change_password", "N");
                return ok(clientPrefs());
            case "firebasetoken":
                firebaseTokens.put(in.get("app_guid"), in.get("firebase_token"));
                return ok("Token registered.");
            case "fields/list":
            case "fields/update":
                return in.containsKey("fields") ? saveField(in) : ok(clientPrefs());
            case "assets/move":
                return move(in);
            case "assets/update-global":
                return updateGlobal(in);
            case "lists/action":
                return listAction(in);
            case "audits/action":
                return auditAction(in);
            case "assets/events/insert":
            case "assets/events/update":
                return saveEvents(in, rest.get(2).equals("insert"));
            default:
        }
        String op = rest.get(rest.size() - 1);
        boolean get = op.equals("get") && rest.size() > 2;
        String name = String.join("/", rest.subList(0, rest.size() - (get ? 2 : 1)));
        Table t = tables.get(name);
        if (t == null) {
            return error("Unknown request: " + String.join("/", p));
        }
        Object posted = in.containsKey(name.substring(name.lastIndexOf('/') + 1))
                ? parse(in.get(name.substring(name.lastIndexOf('/') + 1))) : null;
        if (name.equals("assets/media") && posted instanceof Map && in.containsKey("file")) {
            object(posted).put("asmda_file", in.get("file")); // the file sent with a media record becomes its file
        }
        if ((name.equals("categories") || name.equals("locations")) && posted instanceof Map && in.containsKey("imge")) {
            object(posted).put(name.equals("categories") ? "ascat_imge" : "asloc_imge", in.get("imge")); // the image sent with it
        }
        if (get) {
            return get(name, t, Integer.parseInt(rest.get(rest.size() - 2).replaceAll("\\D", "")));
        } else if (op.equals("list")) {
            return ok(list(name, t, in));
        } else if ((op.equals("insert") || op.equals("update")) && posted instanceof Map) {
            Map<String, Object> row = save(t, object(posted), op.equals("insert"));
            return row == null ? error("The record was not found.") : ok(row);
        } else if (op.equals("delete") && posted != null) {
            List<Object> deleted = new ArrayList<>();
            for (Object o : posted instanceof List ? (List<?>) posted : List.of(posted)) {
                Map<String, Object> row = delete(t, idOf(o));
                if (row != null) {
                    deleted.add(row);
                    if ("true".equals(in.get("delete_images"))) {
                        files.keySet().removeAll(row.values());
                    }
                }
            }
            return ok(map("deleted", deleted));
        }
        return error("Unknown request: " + String.join("/", p));
    }

    /**
     * The online product lookup (GET /products.example/v2/products/{barcode}): the products are the
     * stored assets, found by a barcode column (pelvazo_brc1, pelvazo_brc2, pelvazo_isbn); null when none holds it.
     */
    private Map<String, Object> product(String barcode) {
        for (Map<String, Object> row : tables.get("assets").rows.values()) {
            for (String column : new String[] {"pelvazo_brc1", "pelvazo_brc2", "pelvazo_isbn"}) {
                if (barcode.equals(String.valueOf(row.get(column)))) {
                    Map<String, Object> attributes = new TreeMap<>();
                    for (String key : new String[] {"make", "brnd", "year", "qlty"}) {
                        if (row.get("pelvazo_" + key) != null) {
                            attributes.put(key, String.valueOf(row.get("pelvazo_" + key)));
                        }
                    }
                    Object desc = row.get("pelvazo_desc");
                    return map("name", row.get("pelvazo_name"), "description",
                            desc == null || desc.toString().isEmpty() ? row.get("pelvazo_name") : desc,
                            "images", new ArrayList<>(), "attributes", attributes, "details", map(), "extras", map());
                }
            }
        }
        return null;
    }

    /** Rows and tombstones changed at or after last_sync_date (all when it is missing). */
    private Map<String, Object> list(String name, Table t, Map<String, String> in) {
        long since = 0;
        try {
            since = in.get("last_sync_date") == null ? 0 : dates.parse(in.get("last_sync_date")).getTime();
        } catch (ParseException e) {
            // an unreadable date asks for everything
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> row : t.rows.values()) {
            boolean forRecord = !name.equals("assets/history") || "0".equals(in.getOrDefault("for", "0"))
                    || (in.get("for").equals(row.get("syaud_tabl")) && String.valueOf(row.get("syaud_recc")).equals(in.get("id")));
            if (t.changed.get(idOf(row)) >= since && forRecord) {
                items.add(row);
            }
        }
        Map<String, Object> reply = map("items", items, "deleted", changedSince(t, t.tombstones, since),
                "lastSyncDate", dates.format(System.currentTimeMillis()));
        if (name.equals("lists") || name.equals("audits")) {
            Table children = tables.get(name + "/items");
            reply.put(children.prefix + "Items", changedSince(children, children.rows, since));
        }
        return reply;
    }

    private static List<Object> changedSince(Table t, Map<Integer, Map<String, Object>> rows, long since) {
        List<Object> found = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : rows.entrySet()) {
            if (t.changed.get(e.getKey()) >= since) {
                found.add(e.getValue());
            }
        }
        return found;
    }

    private Map<String, Object> get(String name, Table t, int id) {
        Map<String, Object> row = t.rows.get(id);
        if (row == null) {
            return error("The record was not found.");
        }
        if (!name.equals("assets")) {
            return ok(row);
        }
        Table media = tables.get("assets/media");
        return ok(map("asset", row, "media", where(media.rows, "asmda_recc", id),
                "deletedMedia", where(media.tombstones, "asmda_recc", id),
                "events", where(tables.get("assets/events").rows, "soldevia_ascd", id)));
    }

    /** Stores a posted record: an insert gets the next id, an update must name a stored row. */
    private Map<String, Object> save(Table t, Map<String, Object> row, boolean insert) {
        int id = insert ? t.nextId++ : idOf(row);
        if (!insert && !t.rows.containsKey(id)) {
            return null;
        }
        row.put("_id", id);
        if (row.containsKey(t.prefix + "_cltc")) {
            row.put(t.prefix + "_cltc", CLIENT_ID);
        }
        // the service dates a record it is first sent (the app never sets it)
        if (row.containsKey(t.prefix + "_cred") && (row.get(t.prefix + "_cred") == null || "".equals(row.get(t.prefix + "_cred")))) {
            row.put(t.prefix + "_cred", dates.format(System.currentTimeMillis()));
        }
        touch(t, row, insert ? "INSERT" : "UPDATE");
        return row;
    }

    private void touch(Table t, Map<String, Object> row, String action) {
        t.rows.put(idOf(row), row);
        changed(t, idOf(row), action);
    }

    /** Stamps the change time of a row and adds the change to the history. */
    private void changed(Table t, int id, String action) {
        t.changed.put(id, System.currentTimeMillis());
        Table history = tables.get("assets/history");
        if (t != history) {
            int hid = history.nextId++;
            history.rows.put(hid, map("_id", hid, "syaud_cltc", CLIENT_ID, "syaud_usrc", USER_ID,
                    "syaud_date", dates.format(System.currentTimeMillis()), "syaud_actn", action,
                    "syaud_tabl", t.prefix, "syaud_recc", id, "syaud_desc", action + " " + t.prefix + " " + id));
            history.changed.put(hid, System.currentTimeMillis());
        }
    }

    /** Removes a row, leaving a tombstone; list and audit items go with their header or asset. */
    private Map<String, Object> delete(Table t, int id) {
        Map<String, Object> row = t.rows.remove(id);
        if (row == null) {
            return null;
        }
        t.tombstones.put(id, row);
        changed(t, id, "DELETE");
        Table listItems = tables.get("lists/items");
        Table auditItems = tables.get("audits/items");
        String[][] children = {{"lists", "aslsi_lstc"}, {"assets", "aslsi_ascd"}, {"audits", "asaud_auhc"}};
        for (String[] child : children) {
            if (t == tables.get(child[0])) {
                Table items = child[0].equals("audits") ? auditItems : listItems;
                for (Object item : where(items.rows, child[1], id)) {
                    delete(items, idOf(item));
                }
            }
        }
        return row;
    }

    /** Moves assets to another parent, category, location or status, or into or out of a list. */
    private Map<String, Object> move(Map<String, String> in) {
        Table assets = tables.get("assets");
        String which = in.getOrDefault("which", "");
        int toId = number(in.get("toId"));
        int status = number(in.get("action_change_stac"));
        String field = Map.of("Asset", "pelvazo_ascd", "Category", "pelvazo_ccod", "Location", "pelvazo_lcod",
                "Status", "pelvazo_stac").get(which);
        List<Object> moved = new ArrayList<>();
        for (Object o : (List<?>) parse(in.getOrDefault("assets", "[]"))) {
            Map<String, Object> row = assets.rows.get(idOf(o));
            if (row == null) {
                continue;
            }
            if (which.equals("List")) {
                if ("1".equals(in.get("action_type"))) {
                    addListItem(toId, idOf(row));
                } else {
                    removeListItems(number(in.get("fromId")), idOf(row));
                }
            } else if (field != null) {
                row.put(field, toId);
            }
            if (status > 0) {
                row.put("pelvazo_stac", status);
                row.put("pelvazo_stan", in.get("action_change_stan"));
            }
            touch(assets, row, "UPDATE");
            moved.add(row);
        }
        return ok(map("items", moved));
    }

    /** Sets the same field values on many assets; each value comes under the code's second part. */
    private Map<String, Object> updateGlobal(Map<String, String> in) {
        Table assets = tables.get("assets");
        List<?> codes = (List<?>) parse(in.getOrDefault("field_codes_json", "[]"));
        for (Object id : (List<?>) parse(in.getOrDefault("asset_ids_json", "[]"))) {
            Map<String, Object> row = assets.rows.get(idOf(id));
            if (row == null) {
                continue;
            }
            for (Object code : codes) {
                String name = String.valueOf(code).split("_")[1];
                boolean isId = List.of("pelvazo_ccod", "pelvazo_lcod", "pelvazo_stac").contains(code);
                String value = in.get(isId ? name + "_" : name);
                if (value != null) {
                    row.put(String.valueOf(code), row.get(code) instanceof Number ? (Object) (long) number(value) : value);
                }
            }
            touch(assets, row, "UPDATE");
        }
        return ok("The assets were updated.");
    }

    /** Adds, removes, moves or clears the assets of a list; the list then counts as changed. */
    private Map<String, Object> listAction(Map<String, String> in) {
        int listId = idOf(parse(in.get("aslst")));
        int assetId = in.containsKey("pelvazo") ? idOf(parse(in.get("pelvazo"))) : 0;
        Table lists = tables.get("lists");
        switch (in.getOrDefault("action", "")) {
            case "ADDASSET":
                addListItem(listId, assetId);
                break;
            case "REMOVEASSET":
                removeListItems(listId, assetId);
                break;
            case "MOVEASSETS":
                Table items = tables.get("lists/items");
                for (Object item : where(items.rows, "aslsi_lstc", listId)) {
                    object(item).put("aslsi_lstc", number(in.get("lstc")));
                    touch(items, object(item), "UPDATE");
                }
                touchHeader(lists, number(in.get("lstc")));
                break;
            case "CLEARLIST":
                removeListItems(listId, 0);
                break;
            default:
                return error("Unknown list action.");
        }
        touchHeader(lists, listId);
        return ok(lists.rows.get(listId));
    }

    private void addListItem(int listId, int assetId) {
        Table items = tables.get("lists/items");
        for (Object item : where(items.rows, "aslsi_lstc", listId)) {
            if (idOf(object(item).get("aslsi_ascd")) == assetId) {
                return;
            }
        }
        save(items, map("aslsi_lstc", listId, "aslsi_ascd", assetId, "aslsi_cltc", CLIENT_ID,
                "aslsi_cred", dates.format(System.currentTimeMillis()), "aslsi_usrc", USER_ID), true);
        touchHeader(tables.get("lists"), listId);
    }

    /** Removes the list's items of one asset, or all of them for asset 0. */
    private void removeListItems(int listId, int assetId) {
        Table items = tables.get("lists/items");
        for (Object item : where(items.rows, "aslsi_lstc", listId)) {
            if (assetId == 0 || idOf(object(item).get("aslsi_ascd")) == assetId) {
                delete(items, idOf(item));
            }
        }
        touchHeader(tables.get("lists"), listId);
    }

    private void touchHeader(Table headers, int id) {
        if (headers.rows.containsKey(id)) {
            headers.changed.put(id, System.currentTimeMillis());
        }
    }

    /**
     * Records audit details of the assets in ascds (or of the posted detail's asset) under the
     * posted header; MOVEASSETS moves those assets' details to the header named by auhc.
     */
    private Map<String, Object> auditAction(Map<String, String> in) {
        Table audits = tables.get("audits");
        Table items = tables.get("audits/items");
        int header = idOf(parse(in.get("asauh")));
        Map<String, Object> detail = in.containsKey("asaud") ? object(parse(in.get("asaud"))) : null;
        List<Integer> assets = new ArrayList<>();
        for (String id : in.getOrDefault("ascds", "").split(",")) {
            if (!id.isBlank()) {
                assets.add(number(id));
            }
        }
        if (assets.isEmpty() && detail != null) {
            assets.add(idOf(detail.get("asaud_ascd")));
        }
        for (int asset : assets) {
            Map<String, Object> stored = null;
            for (Object item : where(items.rows, "asaud_auhc", header)) {
                if (idOf(object(item).get("asaud_ascd")) == asset) {
                    stored = object(item);
                }
            }
            if (in.getOrDefault("action", "").equals("MOVEASSETS")) {
                if (stored != null && audits.rows.containsKey(number(in.get("auhc")))) {
                    stored.put("asaud_auhc", number(in.get("auhc")));
                    touch(items, stored, "UPDATE");
                    touchHeader(audits, number(in.get("auhc")));
                }
            } else if (in.getOrDefault("action", "").equals("REMOVEASSET")) {
                if (stored != null) {
                    delete(items, idOf(stored));
                }
            } else if (detail != null) {
                Map<String, Object> row = new LinkedHashMap<>(detail);
                row.put("_id", stored == null ? 0 : idOf(stored));
                row.put("asaud_auhc", header);
                row.put("asaud_ascd", asset);
                save(items, row, stored == null);
            }
        }
        touchHeader(audits, header);
        return audits.rows.containsKey(header) ? ok(audits.rows.get(header)) : error("The audit was not found.");
    }

    /** Saves an event once for each posted asset, with the posted status's name, and gives those assets the posted status. */
    private Map<String, Object> saveEvents(Map<String, String> in, boolean insert) {
        Table events = tables.get("assets/events");
        Table assets = tables.get("assets");
        Map<String, Object> event = object(parse(in.get("events")));
        Map<String, Object> status = in.containsKey("statuses") ? object(parse(in.get("statuses"))) : null;
        List<?> targets = in.containsKey("assets") ? (List<?>) parse(in.get("assets")) : List.of();
        Map<String, Object> saved = null;
        for (Object target : targets.isEmpty() ? List.of(event) : targets) {
            Map<String, Object> row = new LinkedHashMap<>(event);
            row.put("soldevia_ascd", target == event ? event.get("soldevia_ascd") : idOf(target));
            if (status != null) {
                row.put("soldevia_stan", status.get("assta_name"));
            }
            if (!insert && in.containsKey("eid")) {
                row.put("_id", number(in.get("eid")));
            }
            saved = save(events, row, insert);
            if (saved == null) {
                return error("The event was not found.");
            }
            Map<String, Object> asset = assets.rows.get(idOf(row.get("soldevia_ascd")));
            if (asset != null && status != null) {
                asset.put("pelvazo_stac", idOf(status));
                asset.put("pelvazo_stan", status.get("assta_name"));
                touch(assets, asset, "UPDATE");
            }
        }
        return ok(saved);
    }

    /** Stores a custom field definition in the asset, maintenance or (forWhich "key") asset key field preferences. */
    private Map<String, Object> saveField(Map<String, String> in) {
        Map<String, Object> field = object(parse(in.get("fields")));
        String which = (field.get("asfld_tabl") + " " + in.get("forWhich")).toLowerCase();
        List<Object> fields = fieldPrefs.get(which.contains("asmtl") || which.contains("maint") ? "maintenance"
                : "key".equals(in.get("forWhich")) ? "key" : "asset");
        fields.removeIf(f -> String.valueOf(object(f).get("asfld_code")).equals(String.valueOf(field.get("asfld_code"))));
        fields.add(field);
        return ok(field);
    }

    private Map<String, Object> client() {
        return map("_id", CLIENT_ID, "clientUID", CLIENT_UID, "companyName", email.substring(email.indexOf('@') + 1),
                "contactPerson", email, "address", "");
    }

    private Map<String, Object> user() {
        return map("_id", USER_ID, "email", email, "firstName", email.substring(0, email.indexOf('@')), "lastName", "",
                "active", "1", "isAdmin", isAdmin, "changePassAtLogin", "N");
    }

    /** The client's preferences; the preference members are JSON held in strings. */
    private Map<String, Object> clientPrefs() {
        return map("client", client(), "user", user(), "assetFieldPrefs", json(fieldPrefs.get("asset")),
                "maintenanceFieldPrefs", json(fieldPrefs.get("maintenance")), "assetKeyFields", json(fieldPrefs.get("key")),
                "fieldsExcludedFromGlobalEdit", json(new ArrayList<>()), "generalPrefs", json(generalPrefs),
                "userPermissions", json(permissions), "countries", json(countries()), "lastSyncDate", dates.format(System.currentTimeMillis()),
                "latestAppVersion", latestAppVersion);
    }

    /** The countries a location may name: the ISO 3166 list of the JDK. */
    private static List<Object> countries() {
        List<Object> countries = new ArrayList<>();
        for (String iso2 : Locale.getISOCountries()) {
            Locale country = new Locale("", iso2);
            countries.add(map("_id", countries.size() + 1, "sycnt_iso2", iso2, "sycnt_iso3", country.getISO3Country(),
                    "sycnt_snam", country.getDisplayCountry(Locale.ENGLISH), "sycnt_name", country.getDisplayCountry(Locale.ENGLISH)));
        }
        return countries;
    }

    private static Map<String, Object> ok(Object response) {
        return map("status", "SUCCESS", "response", response);
    }

    private static Map<String, Object> error(String message) {
        return map("status", "ERROR", "response", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static List<Object> where(Map<Integer, Map<String, Object>> rows, String field, int value) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (row.get(field) != null && idOf(row.get(field)) == value) {
                found.add(row);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return (Map<String, Object>) value;
    }

    /** The id of a record, or a number given as a number or text. */
    private static int idOf(Object value) {
        return value instanceof Map ? idOf(object(value).get("_id"))
                : value instanceof Number ? ((Number) value).intValue() : number(String.valueOf(value));
    }

    /** The digits of a value ("1,234" gives 1234); 0 when there are none. */
    private static int number(String value) {
        String digits = value == null ? "" : value.replaceAll("[^0-9-]", "");
        return digits.isEmpty() || digits.equals("-") ? 0 : Integer.parseInt(digits);
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Reads a multipart body (one char a byte); the boundary is its first line. */
    private static void multipart(String body, Map<String, String> into, Map<String, byte[]> uploads) {
        String boundary = body.substring(0, body.indexOf("\r\n"));
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : ("\r\n" + body).split(Pattern.quote("\r\n" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (headerEnd < 0 || !m.find() || m.start() > headerEnd) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (m.group(3) != null) {
                uploads.put(m.group(3), value.getBytes(StandardCharsets.ISO_8859_1));
                into.put(m.group(1), m.group(3));
            } else {
                into.put(m.group(1), value);
            }
        }
    }

    static Object parse(String text) {
        int[] at = {0};
        return value(text, at);
    }

    /** Reads one JSON value: objects become maps, arrays lists, numbers Long or Double. */
    private static Object value(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> object = new LinkedHashMap<>();
            List<Object> array = new ArrayList<>();
            at[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',') {
                    at[0]++;
                }
                if (s.charAt(at[0]) == (c == '{' ? '}' : ']')) {
                    at[0]++;
                    return c == '{' ? object : array;
                }
                if (c == '[') {
                    array.add(value(s, at));
                    continue;
                }
                String key = (String) value(s, at);
                while (s.charAt(at[0]) != ':') {
                    at[0]++;
                }
                at[0]++;
                object.put(key, value(s, at));
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (char ch = s.charAt(++at[0]); ch != '"'; ch = s.charAt(++at[0])) {
                if (ch == '\\') {
                    ch = s.charAt(++at[0]);
                    int escape = "bfnrt".indexOf(ch);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else if (escape >= 0) {
                        ch = "\b\f\n\r\t".charAt(escape);
                    }
                }
                b.append(ch);
            }
            at[0]++;
            return b.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eEtrufalsn".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        return word.equals("null") ? null : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
    }

    static String json(Object value) {
        StringBuilder b = new StringBuilder();
        if (value instanceof Map || value instanceof Collection) {
            boolean isMap = value instanceof Map;
            b.append(isMap ? '{' : '[');
            for (Object item : isMap ? object(value).entrySet() : (Collection<?>) value) {
                b.append(b.length() > 1 ? "," : "");
                if (isMap) {
                    b.append(json(((Map.Entry<?, ?>) item).getKey())).append(':');
                    item = ((Map.Entry<?, ?>) item).getValue();
                }
                b.append(json(item));
            }
            return b.append(isMap ? '}' : ']').toString();
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        b.append('"');
        for (char ch : ((String) value).toCharArray()) {
            b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
        }
        return b.append('"').toString();
    }
}
