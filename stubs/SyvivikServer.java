/*
 * Stand-in for the app's back end (Settings.getmServerURL()), which is not in this repository.
 * A small in-memory HTTP server on 127.0.0.1, JDK only:
 *     java stubs/SyvivikServer.java PORT [AUDIO_DIR]
 * PORT 0 takes a free port; the first line printed names the URL to set in the app's
 * pref_syvivik_url_nova. Every answer is computed from what was sent and what is held; replies
 * start with SYVIVIK_S (success) or SYVIVIK_E (error) and carry JSON named as the app's Gson models.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SyvivikServer {

    static final String OK = "SYVIVIK_S";
    static final String ERROR = "SYVIVIK_E";

    static class User { int id; String name, city, email; int gender; boolean premium; }
    static class Message { int id, userId; String text, date; boolean deleted, reported; }
    static class Comment { int id, msgId, userId; String text, date; boolean deleted, reported; }
    static class Like { int id, msgId, userId; }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Like> likes = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String> donations = new ArrayList<>();
    int nextId = 1;
    int newestVersion = 0;
    final Path audioDir;

    SyvivikServer(Path audioDir) {
        this.audioDir = audioDir;
    }

    public static void main(String[] args) throws IOException {
        SyvivikServer state = new SyvivikServer(args.length > 1 ? Paths.get(args[1]) : null);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                state.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                state.reply(exchange, 500, ERROR + e);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("SyvivikServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        // PrayHelper puts a second slash before the upload path ("//apps" would read as a host in
        // getPath()): take the request target as sent and collapse repeated slashes.
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        log(exchange.getRequestMethod() + " " + path);
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));

        if (path.equals("/apps/terco/MM_Action_v3.php")) {
            String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            reply(exchange, 200, action(params, baseUrl));
        } else if (path.equals("/apps/terco/MM_UploadAudio.php") && contentType != null
                && contentType.startsWith("multipart/form-data")) {
            reply(exchange, 200, upload(contentType, body));
        } else if (path.equals("/apps/MM_Donor.php")) {
            reply(exchange, 200, donor(params));
        } else if (path.startsWith("/apps/terco/audio/") && audioDir != null
                && Files.isRegularFile(audioFile(path))) {
            byte[] file = Files.readAllBytes(audioFile(path));
            log("audio " + path + " " + file.length + " bytes");
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
        } else {
            reply(exchange, 404, ERROR + "not found: " + path);
        }
    }

    /** apps/terco/audio/LANG/FILE is served from AUDIO_DIR/LANG/FILE, never from outside it. */
    Path audioFile(String path) {
        Path file = audioDir.resolve(path.substring("/apps/terco/audio/".length())).normalize();
        return file.startsWith(audioDir) ? file : audioDir.resolve("-");
    }

    String action(Map<String, String> p, String baseUrl) {
        String act = p.getOrDefault("act", ""), type = p.getOrDefault("type", "");
        newestVersion = Math.max(newestVersion, toInt(p.get("ver"), 0));
        User user = users.get(toInt(p.get("usr_id"), 0));
        int ref = toInt(p.get("ref_id"), -1);
        String text = p.getOrDefault("msg", "");
        log("action act=" + act + " type=" + type + " usr_id=" + p.get("usr_id") + " ref_id=" + ref + " msg=" + text);

        if (type.equals("u")) {
            String email = p.getOrDefault("email", "");
            User found = null;
            for (User u : users.values())
                if (u.email.equalsIgnoreCase(email)) found = u;
            if (act.equals("l"))
                return found == null ? ERROR + "no account for " + email : OK + userJson(found);
            if (!act.equals("a") || email.length() < 5 || p.getOrDefault("name", "").isEmpty())
                return ERROR + "name and email are needed";
            if (found == null) {
                found = new User();
                found.id = nextId++;
                found.email = email;
                users.put(found.id, found);
            }
            found.name = p.get("name");
            found.city = p.getOrDefault("city", "");
            found.gender = toInt(p.get("gender"), 0);
            return OK + userJson(found);
        }
        if (act.equals("l")) {
            if (type.equals("m"))
                return OK + feed(baseUrl, null);
            if (type.equals("o"))
                return user == null ? ERROR + "unknown user" : OK + feed(baseUrl, user);
            return ERROR + "unknown list " + type;
        }
        if (user == null)
            return ERROR + "unknown user";
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Message message = messages.get(ref);
        Comment comment = comments.get(ref);
        switch (act + type) {
            case "am":
                if (text.trim().isEmpty()) return ERROR + "empty message";
                Message m = new Message();
                m.id = nextId++; m.userId = user.id; m.text = text; m.date = today;
                messages.put(m.id, m);
                return OK + "{\"msg_id\":" + m.id + "}";
            case "ac":
                if (message == null || message.deleted || text.trim().isEmpty()) return ERROR + "no such message";
                Comment c = new Comment();
                c.id = nextId++; c.msgId = message.id; c.userId = user.id; c.text = text; c.date = today;
                comments.put(c.id, c);
                return OK + "{\"cmt_id\":" + c.id + "}";
            case "al":
                if (message == null) return ERROR + "no such message";
                for (Like l : likes)
                    if (l.msgId == ref && l.userId == user.id) return OK + "{\"like_id\":" + l.id + "}";
                Like like = new Like();
                like.id = nextId++; like.msgId = ref; like.userId = user.id;
                likes.add(like);
                return OK + "{\"like_id\":" + like.id + "}";
            case "dm":
                if (message == null || message.userId != user.id) return ERROR + "not the author";
                message.deleted = true;
                return OK + "{}";
            case "dc":
                if (comment == null || comment.userId != user.id) return ERROR + "not the author";
                comment.deleted = true;
                return OK + "{}";
            case "rm":
                if (message == null) return ERROR + "no such message";
                message.reported = true;
                return OK + "{}";
            case "rc":
                if (comment == null) return ERROR + "no such comment";
                comment.reported = true;
                return OK + "{}";
            default:
                return ERROR + "unknown action " + act + type;
        }
    }

    /** All messages, or only those of owner, with their comments and likes. */
    String feed(String baseUrl, User owner) {
        StringBuilder msgs = new StringBuilder(), cmts = new StringBuilder(), lks = new StringBuilder();
        for (Message m : messages.values()) {
            if (owner != null && m.userId != owner.id) continue;
            User author = users.get(m.userId);
            sep(msgs).append("{\"msg_id\":").append(m.id).append(",\"usr_id\":").append(m.userId)
                    .append(",\"name\":").append(str(author.name)).append(",\"city\":").append(str(author.city))
                    .append(",\"message\":").append(str(m.text)).append(",\"date\":").append(str(m.date))
                    .append(",\"deleted\":").append(m.deleted ? 1 : 0).append(",\"report\":").append(m.reported ? 1 : 0)
                    .append(",\"icon\":0,\"premium\":").append(author.premium ? 1 : 0).append('}');
            for (Comment c : comments.values()) {
                if (c.msgId != m.id) continue;
                User commenter = users.get(c.userId);
                sep(cmts).append("{\"cmt_id\":").append(c.id).append(",\"msg_id\":").append(c.msgId)
                        .append(",\"usr_id\":").append(c.userId).append(",\"name\":").append(str(commenter.name))
                        .append(",\"city\":").append(str(commenter.city)).append(",\"message\":").append(str(c.text))
                        .append(",\"date\":").append(str(c.date)).append(",\"deleted\":").append(c.deleted ? 1 : 0)
                        .append(",\"report\":").append(c.reported ? 1 : 0).append(",\"icon\":0}");
            }
            for (Like l : likes)
                if (l.msgId == m.id)
                    sep(lks).append("{\"like_id\":").append(l.id).append(",\"msg_id\":").append(l.msgId)
                            .append(",\"usr_id\":").append(l.userId).append('}');
        }
        // The one setting held here: the newest app version any client has reported.
        String configs = newestVersion == 0 ? ""
                : "{\"name\":\"pref_av_version\",\"value\":\"" + newestVersion + "\",\"type\":1}";
        return "{\"serverURL\":" + str(baseUrl) + ",\"configs\":[" + configs + "],\"messages\":[" + msgs
                + "],\"comments\":[" + cmts + "],\"likes\":[" + lks + "]}";
    }

    String upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                fileName = attribute(headers, "filename");
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null || file.length == 0 || !users.containsKey(toInt(fields.get("usr_id"), 0)))
            return ERROR + "a file and a known usr_id are needed";
        String key = fields.get("usr_id") + "/" + fields.get("lang") + "/" + fileName;
        uploads.put(key, file);
        log("upload " + key + " " + file.length + " bytes");
        return OK + "{\"file\":" + str(key) + ",\"size\":" + file.length + "}";
    }

    String donor(Map<String, String> p) {
        String email = p.getOrDefault("email", ""), product = p.getOrDefault("donation_type", "");
        if (product.isEmpty()) return ERROR + "donation_type is needed";
        donations.add(email + " " + product);
        for (User u : users.values())
            if (u.email.equalsIgnoreCase(email) && product.startsWith("premium")) u.premium = true;
        log("donation " + email + " " + product + " app_id=" + p.get("app_id"));
        return OK + "{\"donations\":" + donations.size() + "}";
    }

    static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static String userJson(User u) {
        return "{\"usr_id\":" + u.id + ",\"usr_name\":" + str(u.name) + ",\"usr_city\":" + str(u.city)
                + ",\"usr_gender\":" + u.gender + "}";
    }

    static StringBuilder sep(StringBuilder sb) {
        return sb.length() > 0 ? sb.append(',') : sb;
    }

    static String str(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null) return params;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
    }

    static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
