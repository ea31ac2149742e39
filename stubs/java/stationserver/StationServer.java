/*
 * Stand-in for the app's remote station server: a small HTTP/1.0 server on 127.0.0.1 (an
 * ephemeral port) that serves the sample station JSON (/api.json, from the class path resource
 * /stationserver/stations.json with every {{BASE}} replaced by this server's address), the
 * more-apps JSON (/more_apps.json), tiny PNG station images (/img/<name>.png) and endless ICY
 * audio streams (/stream/<name>; /stream/silent sends headers and then nothing). Plain java.net
 * code with daemon threads, no Android classes. Tests can override a path's body or status and
 * count the requests per path.
 */
package stationserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StationServer {

    /** Audio bytes between two metadata blocks (announced as icy-metaint). */
    public static final int METAINT = 8192;
    /** Pause between two 8192-byte audio blocks, in ms. */
    static final long BLOCK_PAUSE_MS = 100;
    /** A new stream title every this many blocks (about 2 s). */
    static final int BLOCKS_PER_TITLE = 20;

    private final ServerSocket serverSocket;
    private final String base;
    private volatile boolean running = true;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final Map<String, String> bodies = new ConcurrentHashMap<String, String>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Integer> hits = new HashMap<String, Integer>();

    /** Binds 127.0.0.1 on an ephemeral port and starts serving. */
    public StationServer() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind the station server", e);
        }
        base = "http://127.0.0.1:" + serverSocket.getLocalPort();
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "StationServer-accept-" + getPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a new server. */
    public static StationServer start() {
        return new StationServer();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** "http://127.0.0.1:<port>" + path. */
    public String url(String path) {
        return base + path;
    }

    /** Closes the listening socket and every open connection. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) closeQuietly(s);
        clients.clear();
    }

    // ---- test hooks ----

    /** Makes path answer 200 with this body ({{BASE}} replaced); null removes the override. */
    public void setBody(String path, String body) {
        if (body == null) bodies.remove(path);
        else bodies.put(path, body);
    }

    /** Makes path answer with this status and a short text body; 0 or 200 removes the override. */
    public void setStatus(String path, int status) {
        if (status == 0 || status == 200) statuses.remove(path);
        else statuses.put(path, status);
    }

    /** How many requests reached path (query string not included). */
    public int hits(String path) {
        synchronized (hits) {
            Integer n = hits.get(path);
            return n == null ? 0 : n;
        }
    }

    // ---- serving ----

    private void acceptLoop() {
        while (running) {
            final Socket s;
            try {
                s = serverSocket.accept();
            } catch (IOException e) {
                if (!running) return;
                continue;
            }
            clients.add(s);
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        handle(s);
                    } catch (Throwable ignored) {
                        // client went away or server stopped
                    } finally {
                        clients.remove(s);
                        closeQuietly(s);
                    }
                }
            }, "StationServer-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private void handle(Socket s) throws IOException {
        s.setSoTimeout(10000);
        InputStream in = s.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty()) return;
        boolean icyMeta = false;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Icy-MetaData") && value.equals("1")) icyMeta = true;
            }
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        // absolute-form targets (http://host:port/path) are reduced to the path
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        synchronized (hits) {
            Integer n = hits.get(path);
            hits.put(path, n == null ? 1 : n + 1);
        }
        OutputStream out = s.getOutputStream();

        Integer status = statuses.get(path);
        if (status != null) {
            sendText(out, status, "text/plain", reason(status) + "\n");
            return;
        }
        String override = bodies.get(path);
        if (override != null) {
            sendText(out, 200, contentTypeFor(path), override.replace("{{BASE}}", base));
            return;
        }
        if (path.equals("/api.json")) {
            sendText(out, 200, "application/json", resource("/stationserver/stations.json"));
        } else if (path.equals("/more_apps.json")) {
            sendText(out, 200, "application/json", resource("/stationserver/more_apps.json"));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(out, 200, "image/png", PNG);
        } else if (path.startsWith("/stream/") && path.length() > "/stream/".length()) {
            String name = path.substring("/stream/".length());
            if (name.equals("silent")) serveSilent(s, out);
            else serveStream(out, name, icyMeta);
        } else {
            sendText(out, 404, "text/plain", "Not Found\n");
        }
    }

    private void serveSilent(Socket s, OutputStream out) throws IOException {
        out.write(streamHeaders("silent", false).getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        // no audio ever: wait until the client closes or the server stops
        s.setSoTimeout(0);
        InputStream in = s.getInputStream();
        byte[] sink = new byte[256];
        // A read() here blocks until the client sends data or closes the connection. Clearing
        // running alone does not end this wait; stop() ends it by closing this socket. Real
        // stations, unlike this path, keep sending audio after the headers.
        while (running && in.read(sink) >= 0) {
            // discard anything the client sends
        }
    }

    private void serveStream(OutputStream out, String name, boolean icyMeta) throws IOException {
        out.write(streamHeaders(name, icyMeta).getBytes(StandardCharsets.ISO_8859_1));
        byte[] audio = new byte[METAINT];
        // The audio is one fixed run of bytes from 0x20 to 0x5F, repeated for every block and sent
        // as audio/mpeg. It never contains the 0xFF byte that starts each MPEG frame header, so a
        // decoder finds no frame and nothing audible plays. A real ICY station sends actual MPEG
        // audio frames.
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (0x20 + (i % 64));
        byte[] empty = new byte[] {0};
        int block = 0;
        int song = 1;
        while (running) {
            out.write(audio);
            if (icyMeta) {
                if (block % BLOCKS_PER_TITLE == 0) {
                    out.write(metadataBlock(title(name, song), url("/stream/" + name)));
                    song++;
                } else {
                    out.write(empty);
                }
            }
            out.flush();
            block++;
            try {
                Thread.sleep(BLOCK_PAUSE_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private String streamHeaders(String name, boolean icyMeta) {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.0 200 OK\r\n");
        h.append("Content-Type: audio/mpeg\r\n");
        h.append("Connection: close\r\n");
        if (icyMeta) h.append("icy-metaint: ").append(METAINT).append("\r\n");
        h.append("icy-genre: ").append(streamGenre(name)).append("\r\n");
        h.append("icy-name: ").append(streamName(name)).append("\r\n");
        h.append("\r\n");
        return h.toString();
    }

    /** One metadata block: length byte, then the text padded with NULs to a multiple of 16. */
    static byte[] metadataBlock(String title, String streamUrl) {
        String text = "StreamTitle='" + title + "';StreamUrl='" + streamUrl + "';";
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        int blocks = (t.length + 15) / 16;
        if (blocks > 255) throw new IllegalArgumentException("metadata too long");
        byte[] b = new byte[1 + blocks * 16];
        b[0] = (byte) blocks;
        System.arraycopy(t, 0, b, 1, t.length);
        return b;
    }

    static String streamName(String name) {
        if (name.equals("rock")) return "Rock Radio";
        if (name.equals("jazz")) return "Jazz Lounge";
        if (name.equals("news")) return "News Talk";
        if (name.equals("old")) return "Old Disabled FM";
        if (name.equals("silent")) return "Silent Radio";
        return name.isEmpty() ? "Radio" : Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Radio";
    }

    static String streamGenre(String name) {
        if (name.equals("rock")) return "Rock";
        if (name.equals("jazz")) return "Jazz";
        if (name.equals("news")) return "Talk";
        return "Pop";
    }

    static String artist(String name) {
        if (name.equals("rock")) return "The Rockers";
        if (name.equals("jazz")) return "Blue Quartet";
        if (name.equals("news")) return "News Desk";
        return "Sample Artist";
    }

    /** The title of the n-th song of a stream, e.g. "The Rockers - Song 1". */
    public static String title(String streamName, int n) {
        return artist(streamName) + " - Song " + n;
    }

    // ---- helpers ----

    private String resource(String name) throws IOException {
        InputStream in = StationServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing class path resource " + name);
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) >= 0) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8).replace("{{BASE}}", base);
        } finally {
            in.close();
        }
    }

    private static String contentTypeFor(String path) {
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".png")) return "image/png";
        if (path.startsWith("/stream/")) return "audio/mpeg";
        return "text/plain";
    }

    private static void sendText(OutputStream out, int status, String type, String body) throws IOException {
        send(out, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.0 " + status + " " + reason(status) + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            case 503: return "Service Unavailable";
            default: return "Status";
        }
    }

    /** One request or header line without its CRLF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            if (b.size() > 16384) throw new IOException("header line too long");
        }
        if (c < 0 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- a 1x1 PNG built in code ----

    private static final byte[] PNG = buildPng();

    private static byte[] buildPng() {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // IHDR: 1x1, bit depth 8, colour type 2 (RGB)
            byte[] ihdr = new byte[] {0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", ihdr);
            // one scanline: filter byte 0, then one orange pixel
            byte[] raw = new byte[] {0, (byte) 0xf0, (byte) 0x80, 0x20};
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            byte[] buf = new byte[64];
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            while (!d.finished()) {
                int n = d.deflate(buf);
                z.write(buf, 0, n);
            }
            d.end();
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
