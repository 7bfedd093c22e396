/*
 * get and post both go through send, which opens the connection with open, writes a body with
 * writeForm only when params is non-null, and reads the reply with read. downLoad also uses open
 * and stream, but it copies the reply into a file. Any exception on the worker thread, including a
 * status of 400 or more, is logged and passed to fail once. Listeners may be null. Every callback,
 * progress included, is posted to mainHandler, so it runs after the worker has moved on. The class
 * offers no way to cancel a request once it has started.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's HTTP client: each request runs on a worker thread and its listener is called on the
 * main thread. A form whose values hold a File is sent as multipart/form-data. A form is not
 * streamed, so that a POST on a kept-alive connection that the server has closed is sent again.
 */
public class HGLNet {
    /**
     * Receives the whole reply body, decoded as UTF-8, on the main thread.
     */
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * Receives the exception's message on the main thread, or the text null when the exception has
     * none.
     */
    public interface ErrorResponseListener {
        void errorResponse(String errorMessage);
    }

    public interface FileResponseListener {
        void successResponse(File file);
    }

    /**
     * Receives a percentage from 0 to 100. Downloads report after each buffer read, and form
     * uploads after each 8192-byte chunk written.
     */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /**
     * Bound to the main looper, so every listener runs on the UI thread whichever worker made the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static void get(String url, Map<String, String> headers, SuccessResponseListener success, ErrorResponseListener error) {
        // Null params skips writeForm, so the connection keeps HttpURLConnection's default GET
        // method.
        send(url, headers, null, null, success, error);
    }

    public static void post(String url, Map<String, String> headers, Map<String, ?> params, ProgressResponseListener progress,
                            SuccessResponseListener success, ErrorResponseListener error) {
        // Null params becomes an empty map, so writeForm still runs and the request is a POST with
        // an empty urlencoded body.
        send(url, headers, params == null ? java.util.Collections.<String, Object>emptyMap() : params, progress, success, error);
    }

    private static void send(final String url, final Map<String, String> headers, final Map<String, ?> params,
                             final ProgressResponseListener progress, final SuccessResponseListener success, final ErrorResponseListener error) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, headers);
                    if (params != null) {
                        writeForm(conn, params, progress);
                    }
                    // read throws for a status of 400 or more, so success only ever sees replies
                    // below that.
                    final String body = new String(read(conn), "UTF-8");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success != null) success.successResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    fail(error, e);
                }
            }
        });
    }

    public static void downLoad(final String url, final String dir, final String fileName, final Map<String, String> headers,
                                final FileResponseListener success, final ErrorResponseListener error, final ProgressResponseListener progress) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, headers);
                    // This is -1 when the server sends no length, and then no progress is
                    // reported.
                    int total = conn.getContentLength();
                    final File file = new File(dir, fileName);
                    // Creates any missing folders of the target. An existing file at that path is
                    // overwritten by the FileOutputStream below.
                    file.getParentFile().mkdirs();
                    InputStream in = stream(conn);
                    OutputStream out;
                    try {
                        out = new FileOutputStream(file);
                    } catch (IOException e) {
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        long done = 0;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (progress != null && total > 0) {
                                // Example: 4096 of 8192 bytes gives 50. done is a long, so done *
                                // 100 does not overflow on large files.
                                final int percent = (int) (done * 100 / total);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.progressResponse(percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Posted only after both streams are closed, so the file is complete when the
                    // listener reads it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success != null) success.successResponse(file);
                        }
                    });
                } catch (Exception e) {
                    fail(error, e);
                }
            }
        });
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        return conn;
    }

    /** The url with its non-ASCII characters and spaces percent-encoded in UTF-8, as Android's HttpURLConnection sends them. */
    private static String ascii(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int c = url.codePointAt(i);
            // Keeps printable ASCII from 0x21 to 0x7E, including %, so an already encoded url is
            // not encoded twice. A space becomes %20, and é becomes %C3%A9.
            if (c > ' ' && c < 0x7f) {
                sb.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    // b & 0xff turns the signed byte into 0 to 255, so each byte prints as exactly
                    // two hex digits.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }

    private static InputStream stream(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Error statuses become an IOException with text such as HTTP 404, which fail passes on to
        // the error listener.
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        return conn.getInputStream();
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        InputStream in = stream(conn);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void writeForm(HttpURLConnection conn, Map<String, ?> params, ProgressResponseListener progress) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        boolean multipart = false;
        for (Object v : params.values()) {
            // One File value anywhere in the map makes the whole form multipart.
            multipart |= v instanceof File;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (!multipart) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ?> p : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Keys and values are URL-encoded in the map's iteration order, with a null value
                // sent as empty. For example, {a=x y, b=null} gives a=x+y&b=.
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : String.valueOf(p.getValue()), "UTF-8"));
            }
            body.write(sb.toString().getBytes("UTF-8"));
        } else {
            // nanoTime makes the boundary differ from one request to the next.
            String boundary = "----hgl" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, ?> p : params.entrySet()) {
                body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (p.getValue() instanceof File) {
                    File f = (File) p.getValue();
                    body.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\"" + f.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(f);
                    try {
                        // The whole file is read into memory before anything is sent.
                        body.write(readAll(in));
                    } finally {
                        in.close();
                    }
                } else {
                    body.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n"
                            + (p.getValue() == null ? "" : p.getValue())).getBytes("UTF-8"));
                }
                // Ends each part's content with CRLF before the next boundary line.
                body.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary carries two trailing dashes.
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        byte[] bytes = body.toByteArray();
        OutputStream out = conn.getOutputStream();
        try {
            // An empty body skips the loop, so no progress is posted and nothing divides by zero.
            for (int off = 0; off < bytes.length; off += 8192) {
                out.write(bytes, off, Math.min(8192, bytes.length - off));
                if (progress != null) {
                    // Copied to a final local so that the anonymous Runnable can capture it.
                    final ProgressResponseListener p = progress;
                    // Example: a 20000-byte body reports 40, then 81, then 100. The long cast
                    // keeps the product from overflowing int on bodies over about 21 MB.
                    final int percent = (int) ((long) Math.min(off + 8192, bytes.length) * 100 / bytes.length);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            p.progressResponse(percent);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private static void fail(final ErrorResponseListener error, final Exception e) {
        LogUtil.e("HGLNet", String.valueOf(e));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // String.valueOf turns a null message into the text null.
                if (error != null) error.errorResponse(String.valueOf(e.getMessage()));
            }
        });
    }
}
