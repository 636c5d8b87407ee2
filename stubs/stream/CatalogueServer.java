// Stands in for the online music search server (api.jamendo.com, its get2 track query) and its stream server.
package stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP server that answers the get2 track query from a catalogue folder and streams the
 * catalogue's audio files. The folder holds catalogue.json, a JSON array of tracks, each with
 * "id", "name", "album_name", "duration" (seconds), "file" (an audio file in the folder) and
 * "tags" (an array of tag names), beside those files.
 * <p>
 * GET /get2/&lt;fields joined by +&gt;/track/json/?n=&lt;limit&gt;&amp;tag_idstr=&lt;tag&gt; answers a JSON
 * array of at most n tracks that carry the tag (every track when no tag is given), each with the
 * asked fields the catalogue has: id, name, album_name, duration and stream. A stream is
 * http://&lt;the host the query named&gt;/stream/&lt;id&gt;; GET of it answers the track's audio file.
 * <p>
 * Clients reach it as an HTTP proxy (http.proxyHost / http.proxyPort), so the URLs they use stay
 * as they are. Start by hand: java stubs/stream/CatalogueServer.java &lt;catalogue folder&gt; &lt;port&gt;
 */
@SuppressWarnings("unchecked")
public class CatalogueServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Music search server on port " + server.getAddress().getPort() + ", catalogue " + args[0]);
    }

    /**
     * Reads the catalogue and starts serving it on the port (0: any free port).
     */
    public static HttpServer start(File folder, int port) throws IOException {
        List<Object> tracks = (List<Object>) new Json(new String(Files.readAllBytes(new File(folder, "catalogue.json").toPath()),
                StandardCharsets.UTF_8)).value();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/get2/", exchange -> answerQuery(exchange, tracks));
        server.createContext("/stream/", exchange -> answerStream(exchange, tracks, folder));
        server.start();
        return server;
    }

    private static void answerQuery(HttpExchange exchange, List<Object> tracks) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length < 5 || !path[3].equals("track") || !path[4].equals("json")) {
            send(exchange, 404, "text/plain", "Unknown query".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> fields = List.of(path[2].split("\\+"));
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        int limit = query.containsKey("n") ? Integer.parseInt(query.get("n")) : Integer.MAX_VALUE;
        String tag = query.get("tag_idstr");
        String host = exchange.getRequestHeaders().getFirst("Host");

        StringBuilder body = new StringBuilder("[");
        int count = 0;
        for (Object item : tracks) {
            Map<String, Object> track = (Map<String, Object>) item;
            if (count == limit)
                break;
            if (tag != null && !tag.isEmpty() && !((List<Object>) track.get("tags")).contains(tag))
                continue;
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String field : fields) {
                if (field.equals("stream"))
                    answer.put(field, "http://" + host + "/stream/" + track.get("id"));
                else if (List.of("id", "name", "album_name", "duration").contains(field) && track.containsKey(field))
                    answer.put(field, track.get(field));
            }
            body.append(count++ == 0 ? "" : ",").append(Json.write(answer));
        }
        send(exchange, 200, "application/json", body.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void answerStream(HttpExchange exchange, List<Object> tracks, File folder) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/stream/".length());
        for (Object item : tracks) {
            Map<String, Object> track = (Map<String, Object>) item;
            if (String.valueOf(track.get("id")).equals(id)) {
                String file = (String) track.get("file");
                send(exchange, 200, file.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream",
                        Files.readAllBytes(new File(folder, file).toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "No such track".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Just enough JSON: objects become maps, arrays lists, numbers Long or Double.
     */
    static class Json {
        private final String text;
        private int at = 0;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                skipSpace();
                if (text.charAt(at) == '}') {
                    at++;
                    return map;
                }
                do {
                    skipSpace();
                    String key = (String) value();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (text.charAt(at++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                skipSpace();
                if (text.charAt(at) == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (text.charAt(at++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                at++;
                while ((c = text.charAt(at++)) != '"') {
                    if (c == '\\') {
                        c = text.charAt(at++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                            at += 4;
                        } else if ("bfnrt".indexOf(c) >= 0) {
                            c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                        }
                    }
                    string.append(c);
                }
                return string.toString();
            }
            for (String word : new String[]{"true", "false", "null"})
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0)
                at++;
            String number = text.substring(start, at);
            if (number.isEmpty())
                throw new IllegalArgumentException("Not JSON at " + start);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at)))
                at++;
        }

        private void expect(char c) {
            if (text.charAt(at++) != c)
                throw new IllegalArgumentException("Expected " + c + " at " + (at - 1));
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                return out.append('}').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray())
                    out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
