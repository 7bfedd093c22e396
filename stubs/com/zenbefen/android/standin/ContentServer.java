package com.zenbefen.android.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's content back end, which can't be had here: an HTTP server on loopback
 * (plain JDK). GET /a/b serves the data folder's a/b.json, or a/b/&lt;v&gt;.json for the query's
 * id (then any other query value v) that has such a file; /config.zip zips the folder's config/ files with "${server}"
 * replaced by this server's address, as it is in the JSON documents. A POST (form or multipart) is stored under its path with a
 * new id and answered with what was stored (with the members of the path's own JSON object
 * document, if it has one, its "${id}" the new id); a GET of a path without a file lists what was
 * posted there. A list served for its path alone is narrowed by the query's values (see narrow).
 * Arguments: data folder and port (0 picks a free one).
 */
public class ContentServer {
    private final File dataDir;
    private final HttpServer server;
    private final Map<String, List<String>> posted = new LinkedHashMap<>();
    private final Map<String, Integer> asked = new LinkedHashMap<>();
    private int nextId = 1;

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = new ContentServer(new File(args[0]), Integer.parseInt(args[1]));
        s.start();
        System.out.println("content stand-in at " + s.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    /** What was posted to the path, each a JSON object, oldest first. */
    public synchronized List<String> getPosted(String path) {
        List<String> list = posted.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** How many times the path was asked for, with any query, other than by a post. */
    public synchronized int getAsked(String path) {
        return asked.getOrDefault(path, 0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = new LinkedHashMap<>(query);
                form.putAll(parseBody(ex));
                send(ex, 200, store(path, form).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            synchronized (this) {
                asked.merge(path, 1, Integer::sum);
            }
            if (path.equals("/config.zip")) {
                send(ex, 200, configZip(), "application/zip");
            } else {
                byte[] body = document(path, query);
                if (body == null) {
                    send(ex, 404, "{\"ErrorCode\":\"404\",\"ErrorText\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                } else {
                    send(ex, 200, body, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : path.endsWith(".mp4") ? "video/mp4"
                            : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private byte[] document(String path, Map<String, String> query) throws IOException {
        String rel = path.replaceAll("^/+", "");
        if (rel.contains("..")) {
            return null;
        }
        List<File> candidates = new ArrayList<>();
        // a document for one item: the id's first, then any other query value's
        if (query.containsKey("id")) {
            candidates.add(new File(dataDir, rel + "/" + query.get("id") + ".json"));
        }
        for (String value : query.values()) {
            if (!value.isEmpty() && !value.contains("/") && !value.contains("..")) {
                candidates.add(new File(dataDir, rel + "/" + value + ".json"));
            }
        }
        candidates.add(new File(dataDir, rel + ".json"));
        candidates.add(new File(dataDir, rel));
        for (File f : candidates) {
            if (f.isFile()) {
                byte[] bytes = Files.readAllBytes(f.toPath());
                if (!f.getName().endsWith(".json")) {
                    return bytes;
                }
                // a document's links to this server's files (icons) carry "${server}" too
                String text = new String(bytes, StandardCharsets.UTF_8).replace("${server}", getUrl());
                return (f.equals(new File(dataDir, rel + ".json")) ? narrow(text, query) : text)
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        synchronized (this) {
            return posted.containsKey(path) ? ("[" + String.join(",", posted.get(path)) + "]").getBytes(StandardCharsets.UTF_8) : null;
        }
    }

    private synchronized String store(String path, Map<String, String> form) throws IOException {
        int id = nextId++;
        StringBuilder json = new StringBuilder("{\"id\":\"").append(id).append('"');
        for (Map.Entry<String, String> e : form.entrySet()) {
            json.append(",\"").append(escape(e.getKey())).append("\":\"").append(escape(e.getValue())).append('"');
        }
        // the path's own document, a JSON object, holds what the back end adds to each record it
        // stores there (such as the signed-in author's user_info; "${id}" is the new record's id)
        File record = new File(dataDir, path.replaceAll("^/+", "") + ".json");
        String extra = record.isFile() && !path.contains("..") ? new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8)
                .replace("${server}", getUrl()).replace("${id}", String.valueOf(id)).trim() : "";
        if (extra.startsWith("{") && extra.endsWith("}") && extra.substring(1, extra.length() - 1).trim().length() > 0) {
            json.append(',').append(extra, 1, extra.length() - 1);
        }
        String item = json.append('}').toString();
        posted.computeIfAbsent(path, k -> new ArrayList<>()).add(item);
        return item;
    }

    private byte[] configZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = new File(dataDir, "config").listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        zip.putNextEntry(new ZipEntry(f.getName()));
                        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                        zip.write(text.replace("${server}", getUrl()).getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                }
            }
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseBody(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, String> form = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            // a file is stored by its name and size; other fields by their text
            form.put(name.group(1), file.find() ? file.group(1) + " (" + value.length() + " bytes)"
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A list (a JSON array of objects) served for its path alone, narrowed by the query as a back
     * end's search would: for each query key that every item carries, the items whose value there
     * is one of the query's comma-separated values ("title": contains one of them).
     */
    private static String narrow(String json, Map<String, String> query) {
        if (!json.trim().startsWith("[")) {
            return json;
        }
        JSONArray items = JSON.parseArray(json);
        boolean narrowed = false;
        for (Map.Entry<String, String> q : query.entrySet()) {
            String key = q.getKey();
            if (q.getValue().isEmpty() || items.isEmpty()
                    || !items.stream().allMatch(i -> i instanceof JSONObject && ((JSONObject) i).containsKey(key))) {
                continue;
            }
            List<String> wanted = Arrays.asList(q.getValue().split(","));
            items.removeIf(i -> {
                String value = String.valueOf(((JSONObject) i).get(key));
                return wanted.stream().noneMatch(w -> key.equals("title") ? value.contains(w) : value.equals(w));
            });
            narrowed = true;
        }
        return narrowed ? items.toJSONString() : json;
    }
}
